/*
 * SimplePool whose acquire and release each run while holding a single lock object. Threads
 * calling these methods therefore cannot interleave their reads and writes of the slot array and
 * the size.
 */
package app.pool;

public final class SynchronizedPool extends SimplePool {

    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public final Object acquire() {
        Object acquire;
        synchronized (this.lock) {
            acquire = super.acquire();
        }
        return acquire;
    }

    @Override
    public final boolean release(Object obj) {
        boolean release;
        synchronized (this.lock) {
            release = super.release(obj);
        }
        return release;
    }
}
