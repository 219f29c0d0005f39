package home.handlers;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.io.Holder;

import com.obvotor.instacopy.downloader.DataModel.InstagramMedia;
import com.obvotor.instacopy.downloader.DataModel.MediaType;
import com.obvotor.instacopy.downloader.Fragment.HomeFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.util.Preconditions;

// کلاس برای مدیریت لودینگ تصویر با کتابخانه گلاید یا پخش ویدیو
public final class MediaLoadTask implements Runnable {
    /**
     * Runs in two stages: action 0 fades the loading view out over 300 ms, and its end action runs
     * a new task with action 1 that shows the result. Any non-zero action goes straight to the
     * second stage.
     */
    public final Holder host;
    public final InstagramMedia media;

    public MediaLoadTask(Holder host, InstagramMedia media, int action) {
        this.action = action;
        this.host = host;
        this.media = media;
    }

    public final int action;
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                HomeFragment fragment2 = (HomeFragment) this.host.value;
                // ایجاد یک انیمیشن برای محو شدن لودینگ در 300 میلی ثانیه
                fragment2.loadingLayout.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .withEndAction(new MediaLoadTask(this.host, this.media, 1))
                        .start();
                break;
            default:
                HomeFragment fragment = (HomeFragment) this.host.value;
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
                    Preconditions.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");

                    // Requests tied to a lifecycle can only be built on the main thread, so other
                    // threads fall back to the application context; on the main thread the
                    // fragment's lifecycle, child manager and visibility are passed in.
                    RequestManager glideRequests = Glide.with(fragment);

                    // بارگذاری تصویر در نمای پیش‌نمایش
                    String mediaUrl = media.getMediaUrl();
                    glideRequests
                            .load(mediaUrl)
                            .into(fragment.previewImage);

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
