/*
 * Listener for the No button of both delete dialogs. onClick reads the kind but does nothing with
 * it, and AlertDialog closes itself after any button click.
 */
package app.downloads.ui;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    private final void onCancelClicked(DialogInterface dialog, int which) {
    }

    private final void onDismissClicked(DialogInterface dialog, int which) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
    }
}
