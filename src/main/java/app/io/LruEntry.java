/*
 * Pairs a cached value with the size charged when it was inserted, so removal subtracts the same
 * amount.
 */
package app.io;

public final class LruEntry {
    public final int size;
    public final Object value;

    public LruEntry(int i, Object obj) {
        this.value = obj;
        this.size = i;
    }
}
