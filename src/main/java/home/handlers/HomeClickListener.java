/*
 * Handles HomeFragment's button clicks: clearing the input, pasting from the clipboard, fetching
 * media data for a link, downloading the current media and copying its caption. The fetch step
 * reads the link, shows the loading layout and picks an API call from the URL's path. The response
 * goes to ApiCallback or ApiHelper callbacks that receive a Holder around the fragment. The
 * download step needs fragment.media, which those callbacks are expected to fill first. The
 * download step hands the file to the system DownloadManager, records it in the history database
 * and counts downloads in "ads_settings", requesting a random ad on every third one.
 */
package home.handlers;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import api.ApiCallback;
import api.ApiHelper;

import app.io.Holder;

import com.obvotor.instacopy.downloader.Activity.MainActivity;
import com.obvotor.instacopy.downloader.DataModel.InstagramMedia;
import com.obvotor.instacopy.downloader.DataModel.MediaType;
import com.obvotor.instacopy.downloader.Fragment.HomeFragment;
import com.obvotor.instacopy.downloader.Service.InstagramEndpoints;

import java.io.File;

/**
 * One listener class for several buttons; action picks the behaviour. Actions 0 to 4 cast the
 * fragment to HomeFragment (any other value does nothing), so a mismatched
 * pair throws ClassCastException.
 */
