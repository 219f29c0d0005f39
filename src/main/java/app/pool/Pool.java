/*
 * Object pool contract: acquire takes an object out, and release puts one back and reports whether
 * the pool kept it.
 */
package app.pool;

public interface Pool {
    Object acquire();

    boolean release(Object obj);
}
