/*
 * One Runnable whose run branches on kind. Kind 4 reads the first clipboard item and feeds it to
 * the HomeFragment; every other kind stores auto download as on. Case 4 does nothing once powerOn
 * is false or the fragment has no Context. The default case writes the "power" preference and sets
 * the static flag, and touches the icon only when MainActivity.powerIcon is set.
 */
package home.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obvotor.instacopy.downloader.Activity.MainActivity;
import com.obvotor.instacopy.downloader.Fragment.HomeFragment;
import com.obvotor.instacopy.downloader.R;

/**
 * Work posted to the main thread. Kind 4, from HomeFragment.onResume: while auto download is on,
 * an Instagram link in the clipboard that the URL field doesn't hold yet is pasted there and
 * loaded as the download button loads it. Kind 5, from DownloadService.onCreate: auto download is
 * marked on.
 */
public final class AutoDownloadTask implements Runnable {
    public final int kind;
    public final Object target;

    public AutoDownloadTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                HomeFragment fragment = (HomeFragment) this.target;
                Context context = fragment.getContext();
                // A detached fragment has no Context, and the clipboard can't be reached without
                // one.
                if (!MainActivity.powerOn || context == null) {
                    return;
                }
                ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
                // An empty clip, or a first item without text, gives null, which skips the paste.
                CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
                if (text != null && text.toString().contains("instagram.com/")
                        && !text.toString().equals(fragment.urlInput.getText().toString())) {
                    fragment.urlInput.setText(text);
                    // The click runs the download button's own path, so loading and errors behave
                    // as if the user had pressed it.
                    fragment.downloadButton.performClick();
                }
                break;
            default:
                ((Context) this.target).getSharedPreferences("power", 0).edit().putString("power", "on").apply();
                MainActivity.powerOn = true;
                if (MainActivity.powerIcon != null) {
                    MainActivity.powerIcon.setImageResource(R.drawable.ic_power_on);
                }
                break;
        }
    }
}
