/*
 * Checks MainActivity's navigation and its auto download switch. The launch and recreate tests
 * cover which fragment frame_layout holds and which tab is current. The power tests follow one
 * state through four places: MainActivity.powerOn, the "power" preference (read with a default of
 * off), the icon's resource id and the started or stopped DownloadService. The service and
 * CloseNotification tests run those components directly to see the foreground notification and how
 * each one changes the state.
 */
package com.obvotor.instacopy.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.obvotor.instacopy.downloader.Activity.CloseNotification;
import com.obvotor.instacopy.downloader.Activity.MainActivity;
import com.obvotor.instacopy.downloader.Fragment.DownloadsFragment;
import com.obvotor.instacopy.downloader.Fragment.HomeFragment;
import com.obvotor.instacopy.downloader.Fragment.ProfileFragment;
import com.obvotor.instacopy.downloader.Service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

public class MainActivityTest extends AppTestBase {
    private static String power() {
        // A missing preference reads as "off", matching the icon a fresh launch shows.
        return RuntimeEnvironment.getApplication().getSharedPreferences("power", Context.MODE_PRIVATE).getString("power", "off");
    }

    private static int icon() {
        // getCreatedFromResId tells which drawable resource the icon was last set from.
        return shadowOf(((ImageView) MainActivity.powerIcon).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchShowsHomeWithItsTabSelected() {
        MainActivity activity = launch();
        AHBottomNavigation tabs = activity.bottomNavigation;
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof HomeFragment);
        // The tabs are in reverse order, so Home is index 2 and is current at launch.
        assertEquals(2, tabs.getCurrentItem());
        assertEquals("Profile", tabs.getItem(0).getTitle(activity));
        assertEquals("Downloads", tabs.getItem(1).getTitle(activity));
        assertEquals("Home", tabs.getItem(2).getTitle(activity));
        // A fresh launch shows power off.
        assertEquals(R.drawable.ic_power_off, icon());
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity activity = launch();
        Class<?>[] shown = {ProfileFragment.class, DownloadsFragment.class, HomeFragment.class};
        for (int tab : new int[] {0, 1, 2}) {
            // setCurrentItem triggers the tab listener, and idle lets the commit, which runs
            // later, finish before the check.
            activity.bottomNavigation.setCurrentItem(tab);
            idle();
            assertEquals(shown[tab], activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getClass());
        }
    }

    @Test
    public void recreatingKeepsTheShownTabAndOnlyItsFragment() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().bottomNavigation.setCurrentItem(1);
        idle();
        // After recreate, one fragment means the restored Downloads fragment isn't joined by a new
        // one.
        MainActivity recreated = controller.recreate().get();
        idle();
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());
        assertTrue(recreated.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof DownloadsFragment);
        assertEquals(1, recreated.bottomNavigation.getCurrentItem());
    }

    @Test
    public void powerIconStartsAndStopsTheService() {
        launch();
        Application app = RuntimeEnvironment.getApplication();
        // The first tap turns power on, since the launch shows it off.
        MainActivity.powerIcon.performClick();
        assertTrue(MainActivity.powerOn);
        assertEquals("on", power());
        assertEquals(R.drawable.ic_power_on, icon());
        // A foreground start is recorded as a started service, with DownloadService as its
        // component.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        MainActivity.powerIcon.performClick();
        assertFalse(MainActivity.powerOn);
        assertEquals("off", power());
        assertEquals(R.drawable.ic_power_off, icon());
        // The second tap stops the same service.
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void serviceRunsInTheForegroundAndMarksThePower() {
        launch();
        // create runs onCreate, which must put the service in the foreground with this
        // notification.
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class).create();
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("instacopy_service", notification.getChannelId());
        // The first action opens CloseNotification to turn auto download off.
        assertEquals("Disable Auto Download", notification.actions[0].title);
        assertEquals(CloseNotification.class.getName(),
                shadowOf(notification.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        // The service marks power on through a task posted to the main thread, so the looper must
        // run before the flag is checked.
        idle();
        assertTrue(MainActivity.powerOn);
        assertEquals("on", power());
        assertEquals(R.drawable.ic_power_on, icon());
        // Destroying the service writes the preference back to off.
        controller.destroy();
        assertEquals("off", power());
    }

    @Test
    public void closeNotificationTurnsThePowerOff() {
        launch();
        MainActivity.powerIcon.performClick();
        // Setting up CloseNotification turns power off, resets the icon and finishes the activity.
        CloseNotification close = Robolectric.buildActivity(CloseNotification.class).setup().get();
        assertFalse(MainActivity.powerOn);
        assertEquals("off", power());
        assertEquals(R.drawable.ic_power_off, icon());
        assertTrue(close.isFinishing());
    }
}
