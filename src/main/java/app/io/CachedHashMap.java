/*
 * Memoises the map's hash code in hash. Every overridden mutator resets that field to zero, so the
 * next hashCode call recomputes it from the current entries.
 */
package app.io;

import androidx.collection.SimpleArrayMap;

public final class CachedHashMap extends SimpleArrayMap {
  public int hash;

  @Override
  public void clear() {
    hash = 0;
    super.clear();
  }

  @Override
  public int hashCode() {
    // Zero doubles as "not computed", so a map whose real hash is zero recomputes on every call;
    // the result stays correct.
    if (hash == 0) {
      hash = super.hashCode();
    }
    return hash;
  }

  @Override
  public void putAll(SimpleArrayMap simpleArrayMap) {
    hash = 0;
    super.putAll(simpleArrayMap);
  }

  @Override
  public Object removeAt(int index) {
    hash = 0;
    return super.removeAt(index);
  }

  @Override
  public Object setValueAt(int index, Object value) {
    hash = 0;
    return super.setValueAt(index, value);
  }

  @Override
  public Object put(Object key, Object value) {
    hash = 0;
    return super.put(key, value);
  }
}
