/*
 * Fixed-capacity stack of reusable objects. acquire pops the object most recently added or
 * released, and release pushes one back after checking that the pool does not already hold it.
 */
package app.pool;

public class SimplePool implements Pool {

    public final Object[] pool;

    /**
     * Number of held objects; slots below this index hold objects and the rest are null.
     */
    public int poolSize;

    public SimplePool() {
        // The no-argument form allows 256 entries.
        this.pool = new Object[256];
    }

    public void add(PoolItem item) {
        int size = this.poolSize;
        Object[] objArr = this.pool;
        // When the pool is full, add drops the item without reporting it.
        if (size < objArr.length) {
            objArr[size] = item;
            this.poolSize = size + 1;
        }
    }

    @Override
    public Object acquire() {
        int size = this.poolSize;
        if (size <= 0) {
            return null;
        }
        int lastIndex = size - 1;
        Object[] objArr = this.pool;
        Object obj = objArr[lastIndex];
        // Clearing the slot stops the pool from keeping a reference to an object it has handed
        // out. For example, with three held, acquire returns slot 2 and leaves two.
        objArr[lastIndex] = null;
        this.poolSize = size - 1;
        return obj;
    }

    @Override
    public boolean release(Object obj) {
        int index = 0;
        while (true) {
            int size = this.poolSize;
            Object[] objArr = this.pool;
            if (index >= size) {
                if (size >= objArr.length) {
                    return false;
                }
                objArr[size] = obj;
                this.poolSize = size + 1;
                return true;
            } else if (objArr[index] != obj) {
                index++;
            } else {
                throw new IllegalStateException("Already in the pool!");
            }
        }
    }

    public SimplePool(int maxPoolSize) {
        if (maxPoolSize > 0) {
            this.pool = new Object[maxPoolSize];
            return;
        }
        throw new IllegalArgumentException("The max pool size must be > 0");
    }
}
