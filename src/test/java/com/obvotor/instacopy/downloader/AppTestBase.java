/*
 * Shared setup for the Robolectric tests. A static block starts ApiServer once per JVM on port
 * 8765 with the stub files, and launch drives MainActivity through its full lifecycle. rows
 * queries the app's database, and the two wait helpers advance the main looper. waitFor alternates
 * looper time with short real sleeps, so work finishing on other threads can post back before the
 * next check.
 */
package com.obvotor.instacopy.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.obvotor.instacopy.downloader.Activity.MainActivity;

import java.net.BindException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** Launches the app as Android does, against the replacement API server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        try {
            // Any failure other than BindException is rethrown, so the class fails to initialise
            // and its tests error.
            ApiServer.start(8765, Path.of("stubs/server"));
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The number of rows that a table, or a table with its WHERE clause, holds. */
    protected static int rows(String table) {
        // The argument is pasted into the SQL, which is how rows("Profiles WHERE profile_name =
        // 'travel.diary'") adds a filter. Try-with-resources closes the cursor.
        try (Cursor cursor = MainActivity.databaseHelper.getReadableDatabase().rawQuery("SELECT * FROM " + table, null)) {
            return cursor.getCount();
        }
    }

    /** Runs the main looper, its clock included, until done holds. */
    protected static void waitFor(BooleanSupplier done) {
        // At most 300 rounds of 100 ms looper time and 20 ms sleep, so about 6 s of real time and
        // 30 s of looper time before it fails.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 300) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void idle() {
        // Advances 600 ms of looper time once without sleeping, so it only runs work that is
        // already posted or falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
