package logging;

/**
 * Its class name names the default logger of app.io.LazyCacheHolder.
 */
public final class LogSource {
}
