/*
 * Drives MainActivity's saved lists under Robolectric: downloads on tab 1, profiles on tab 0. Each
 * test launches the activity, inserts rows through MainActivity.databaseHelper and uses show to
 * get a bound holder. It then checks each click by the chooser intent it starts (chosen) or the
 * clipboard text (clip). After confirmDelete it checks the row count, the fragment's static list
 * and the empty-list help text.
 */
package com.obvotor.instacopy.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.downloads.ui.PostViewHolder;
import app.downloads.ui.ProfileViewHolder;

import com.obvotor.instacopy.downloader.Activity.MainActivity;
import com.obvotor.instacopy.downloader.Fragment.DownloadsFragment;
import com.obvotor.instacopy.downloader.Fragment.ProfileFragment;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class SavedListsTest extends AppTestBase {
    private static final String PIC = "http://localhost:8765/media/avatar.jpg";
    private MainActivity activity;

    /**
     * Tab 1 means recycler_downloads, and any other tab means recycler_profiles. The idle lets the
     * tab's fragment attach, and the explicit measure and layout then bind holders. This matters
     * because findViewHolderForAdapterPosition gives null for a position that has not been laid
     * out, as it would for one lying past 1920 pixels.
     */
    private RecyclerView.ViewHolder show(int tab, int position) {
        activity.bottomNavigation.setCurrentItem(tab);
        idle();
        RecyclerView list = activity.findViewById(tab == 1 ? R.id.recycler_downloads : R.id.recycler_profiles);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The intent inside the chooser that the last click started. */
    private Intent chosen(String title) {
        // Robolectric queues the intents the activity starts, and each call takes the oldest, so
        // starts that are not choosers are skipped. If the queue runs out first, the loop meets
        // null and throws NullPointerException.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private String clip() {
        // With nothing copied, getPrimaryClip gives null and this line throws.
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * The cast needs the latest dialog to be an androidx AlertDialog. The idle lets the delete and
     * the list refresh finish before rows are counted.
     */
    private void confirmDelete(View deleteButton) {
        deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void downloadsOpenPlayShareCopyAndDelete() throws Exception {
        activity = launch();
        // The asserts below bear out the arguments: the first comes back as the profile name and
        // the third picks image or video. The fourth is the URL opened, the fifth the text copied
        // and the last the file name looked for under Downloads/InstaCopy.
        MainActivity.databaseHelper.insertDownload("travel.diary", PIC, "image", "http://localhost:8765/media/sunset.jpg", "Sunset", "InstaCopy_3101.jpg");
        MainActivity.databaseHelper.insertDownload("city.walks", PIC, "video", "http://localhost:8765/media/wave.mp4", "Waves", "InstaCopy_3104.mp4");
        PostViewHolder image = (PostViewHolder) show(1, 0);
        assertEquals("travel.diary", image.profileName.getText().toString());
        assertEquals(View.GONE, image.playButton.getVisibility());

        image.postImage.performClick();
        Intent open = chosen("Open with...");
        // With no saved file yet, the intent opens the remote URL.
        assertEquals("image/jpg", open.getType());
        assertEquals("http://localhost:8765/media/sunset.jpg", open.getDataString());
        // A file that was saved opens from the device through the app's FileProvider. As on a
        // device, Downloads lies in external storage.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        File saved = new File(downloads, "InstaCopy/InstaCopy_3101.jpg");
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        image.postImage.performClick();
        open = chosen("Open with...");
        assertEquals("content", open.getData().getScheme());
        assertEquals("com.obvotor.instacopy.downloader.provider", open.getData().getAuthority());
        // Masking checks only the read-grant bit, whatever other flags are set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PostViewHolder video = (PostViewHolder) show(1, 1);
        assertEquals(View.VISIBLE, video.playButton.getVisibility());
        video.postImage.performClick();
        Intent play = chosen("Play Video with...");
        assertEquals("video/mp4", play.getType());
        assertEquals("http://localhost:8765/media/wave.mp4", play.getDataString());
        video.shareButton.performClick();
        Intent share = chosen("Share with...");
        assertEquals("video/*", share.getType());
        assertEquals(Uri.parse("http://localhost:8765/media/wave.mp4"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        video.copyButton.performClick();
        assertEquals("Waves", clip());

        // Position 1 is deleted first; position 0 is then fetched again through show after the
        // list has changed.
        confirmDelete(video.deleteButton);
        assertEquals(1, rows("Downloads"));
        confirmDelete(((PostViewHolder) show(1, 0)).deleteButton);
        assertEquals(0, rows("Downloads"));
        assertEquals(0, DownloadsFragment.downloads.size());
        assertTrue(activity.findViewById(R.id.txt_help_downloads).isShown());
        assertTrue(activity.findViewById(R.id.txt_help_downloads2).isShown());
    }

    @Test
    public void profilesOpenShareCopyAndDelete() {
        activity = launch();
        MainActivity.databaseHelper.insertProfile("travel.diary", PIC);
        ProfileViewHolder profile = (ProfileViewHolder) show(0, 0);
        assertEquals("travel.diary", profile.profileName.getText().toString());
        // insertProfile takes no bio, so the holder shows fixed text, which copy also puts on the
        // clipboard.
        assertEquals("Instagram Profile", profile.bioText.getText().toString());

        profile.profileImage.performClick();
        Intent open = chosen("Open with...");
        assertEquals("image/jpg", open.getType());
        assertEquals(PIC, open.getDataString());
        profile.shareButton.performClick();
        Intent share = chosen("Share with...");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse(PIC), share.getParcelableExtra(Intent.EXTRA_STREAM));
        profile.copyButton.performClick();
        assertEquals("Instagram Profile", clip());

        confirmDelete(profile.deleteButton);
        assertEquals(0, rows("Profiles"));
        assertEquals(0, ProfileFragment.profiles.size());
        // The emptied profiles tab shows the view with id txt_help_downloads.
        assertTrue(activity.findViewById(R.id.txt_help_downloads).isShown());
    }
}
