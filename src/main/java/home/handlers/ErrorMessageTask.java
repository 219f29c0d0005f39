/*
 * Shows a load error in two steps on HomeFragment's loading layout. Action 0 fades the layout to
 * alpha 0 over 300 ms and schedules a new task with action 1 as the animation's end action. Any
 * other action hides the layout and shows a short toast, "Error: " followed by the message.
 * host.value must hold a HomeFragment that is still attached, because requireContext() throws
 * otherwise.
 */
package home.handlers;

import android.view.View;
import android.widget.Toast;

import app.io.Holder;

import com.obvotor.instacopy.downloader.Fragment.HomeFragment;

// کلاس برای نمایش پیام خطا پس از محو شدن لودینگ
public final class ErrorMessageTask implements Runnable {
    public final Holder host;
    public final String message2;

    /**
     * The action picks the step: 0 starts the fade, and any other value runs the final hide and
     * toast.
     */
    public ErrorMessageTask(Holder host, String message, int action) {
        this.action = action;
        this.host = host;
        this.message2 = message;
    }

    public final int action;
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // محو کردن لودینگ
                HomeFragment fragment = (HomeFragment) host.value;
                fragment.loadingLayout.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .withEndAction(new ErrorMessageTask(host, message2, 1))
                        .start();
                break;
            // Hiding with GONE after the fade frees the layout's space, which alpha 0 alone would
            // not.
            default:
                HomeFragment fragment2 = (HomeFragment) this.host.value;
                // حذف نهایی نمای لودینگ از دید کاربر
                fragment2.loadingLayout.setVisibility(View.GONE);
                // نمایش پیام خطا
                Toast.makeText(fragment2.requireContext(), new StringBuilder().append("Error: ").append(this.message2).toString(), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
