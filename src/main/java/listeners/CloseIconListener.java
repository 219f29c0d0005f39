/*
 * Finishes the activity it was built with on any click, whichever view was clicked.
 */
package listeners;

import android.app.Activity;
import android.view.View;

/**
 * The close icon of ActivityDialog: the only way, besides its button, to leave the dialog.
 */
public final class CloseIconListener implements View.OnClickListener {
    public final Activity activity;

    public CloseIconListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
