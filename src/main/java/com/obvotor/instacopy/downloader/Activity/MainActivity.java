/*
 * The main screen: it opens the database, asks for the permissions the running Android version
 * needs, and creates the notification channel and a disable action that opens CloseNotification.
 * It then restores the power switch from preferences and sets up bottom-tab navigation over a
 * fragment container. State is shared through static fields: CloseNotification reads and changes
 * powerOn and powerIcon, and each onCreate replaces databaseHelper. The power value is stored in
 * the "power" preferences file as "on" or "off" and defaults to off.
 */
package com.obvotor.instacopy.downloader.Activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.obvotor.instacopy.downloader.Fragment.HomeFragment;
import com.obvotor.instacopy.downloader.Service.DownloadService;

import compat.NotificationChannels;

import app.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import com.obvotor.instacopy.downloader.R;

public class MainActivity extends AppCompatActivity {
  /**
   * Static so other screens can flip the switch without a reference to this activity. powerIcon
   * holds a view, so it points at the icon of the most recently created activity.
   */
  public static boolean powerOn;
  public static ImageView powerIcon;
  public static DatabaseHelper databaseHelper;
  public String[] permissions;
  public AHBottomNavigation bottomNavigation;
  public Fragment fragment;
  public FragmentTransaction fragmentTransaction;
  public Intent serviceIntent;

  private void checkingExistPermission() {
    // Collects only the permissions not yet granted: 0 is PERMISSION_GRANTED, so any other result
    // needs a request.
    List<String> listPermissionToRequest = new ArrayList<>();
    for (String s : permissions) {
      if (ContextCompat.checkSelfPermission(this, s) != 0) {
        listPermissionToRequest.add(s);
      }
    }
    // With an empty list, as on API 29 to 32 where none are asked for, no request dialog appears.
    if (!listPermissionToRequest.isEmpty()) {
      // Request code 10 must match the check in onRequestPermissionsResult.
      ActivityCompat.requestPermissions(
          this,
          listPermissionToRequest.toArray(new String[listPermissionToRequest.size()]),
          10);
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantedResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantedResults);
    if (requestCode == 10) {
      boolean permissionOK = true;
      // A single denial is enough to show the warning. An empty result array leaves permissionOK
      // true, so no warning is shown.
      for (int resultCode : grantedResults) {
        if (resultCode != 0) {
          permissionOK = false;
          break;
        }
      }
      if (!permissionOK) {
        Toast.makeText(this, "Permissions are required to run this app", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    databaseHelper = new DatabaseHelper(MainActivity.this, "instacopy.db", null, 1);
    serviceIntent = new Intent(MainActivity.this, DownloadService.class);
    // API 33 and up ask for the notification permission at run time, API 29 to 32 ask for none,
    // and older versions ask for external storage read and write.
    if (Build.VERSION.SDK_INT >= 33) {
      permissions = new String[] {"android.permission.POST_NOTIFICATIONS"};
    } else if (Build.VERSION.SDK_INT >= 29) {
      permissions = new String[] {};
    } else
      permissions =
          new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
          };
    checkingExistPermission();
    Intent intentExit = new Intent(this, CloseNotification.class);
    intentExit.putExtra("EXTRA_DETAILS_ID", 42);
    // The flags combine FLAG_UPDATE_CURRENT and FLAG_IMMUTABLE: a matching pending intent takes
    // the new extras, and the intent cannot be altered by whoever fires it.
    PendingIntent pendingIntentExit = PendingIntent.getActivity(this, 0, intentExit, 134217728 | 67108864);
    List<NotificationCompat.Action> customActions = new ArrayList<>();
    new ArrayList<>();
    new ArrayList<>();
    Notification notification = new Notification();
    notification.when = System.currentTimeMillis();
    notification.audioStreamType = -1;
    new ArrayList<String>();
    notification.icon = R.drawable.ic_instalogo;
    // Bit 2 is Notification.FLAG_ONGOING_EVENT.
    notification.flags |= 2;
    customActions.add(new NotificationCompat.Action(android.R.drawable.ic_menu_close_clear_cancel, "Disable Auto Download", pendingIntentExit));
    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // Notification channels exist only from Android O. Creating a channel with an existing ID on
    // each start leaves that channel in place.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel mChannel = NotificationChannels.create();
      notificationManager.createNotificationChannel(mChannel);
    }
    SharedPreferences preferences = getSharedPreferences("power", 0);
    SharedPreferences.Editor editor = preferences.edit();
    powerIcon = (ImageView) findViewById(R.id.icon_power);
    bottomNavigation = (AHBottomNavigation) findViewById(R.id.bottom_navigation);
    // Any stored value other than "on", including a missing one, shows the switch as off.
    if (preferences.getString("power", "off").equals("on")) {
      powerIcon.setImageResource(R.drawable.ic_power_on);
      powerOn = true;
    } else {
      powerIcon.setImageResource(R.drawable.ic_power_off);
      powerOn = false;
    }
    powerIcon.setOnClickListener(new listeners.PowerIconListener(this, preferences, editor));
    // A recreated activity gets its shown fragment back from the fragment manager, and the tabs
    // their selection from their saved state, so only a first start adds Home.
    if (savedInstanceState == null) {
      fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragment = new HomeFragment();
      fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
      fragmentTransaction.add(R.id.frame_layout, fragment);
      fragmentTransaction.commit();
    }
    // Items are added in the order Profile, Downloads, Home, so index 2, selected below, is Home,
    // matching the fragment added on first start.
    AHBottomNavigationItem item1 = new AHBottomNavigationItem("Home", R.drawable.ic_house_outline, R.color.instagram_blue);
    AHBottomNavigationItem item2 = new AHBottomNavigationItem("Downloads", R.drawable.ic_cloud_computing, R.color.instagram_blue);
    AHBottomNavigationItem item3 = new AHBottomNavigationItem("Profile", R.drawable.ic_profile, R.color.instagram_blue);
    bottomNavigation.addItem(item3);
    bottomNavigation.addItem(item2);
    bottomNavigation.addItem(item1);
    bottomNavigation.setAccentColor(Color.parseColor("#405DE6"));
    bottomNavigation.setInactiveColor(Color.parseColor("#6C757D"));
    bottomNavigation.setForceTint(true);
    bottomNavigation.setDefaultBackgroundColor(Color.parseColor("#ffffff"));
    bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
    bottomNavigation.setColored(false);
    bottomNavigation.setCurrentItem(2);
    bottomNavigation.setNotificationBackgroundColor(Color.parseColor("#E1306C"));
    bottomNavigation.setOnTabSelectedListener(new listeners.TabSelectListener(this));
  }
}
