/*
 * Drives HomeFragment against the stub server. Each test launches a fresh MainActivity, types or
 * pastes a link, clicks the download button and waits for the loading layout to hide. It then
 * checks the media, the views, toasts, database rows, DownloadManager requests or the clipboard.
 * The links name stub answers (a post, a carousel, a reel, a profile, stories and an unknown
 * post), so the expected ids, file names and captions come from those stubs. The last test goes
 * through onResume to cover auto download.
 */
package com.obvotor.instacopy.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.obvotor.instacopy.downloader.Activity.ActivityDialog;
import com.obvotor.instacopy.downloader.Activity.MainActivity;
import com.obvotor.instacopy.downloader.DataModel.MediaType;
import com.obvotor.instacopy.downloader.Fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends AppTestBase {
    /**
     * The query string stays on the link, and aPostIsFetchedAndItsImageShown still expects id
     * 3101.
     */
    private static final String POST = "https://www.instagram.com/p/CxSunset01/?igsh=abc";
    private MainActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() {
        activity = launch();
        // launch shows Home first, so the activity's current fragment is the HomeFragment.
        home = (HomeFragment) activity.fragment;
    }

    private void load(String link) {
        home.urlInput.setText(link);
        home.downloadButton.performClick();
        // The layout hides once either the media path or the error path has finished.
        waitFor(() -> home.loadingLayout.getVisibility() == View.GONE);
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void pasteFillsTheFieldAndClearEmptiesIt() {
        clipboard().setPrimaryClip(ClipData.newPlainText("link", POST));
        // The paste button copies the primary clip into the field, and a non-empty field shows the
        // clear button.
        activity.findViewById(R.id.btn_paste).performClick();
        assertEquals(POST, home.urlInput.getText().toString());
        View clear = activity.findViewById(R.id.btn_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Clearing empties the field, hides the clear button itself and hides the preview card.
        clear.performClick();
        assertEquals("", home.urlInput.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(View.GONE, home.previewCard.getVisibility());
    }

    @Test
    public void aPostIsFetchedAndItsImageShown() {
        load(POST);
        assertEquals("3101", home.media.getId());
        assertEquals(View.VISIBLE, home.previewCard.getVisibility());
        assertEquals(View.VISIBLE, home.previewImage.getVisibility());
        assertEquals(View.GONE, home.playerView.getVisibility());
        // The image loads after the card shows, so the test waits for the drawable instead of
        // asserting it at once.
        waitFor(() -> home.previewImage.getDrawable() != null);
    }

    @Test
    public void aCarouselKeepsItsItemsAndShowsTheFirst() {
        load("https://www.instagram.com/p/CxAlbum03/");
        // The three children are kept, the top-level url ends in market.jpg, and the third child
        // is a video.
        assertTrue(home.media.isCarousel());
        assertEquals(3, home.media.getCarouselItems().size());
        assertTrue(home.media.getMediaUrl().endsWith("/media/market.jpg"));
        assertEquals(MediaType.VIDEO, home.media.getCarouselItems().get(2).getType());
    }

    @Test
    public void aReelPlaysInThePlayer() {
        load("https://www.instagram.com/reel/CxWave04/");
        // A reel is parsed as REEL and shown in the player, which must be attached to playerView,
        // while the image view hides.
        assertEquals(MediaType.REEL, home.media.getType());
        assertEquals(View.VISIBLE, home.playerView.getVisibility());
        assertEquals(View.GONE, home.previewImage.getVisibility());
        assertEquals(home.player, home.playerView.getPlayer());
        // localConfiguration holds the uri the player was given, which must point at the stub's
        // wave.mp4.
        Uri uri = home.player.getCurrentMediaItem().localConfiguration.uri;
        assertTrue(uri.toString().endsWith("/media/wave.mp4"));
    }

    @Test
    public void aProfileIsShownAndSaved() {
        // The ?hl=en suffix doesn't stop the link being answered as a profile.
        load("https://www.instagram.com/travel.diary?hl=en");
        assertEquals("travel.diary", home.media.getUsername());
        assertEquals(MediaType.IMAGE, home.media.getType());
        // Exactly one row means a single load stores the profile once.
        assertEquals(1, rows("Profiles WHERE profile_name = 'travel.diary'"));
    }

    @Test
    public void storiesShowTheFirstOrNameAUserWithout() {
        // A link with a story shows story 3109; for city.walks the stub has no items, so
        // ApiHelper's empty check fails the load.
        load("https://www.instagram.com/stories/travel.diary/3109/");
        assertEquals("3109", home.media.getId());
        assertEquals(MediaType.STORY, home.media.getType());
        load("https://www.instagram.com/stories/city.walks/");
        // The toast carries the message ApiHelper throws, after an "Error: " prefix.
        assertEquals("Error: No stories found for city.walks", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownLinkEndsInAnError() {
        // The stub answers with an error, which read turns into an exception; the fragment keeps
        // no media and hides the card.
        load("https://www.instagram.com/p/Unknown99/");
        assertEquals("Error: Media not found", ShadowToast.getTextOfLatestToast());
        assertNull(home.media);
        assertEquals(View.GONE, home.previewCard.getVisibility());
    }

    @Test
    public void anEmptyFieldAsksForALink() {
        // With an empty field the button warns and leaves loading hidden.
        home.downloadButton.performClick();
        assertEquals("Please enter a valid link", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.loadingLayout.getVisibility());
    }

    @Test
    public void saveEnqueuesTheDownloadAndEveryThirdShowsAnAd() {
        load(POST);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Each save adds exactly one request and one Downloads row, so the loop checks the running
        // totals 1, 2 and 3.
        for (int save = 1; save <= 3; save++) {
            home.saveButton.performClick();
            assertEquals(save, shadowOf(downloads).getRequestCount());
            assertEquals(save, rows("Downloads"));
        }
        // Index 1 picks the second save, which still targets the media url and a file named from
        // the media id.
        DownloadManager.Request request = shadowOf(downloads).getRequest(1);
        assertEquals(home.media.getMediaUrl(), shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/InstaCopy/InstaCopy_3101.jpg"));
        try (Cursor row = MainActivity.databaseHelper.getReadableDatabase().rawQuery("SELECT * FROM Downloads", null)) {
            row.moveToFirst();
            // The columns follow DataModel's order: 1 profile_name, 3 image, 4 type, 7 content.
            assertEquals("travel.diary", row.getString(1));
            assertEquals("InstaCopy_3101.jpg", row.getString(3));
            assertEquals("image", row.getString(4));
            assertEquals("Sunset over the bay #travel", row.getString(7));
        }
        Intent[] ad = new Intent[1];
        // The ad arrives through a call that finishes later, so started activities are drained
        // until one targets ActivityDialog.
        waitFor(() -> (ad[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && ad[0].getComponent() != null && ad[0].getComponent().getClassName().equals(ActivityDialog.class.getName()));
        assertEquals("Sample ad", ad[0].getStringExtra("title"));

        // The ad intent is replayed into a real ActivityDialog to check that its extras set the
        // button text and the link.
        ActivityDialog dialog = Robolectric.buildActivity(ActivityDialog.class, ad[0]).setup().get();
        assertEquals("Open", dialog.btn.getText().toString());
        dialog.btn.performClick();
        Intent opened = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The button opens the ad's action link with ACTION_VIEW.
        assertEquals("https://example.com/", opened.getDataString());
        dialog.icon_close.performClick();
        // The close icon finishes the dialog.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void copyPutsTheCaptionInTheClipboard() {
        load(POST);
        home.copyButton.performClick();
        // Copy puts the caption in the first item of the primary clip.
        assertEquals("Sunset over the bay #travel", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void resumePastesAndLoadsALinkOnlyWhileAutoDownloadIsOn() {
        clipboard().setPrimaryClip(ClipData.newPlainText("link", POST));
        // powerOn is static and outlives each test, so it is set explicitly before each resume.
        MainActivity.powerOn = false;
        home.onResume();
        idle();
        // While powerOn is false, resume leaves the field empty even though the clipboard holds a
        // post link.
        assertEquals("", home.urlInput.getText().toString());
        MainActivity.powerOn = true;
        home.onResume();
        idle();
        // With power on, the link is pasted and clicked, but the media arrives later, hence
        // waitFor.
        assertEquals(POST, home.urlInput.getText().toString());
        waitFor(() -> home.media != null);
        assertEquals("3101", home.media.getId());
    }
}
