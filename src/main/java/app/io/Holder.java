/*
 * An immutable pair of an int and an object. Callers cast value back to the type they stored, so
 * kind and value must agree.
 */
package app.io;

/**
 * Holds one object for the tasks that are handed it: value is the HomeFragment in the home
 * handlers and a ContextHolder in LazyCacheHolder; kind is the kind its maker gives.
 */
public final class Holder {
    public final int kind;
    public final Object value;

    public Holder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
