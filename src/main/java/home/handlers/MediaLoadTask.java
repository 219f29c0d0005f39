package home.handlers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.view.g_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import util.CharTable;
import util.Checks;

import com.obvotor.instacopy.downloader.DataModel.InstagramMedia;
import com.obvotor.instacopy.downloader.DataModel.MediaType;
import com.obvotor.instacopy.downloader.Fragment.HomeFragment;
import com.bumptech.glide.manager.m_2;
import com.bumptech.glide.o_2;

// کلاس برای مدیریت لودینگ تصویر با کتابخانه گلاید یا پخش ویدیو
public final class MediaLoadTask implements Runnable {
    /**
     * Runs in two stages: action 0 fades the loading view out over 300 ms, and its end action runs
     * a new task with action 1 that shows the result. Any non-zero action goes straight to the
     * second stage.
     */
    public final g_2 host;
    public final InstagramMedia media;

    public MediaLoadTask(g_2 host, InstagramMedia media, int action) {
        this.action = action;
        this.host = host;
        this.media = media;
    }

    public final int action;
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                HomeFragment fragment2 = (HomeFragment) this.host.b;
                // ایجاد یک انیمیشن برای محو شدن لودینگ در 300 میلی ثانیه
                fragment2.loadingLayout.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .withEndAction(new MediaLoadTask(this.host, this.media, 1))
                        .start();
                break;
            default:
                HomeFragment fragment = (HomeFragment) this.host.b;
                // پس از پایان یافتن انیمیشن محو شدن، نما را مخفی می‌کنیم
                fragment.loadingLayout.setVisibility(View.GONE);
                InstagramMedia media = this.media;
                // ذخیره کردن مدیای فعلی در ویژگی کلاس خودمان
                fragment.media = media;
                // باز کردن کارت نمایش پریویو جهت رویت کاربر
                fragment.previewCard.setAlpha(0f);
                fragment.previewCard.setVisibility(View.VISIBLE);
                fragment.previewCard.animate().alpha(1f).setDuration(500).start();
                if (!(media.getType() == MediaType.VIDEO) && !(media.getType() == MediaType.REEL)) {
                    fragment.previewImage.setVisibility(View.VISIBLE);
                    fragment.playerView.setVisibility(View.GONE);
                    // آماده‌سازی درخواست گلاید هماهنگ با چرخه حیات فرگمنت
                    Context context = fragment.getContext();
                    // Throws when the fragment is detached, for example if it was destroyed while
                    // the fade-out was running.
                    Checks.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");

                    m_2 requestManager = com.bumptech.glide.b_2.a(context).e;
                    requestManager.getClass();

                    Context context2 = fragment.getContext();
                    Checks.checkNotNull(context2, "You cannot start a load on a fragment before it is attached or after it is destroyed");

                    char[] lock = CharTable.CHARS;
                    boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
                    o_2 glideRequests;

                    // Requests tied to a lifecycle can only be built on the main thread, so other
                    // threads fall back to the application context; on the main thread the
                    // fragment's lifecycle, child manager and visibility are passed in.
                    if (!mainThread) {
                        glideRequests = requestManager.b(fragment.getContext().getApplicationContext());
                    } else {
                        if (fragment.getActivity() != null) {
                            requestManager.b.a(fragment.getActivity());
                        }
                        FragmentManager childManager = fragment.getChildFragmentManager();
                        com.bumptech.glide.b_2 glide = com.bumptech.glide.b_2.a(context2.getApplicationContext());
                        Lifecycle lifecycle = fragment.getLifecycle();
                        boolean isVisible = fragment.isVisible();

                        glideRequests = requestManager.c.a(context2, glide, lifecycle, childManager, isVisible);
                    }

                    // بارگذاری تصویر در نمای پیش‌نمایش
                    String mediaUrl = media.getMediaUrl();
                    Context requestContext = glideRequests.b;
                    com.bumptech.glide.b_2 requestGlide = glideRequests.a;
                    new com.bumptech.glide.m_2(requestGlide, glideRequests, Drawable.class, requestContext)
                            .y(mediaUrl)
                            .w(fragment.previewImage);

                    // متوقف کردن پخش قبلی
                    Player currentPlayer = fragment.player;
                    // Stops a video left over from an earlier preview so it does not keep playing
                    // behind the image.
                    if (currentPlayer != null) {
                        currentPlayer.stop();
                    }
                } else {
                    fragment.previewImage.setVisibility(View.GONE);
                    fragment.playerView.setVisibility(View.VISIBLE);
                    // دریافت لینک مستقیم ویدیو
                    String videoUrl = media.getMediaUrl();
                    // مقداردهی اولیه پلیر در صورت نال بودن
                    if (fragment.player == null) {
                        // requireContext throws if the fragment is no longer attached.
                        Context context = fragment.requireContext();
                        fragment.player = new ExoPlayer.Builder(context).build();
                        fragment.playerView.setPlayer(fragment.player);
                    }
                    // ساخت آیتم مدیا از لینک
                    Uri uri = Uri.parse(videoUrl);
                    MediaItem mediaItem = MediaItem.fromUri(uri);
                    // آماده سازی و پخش
                    fragment.player.setMediaItem(mediaItem);
                    fragment.player.prepare();
                    // Playback starts by itself as soon as prepare has buffered enough.
                    fragment.player.setPlayWhenReady(true);
                }
                break;
        }
    }
}
