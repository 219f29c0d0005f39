/*
 * Two shared helpers: a digit table for hex output and a way to reach the main thread's looper.
 */
package app.io;

import android.os.Handler;
import android.os.Looper;

public final class Util {
    /**
     * The hexadecimal digits.
     */
    public static final char[] CHAR_TABLE = "0123456789abcdef".toCharArray();

    /**
     * A Handler of the main thread, for work that must run there.
     */
    public static Handler getMainHandler() {
        // A new Handler is made on each call; work posted from any thread runs on the main looper.
        return new Handler(Looper.getMainLooper());
    }
}
