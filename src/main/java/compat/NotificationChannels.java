/*
 * Builds a fresh channel object on each call; IMPORTANCE_LOW keeps the ongoing notification
 * silent. The test expects the service notification to use this id.
 */
package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The channel of the auto-download notification, which MainActivity and DownloadService both
 * create. Channels exist from API 26, so callers check the version first.
 */
public final class NotificationChannels {
    public static NotificationChannel create() {
        return new NotificationChannel("instacopy_service", "Auto Download Service", NotificationManager.IMPORTANCE_LOW);
    }
}
