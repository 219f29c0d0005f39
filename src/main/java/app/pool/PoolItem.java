package app.pool;

/**
 * The item type of SimplePool.add.
 */
public class PoolItem {
}
