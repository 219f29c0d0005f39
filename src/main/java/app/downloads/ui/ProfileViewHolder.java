/*
 * Holds the views of one profile row. MediaListAdapter assigns every field in onCreateViewHolder,
 * and bioText is bound to the layout's content text view.
 */
package app.downloads.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ProfileViewHolder extends RecyclerView.ViewHolder {
    public TextView bioText;
    public ImageView copyButton;
    public ImageView deleteButton;
    public ImageView downloadAgainButton;
    public ImageView profileImage;
    public TextView profileName;
    public ImageView shareButton;

    public ProfileViewHolder(View itemView) {
        super(itemView);
    }
}
