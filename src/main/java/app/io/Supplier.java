/*
 * A single-method source of values, with no arguments and no checked exceptions.
 */
package app.io;

/**
 * Gives a value on request; LazyCacheHolder asks it once.
 */
public interface Supplier {
    Object get();
}
