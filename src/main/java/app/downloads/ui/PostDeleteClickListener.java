/*
 * Asks for confirmation before a post is deleted. On Yes, DeleteConfirmListener with kind 0 reads
 * this listener's adapter, model and position to delete the database row and the list entry. No
 * goes to DialogDismissListener and leaves everything unchanged.
 */
package app.downloads.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obvotor.instacopy.downloader.DataModel.DataModel;

import com.obvotor.instacopy.downloader.R;

public final class PostDeleteClickListener implements View.OnClickListener {
    public final MediaListAdapter adapter;
    public final DataModel model;
    public final int position;

    public PostDeleteClickListener(MediaListAdapter adapter, DataModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The dialog is built on the adapter's context with the app's dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context, R.style.mydialogtheme);
        builder.setTitle("Delete Post");
        builder.setMessage("Are you sure you want to delete this post?");
        builder.setPositiveButton("Yes", new DeleteConfirmListener(0, this));
        builder.setNegativeButton("No", new DialogDismissListener(0));
        builder.create().show();
    }
}
