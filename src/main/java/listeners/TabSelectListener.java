/*
 * Swaps the fragment in frame_layout when a new tab is picked. Each pick builds a new fragment
 * instance and stores both it and the transaction on the activity, so activity.fragment names the
 * one just committed. Position 2, and any other value, falls to HomeFragment.
 */
package listeners;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.obvotor.instacopy.downloader.Activity.MainActivity;
import com.obvotor.instacopy.downloader.Fragment.DownloadsFragment;
import com.obvotor.instacopy.downloader.Fragment.HomeFragment;
import com.obvotor.instacopy.downloader.Fragment.ProfileFragment;
import com.obvotor.instacopy.downloader.R;

/**
 * The bottom navigation's tabs. Items are added in reverse, so position 0 shows ProfileFragment,
 * 1 DownloadsFragment and 2 HomeFragment in frame_layout; a tab that is already selected stays.
 */
public final class TabSelectListener implements AHBottomNavigation.OnTabSelectedListener {
    public final MainActivity activity;

    public TabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTabSelected(int position, boolean wasSelected) {
        // Reselecting the shown tab keeps its fragment and its state instead of rebuilding it.
        if (!wasSelected) {
            activity.fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            activity.fragment = position == 0 ? new ProfileFragment() : position == 1 ? new DownloadsFragment() : new HomeFragment();
            // replace removes whatever the frame holds, so one fragment stays attached; the
            // recreate test counts exactly one.
            activity.fragmentTransaction.replace(R.id.frame_layout, activity.fragment);
            activity.fragmentTransaction.commit();
        }
        return true;
    }
}
