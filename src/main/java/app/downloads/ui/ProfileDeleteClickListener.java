/*
 * Asks for confirmation before a saved profile is deleted. On Yes, DeleteConfirmListener with kind
 * 1 uses this listener's adapter, profile and position to remove the Profiles row and the
 * ProfileFragment.profiles entry. No closes the dialog without changes.
 */
package app.downloads.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obvotor.instacopy.downloader.DataModel.DataModel2;

import com.obvotor.instacopy.downloader.R;

public final class ProfileDeleteClickListener implements View.OnClickListener {
    public final MediaListAdapter adapter;
    public final int position;
    public final DataModel2 profile;

    public ProfileDeleteClickListener(MediaListAdapter adapter, DataModel2 profile, int position) {
        this.adapter = adapter;
        this.profile = profile;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context, R.style.mydialogtheme);
        builder.setTitle("Delete Profile");
        builder.setMessage("Are you sure you want to delete this profile?");
        // DeleteConfirmListener treats any kind other than 0 as a profile; 1 is the value passed
        // here.
        builder.setPositiveButton("Yes", new DeleteConfirmListener(1, this));
        builder.setNegativeButton("No", new DialogDismissListener(1));
        builder.create().show();
    }
}
