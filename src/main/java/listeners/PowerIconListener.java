/*
 * Flips auto download with each tap and keeps three things in step: the icon, MainActivity.powerOn
 * and the "power" preference. It then stops or starts the service named by activity.serviceIntent.
 * Which way a tap goes depends on the static powerOn alone, so any other path that sets it changes
 * what the next tap does.
 */
package listeners;

import android.content.SharedPreferences;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obvotor.instacopy.downloader.Activity.MainActivity;
import com.obvotor.instacopy.downloader.R;

/**
 * The power icon: a tap turns auto download on, starting DownloadService as a foreground service,
 * or off, stopping it. The state is kept in MainActivity.powerOn and the "power" preference.
 */
public final class PowerIconListener implements View.OnClickListener {
    public final MainActivity activity;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PowerIconListener(MainActivity activity, SharedPreferences preferences, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.preferences = preferences;
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        if (MainActivity.powerOn) {
            MainActivity.powerIcon.setImageResource(R.drawable.ic_power_off);
            MainActivity.powerOn = false;
            // apply writes the preference in the background, while the static flag is already set
            // for other code to read.
            editor.putString("power", "off").apply();
            activity.stopService(activity.serviceIntent);
        } else {
            MainActivity.powerIcon.setImageResource(R.drawable.ic_power_on);
            MainActivity.powerOn = true;
            editor.putString("power", "on").apply();
            // A foreground start obliges the service to call startForeground soon after it starts.
            ContextCompat.startForegroundService(activity, activity.serviceIntent);
        }
    }
}
