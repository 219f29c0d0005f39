/*
 * Runs when the user confirms a delete dialog. It removes the row from the database, drops it from
 * the shared static list and tells the adapter what changed. Kind 0 handles a post through its
 * PostDeleteClickListener, and any other kind handles a profile through its
 * ProfileDeleteClickListener. The listener passed in must be of the matching class.
 */
package app.downloads.ui;

import android.content.DialogInterface;
import android.view.View;

import com.obvotor.instacopy.downloader.Activity.MainActivity;
import com.obvotor.instacopy.downloader.Fragment.DownloadsFragment;
import com.obvotor.instacopy.downloader.Fragment.ProfileFragment;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final View.OnClickListener listener;

    public DeleteConfirmListener(int kind, View.OnClickListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                // Deletes the Downloads row whose id matches the post, then removes the list entry
                // at the position captured when the row was bound.
                MainActivity.databaseHelper.getWritableDatabase().execSQL("DELETE FROM Downloads WHERE id=" + ((PostDeleteClickListener) this.listener).model.getId());
                DownloadsFragment.downloads.remove(((PostDeleteClickListener) this.listener).position);
                MediaListAdapter adapter = ((PostDeleteClickListener) this.listener).adapter;
                int position = ((PostDeleteClickListener) this.listener).position;
                adapter.notifyItemRemoved(position);
                // Entries after the removed one shift up, so rows from the removed index on are
                // rebound. For example, deleting position 1 of three posts leaves two and calls
                // notifyItemRangeChanged(1, 2).
                adapter.notifyItemRangeChanged(position, DownloadsFragment.downloads.size());
                // When the last entry is gone, both empty-state views are made visible (0 is
                // View.VISIBLE).
                if (DownloadsFragment.downloads.size() == 0) {
                    adapter.emptyView.setVisibility(0);
                    adapter.emptyMessage.setVisibility(0);
                }
                return;
            default:
                // Same sequence for profiles, against the Profiles table and
                // ProfileFragment.profiles.
                MainActivity.databaseHelper.getWritableDatabase().execSQL("DELETE FROM Profiles WHERE id=" + ((ProfileDeleteClickListener) this.listener).profile.getId());
                ProfileFragment.profiles.remove(((ProfileDeleteClickListener) this.listener).position);
                MediaListAdapter adapter2 = ((ProfileDeleteClickListener) this.listener).adapter;
                int position2 = ((ProfileDeleteClickListener) this.listener).position;
                adapter2.notifyItemRemoved(position2);
                adapter2.notifyItemRangeChanged(position2, ProfileFragment.profiles.size());
                if (ProfileFragment.profiles.size() == 0) {
                    adapter2.emptyView.setVisibility(0);
                    adapter2.emptyMessage.setVisibility(0);
                }
                return;
        }
    }
}