public final class HomeClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; one listener object serves one button.
     */
    public final int action;
    public final Fragment fragment;


    public HomeClickListener(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Clear: empties the input, hides the preview and stops any playing video, but leaves
            // fragment.media set, so a later download or copy still uses the last result.
            case 0:
                HomeFragment fragment = (HomeFragment) this.fragment;
                // 1. پاک کردن متن ورودی
                fragment.urlInput.setText("");
                // 2. مخفی کردن کارت پیش‌نمایش
                fragment.previewCard.setVisibility(View.GONE);
                // 3. توقف ویدیوی احتمالی در حال پخش
                if (fragment.player != null) {
                    fragment.player.stop();
                }
                break;
            // Paste: only the first clip item is used; non-text clips give null text, which
            // setText shows as empty.
            case 1:
                HomeFragment fragment2 = (HomeFragment) this.fragment;
                // 1. گرفتن مدیریت کننده کلیپ‌بورد از اندروید
                ClipboardManager clipboard = (ClipboardManager) fragment2.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);

                if (clipboard != null && clipboard.hasPrimaryClip()) {
                    ClipData clip = clipboard.getPrimaryClip();
                    if (clip != null && clip.getItemCount() > 0) {
                        // 2. استخراج متن کپی شده و قراردادن آن در فیلد ورودی
                        CharSequence pasteData = clip.getItemAt(0).getText();
                        fragment2.urlInput.setText(pasteData);
                    }
                }
                break;
            // Fetch: an empty input only shows a toast, and a non-empty one always starts the
            // loading fade-in first.
            case 2:
                HomeFragment fragment3 = (HomeFragment) this.fragment;
                // 1. دریافت لینک
                String url = fragment3.urlInput.getText().toString();
                if (!url.isEmpty()) {
                    // 2. نمایش وضعیت در حال بارگذاری
                    fragment3.loadingLayout.setAlpha(0.0f);
                    fragment3.loadingLayout.setVisibility(View.VISIBLE);
                    // Alpha is reset to 0 before the view is shown, so the 300 ms fade-in starts
                    // from invisible each time.
                    fragment3.loadingLayout.animate().alpha(1.0f).setDuration(300).start();
                    // 3. تشخیص نوع لینک و فراخوانی API
                    ApiHelper requestHelper = fragment3.apiHelper;
                    Holder host = new Holder(8, fragment3);
                    boolean isPost = url.contains("/p/");
                    InstagramEndpoints endpoints = (InstagramEndpoints) requestHelper.c;
                    // Any URL without /p/, /reel/, /tv/ or /stories/ is tried as a profile link.
                    if (!isPost && !url.contains("/reel/") && !url.contains("/tv/") && !url.contains("/stories/")) {
                        // لینک پروفایل: استخراج نام کاربری
                        String path = url.replace("https://www.instagram.com/", "")
                                .replace("https://instagram.com/", "");
                        int queryIndex = path.indexOf("?");
                        String username = (queryIndex != -1 ? path.substring(0, queryIndex) : path).replace("/", "").trim();
                        if (!username.isEmpty()) {
                            endpoints.getProfileData("profile", username).enqueue(new ApiCallback(host, 1));
                            return;
                        }
                    }
                    String requestAction;
                    // Path checks run in order, so a URL containing both /reel/ and /stories/ is
                    // sent as "reel".
                    if (url.contains("/reel/")) {
                        requestAction = "reel";
                    } else if (url.contains("/tv/")) {
                        requestAction = "igtv";
                    } else {
                        if (url.contains("/stories/")) {
                            try {
                                // استخراج نام کاربری از لینک استوری
                                String storyPath = url.substring(url.indexOf("/stories/") + 9);
                                int slashIndex = storyPath.indexOf("/");
                                if (slashIndex != -1) {
                                    storyPath = storyPath.substring(0, slashIndex);
                                }
                                int storyQueryIndex = storyPath.indexOf("?");
                                String storyUsername = (storyQueryIndex != -1 ? storyPath.substring(0, storyQueryIndex) : storyPath).trim();
                                if (!storyUsername.isEmpty()) {
                                    // Story responses go to an ApiHelper callback that receives
                                    // the username, not to ApiCallback.
                                    endpoints.getStoriesData("stories", storyUsername).enqueue(new ApiHelper(4, host, storyUsername));
                                    return;
                                }
                            } catch (Exception e) {
                                // در صورت خطا، لینک به عنوان پست بررسی می‌شود
                            }
                        }
                        requestAction = "post";
                    }
                    // Reels, IGTV, posts and any links left unmatched above all use the generic
                    // endpoint, with the full URL.
                    endpoints.getGenericData(requestAction, url).enqueue(new ApiCallback(host, 0));
                } else {
                    Toast.makeText(fragment3.requireContext(), "Please enter a valid link", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                HomeFragment fragment4 = (HomeFragment) this.fragment;
                // 1. بررسی اینکه آیا اطلاعاتی از مدیا در دسترس است یا خیر
                if (fragment4.media == null) {
                    return;
                }
                InstagramMedia media = fragment4.media;

                // 2. دریافت لینک مستقیم مدیا (تصویر یا ویدیو) از مدل داده
                ApiHelper downloadHelper = fragment4.apiHelper;
                String mediaUrl = media.getMediaUrl();
                Context helperContext = (Context) downloadHelper.b;
                if (mediaUrl != null && !media.getMediaUrl().isEmpty()) {
                    String baseName = "InstaCopy_" + media.getId();
                    MediaType type = media.getType();
                    // Example: media id "123" of type REEL gives "InstaCopy_123.mp4"; any type
                    // other than VIDEO or REEL gets ".jpg".
                    String fileName = baseName
                            + (type != MediaType.VIDEO && media.getType() != MediaType.REEL ? ".jpg" : ".mp4");
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(media.getMediaUrl()));
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                    request.setTitle("InstaCopy Download");
                    request.setDescription("Downloading Instagram media...");
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // ساخت پوشه InstaCopy در Downloads در صورت نبود
                    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                            "InstaCopy");
                    // The Downloads/InstaCopy folder is created up front; the result of mkdirs()
                    // is not checked.
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // A second download of the same media uses the same file name.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                            "InstaCopy/" + fileName);
                    DownloadManager downloadManager = (DownloadManager) helperContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    if (downloadManager != null) {
                        // Recording in history happens only after the request is queued; when no
                        // DownloadManager is available, nothing is queued or recorded.
                        downloadManager.enqueue(request);
                        Toast.makeText(helperContext, "Download started...", Toast.LENGTH_SHORT).show();
                        // A database failure is swallowed, so the download and toast stand even
                        // when history is not saved.
                        try {
                            // ثبت دانلود در تاریخچه
                            MainActivity.databaseHelper.insertDownload(media.getUsername(), media.getProfilePicUrl(),
                                    media.getType() != MediaType.VIDEO && media.getType() != MediaType.REEL ? "image" : "video",
                                    media.getMediaUrl(), media.getCaption(), fileName);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(helperContext, "Invalid media URL", Toast.LENGTH_SHORT).show();
                }

                // The counter is bumped after the download branch, so a click with an empty media
                // URL also counts.
                SharedPreferences prefs = fragment4.requireContext().getSharedPreferences("ads_settings", Context.MODE_PRIVATE);
                int currentClicks = prefs.getInt("download_count", 0);
                currentClicks++;

                // Example: a stored count of 2 becomes 3, so the count resets to 0 and an ad is
                // requested; a stored 0 is saved as 1.
                if (currentClicks >= 3) {
                    prefs.edit().putInt("download_count", 0).apply();
                    // دریافت تبلیغ رندوم بعد از هر سه دانلود
                    ApiHelper adHelper = fragment4.apiHelper;
                    Context adContext = fragment4.requireContext();
                    ((InstagramEndpoints) adHelper.c).getRandomAd("ads_random")
                            .enqueue(new ApiHelper(adHelper, adContext, 5, false));
                } else {
                    prefs.edit().putInt("download_count", currentClicks).apply();
                }
                break;
            case 4:
                HomeFragment fragment5 = (HomeFragment) this.fragment;
                // 1. بررسی وجود شیء مدیا و کپشن در آن
                if (fragment5.media != null && fragment5.media.getCaption() != null) {
                    ApiHelper captionHelper = fragment5.apiHelper;
                    String caption = fragment5.media.getCaption();
                    Context captionContext = (Context) captionHelper.b;
                    // 2. کپی کپشن در کلیپ‌بورد
                    ClipboardManager captionClipboard = (ClipboardManager) captionContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The label "instagram_caption" names the clip; only the caption text is
                    // pasted elsewhere.
                    ClipData data = ClipData.newPlainText("instagram_caption", caption);
                    if (captionClipboard != null) {
                        captionClipboard.setPrimaryClip(data);
                        Toast.makeText(captionContext, "Caption copied to clipboard", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
