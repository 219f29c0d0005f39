/*
 * Keeps a sticky foreground service running for automatic downloads and posts a main-thread
 * AutoDownloadTask once, when the service is created. On API 26 and above, onCreate registers a
 * channel and builds an ongoing notification whose single action opens CloseNotification. It calls
 * startForeground before posting the task. When the service is destroyed, it cancels a
 * notification and writes "off" under the "power" key, so other code reading that preference sees
 * the service as stopped.
 */
package com.obvotor.instacopy.downloader.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.obvotor.instacopy.downloader.Activity.CloseNotification;

import compat.NotificationChannels;

import home.handlers.AutoDownloadTask;

import com.obvotor.instacopy.downloader.R;

public class DownloadService extends Service {
    
    /**
     * Notification id that onDestroy cancels.
     */
    public static final int DEFAULT_ID = 0;

    @Override
    public final void onCreate() {
        super.onCreate();

        // --- نمایش اعلان وجود سرویس در نوار وضعیت ---
        if (Build.VERSION.SDK_INT >= 26) {
            // ساخت و تنظیم کانال اعلان
            NotificationChannel chan = NotificationChannels.create();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(chan);

            // 1. تعریف یک Intent برای باز شدن صفحه CloseNotification
            Intent intent = new Intent(this, CloseNotification.class);

            // 2. تعریف یک شناسه جزئیات (42)
            int detailsDestinationId = 42;
            // CloseNotification receives 42 under "EXTRA_DETAILS_ID" when the "Disable Auto
            // Download" action is tapped.
            intent.putExtra("EXTRA_DETAILS_ID", detailsDestinationId);

            // 3. ساخت PendingIntent برای اتصال اعلان به این Intent
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );

            // در تابع onCreate سرویس (بخش ساخت اعلان)
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "instacopy_service");
            builder.setSmallIcon(R.drawable.ic_application);
            builder.setContentTitle("InstaCopy");
            builder.setOngoing(true);
            // The action's PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, so a later
            // service start replaces the extras of the existing PendingIntent rather than adding a
            // second one.
            builder.addAction(new NotificationCompat.Action(android.R.drawable.ic_menu_close_clear_cancel, "Disable Auto Download", pendingIntent));
            builder.setContentText("Auto download is active");
            builder.setChannelId("instacopy_service");
            // The second setSmallIcon and setContentTitle below override the earlier ones, so the
            // notification shows ic_launcher and "Auto Download Service".
            builder.setOngoing(true);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentTitle("Auto Download Service");
            builder.setPriority(1);
            builder.setCategory("service");
            Notification notification = builder.build();

            // Notification id 2; on API 34 and above the start names the data-sync type that the
            // manifest declares.
            if (Build.VERSION.SDK_INT >= 34) {
                startForeground(2, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                startForeground(2, notification);
            }
        } else {
            // Below API 26 no channel exists, so the service goes foreground under id 1 with a
            // bare Notification.
            startForeground(1, new Notification());
        }

        // اجرای کار روی نخ اصلی
        new Handler(Looper.getMainLooper()).post(new AutoDownloadTask(5, this));
    }

    @Override
    public final void onDestroy() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (notificationManager != null) notificationManager.cancel(DEFAULT_ID);
        // Committed with apply(), so the write finishes in the background after the service is
        // gone.
        SharedPreferences.Editor editor = getSharedPreferences("power", MODE_PRIVATE).edit();
        editor.putString("power", "off");
        editor.apply();
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after it is killed; onCreate then runs
        // again and posts a new AutoDownloadTask.
        return START_STICKY;
    }
}
