package l;

/**
 * The item type of app.pool.SimplePool.add.
 */
public class b_2 {
}
