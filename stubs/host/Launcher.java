package host;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.obvotor.instacopy.downloader.Activity.MainActivity;
import com.obvotor.instacopy.downloader.R;

import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * Stand-in for Android's launcher, the host's part of starting the app here: it starts the
 * replacement API server, launches MainActivity under Robolectric as Android would, and prints
 * what the launched screen shows. README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() throws Exception {
        ApiServer.start(8765, Path.of("stubs/server"));
        // Unlike a device launcher, which starts the activity with an intent, Robolectric builds
        // MainActivity in this JVM and runs it through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AHBottomNavigation tabs = activity.bottomNavigation;
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getItemsCount(); i++) {
            titles.append(i == 0 ? "" : ", ").append(i).append(' ').append(tabs.getItem(i).getTitle(activity));
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Tabs: " + titles + "; selected: " + tabs.getItem(tabs.getCurrentItem()).getTitle(activity));
        System.out.println("Shown in frame_layout: "
                + activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getClass().getSimpleName());
        System.out.println("Auto download: " + (MainActivity.powerOn ? "on" : "off"));
    }
}
