/*
 * Has no screen of its own. On creation it writes "off" to the power preference, updates
 * MainActivity's static power icon (if one exists) and flag, then finishes at once.
 */
package com.obvotor.instacopy.downloader.Activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.obvotor.instacopy.downloader.R;

public class CloseNotification extends Activity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SharedPreferences.Editor editor = getSharedPreferences("power", 0).edit();
    editor.putString("power", "off");
    editor.apply();
    if (MainActivity.powerIcon != null) {
      MainActivity.powerIcon.setImageResource(R.drawable.ic_power_off);
    }
    MainActivity.powerOn = false;
    finish();
  }
}
