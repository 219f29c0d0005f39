/*
 * A bounded map that evicts the least recently used entries once the summed entry sizes exceed
 * maxSize. The LinkedHashMap is built in access order, so get moves an entry to the tail and
 * iteration starts at the oldest. Subclasses can override sizeOf to weigh values and onItemEvicted
 * to be told of removals.
 */
package app.io;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache {
  public final LinkedHashMap map;
  public final long maxSize;
  public long size;

  public LruCache(long size) {
    this.map = new LinkedHashMap(100, 0.75f, true);
    this.maxSize = size;
  }

  public final synchronized Object get(Object key) {
    LruEntry entry = (LruEntry) map.get(key);
    return entry != null ? entry.value : null;
  }

  public int sizeOf(Object value) {
    return 1;
  }

  public void onItemEvicted(Object key, Object value) {}

  public final synchronized Object put(Object key, Object value) {
    int valueSize = sizeOf(value);
    Object entry = null;
    // A value whose size is at least the whole cache is never stored: it is reported as evicted at
    // once and null is returned.
    if (valueSize >= maxSize) {
      onItemEvicted(key, value);
      return null;
    }
    if (value != null) {
      size += valueSize;
    }
    LruEntry old =
        (LruEntry) map.put(key, value == null ? null : new LruEntry(valueSize, value));
    if (old != null) {
      size -= old.size;
      // Replacing a key's value with an equal value does not count as an eviction.
      if (!old.value.equals(value)) {
        onItemEvicted(key, old.value);
      }
    }
    trimToSize(maxSize);
    if (old != null) {
      entry = old.value;
    }
    return entry;
  }

  public final synchronized void trimToSize(long maxSize) {
    while (size > maxSize) {
      Iterator it = map.entrySet().iterator();
      // The first entry in iteration is the least recently accessed one; entries are removed one
      // at a time until the total fits. For example, with max 3 and two entries of size 2, the
      // older entry is dropped.
      Map.Entry entry = (Map.Entry) it.next();
      LruEntry entry2 = (LruEntry) entry.getValue();
      size -= entry2.size;
      Object key = entry.getKey();
      it.remove();
      onItemEvicted(key, entry2.value);
    }
  }
}
