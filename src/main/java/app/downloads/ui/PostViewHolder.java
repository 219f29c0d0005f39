/*
 * Holds the views of one post row. MediaListAdapter assigns every field in onCreateViewHolder
 * right after construction, so they are null until then.
 */
package app.downloads.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PostViewHolder extends RecyclerView.ViewHolder {
    public ImageView copyButton;
    public ImageView deleteButton;
    public ImageView downloadAgainButton;
    public TextView contentText;
    public ImageView playButton;
    public ImageView postImage;
    public ImageView profileImage;
    public TextView profileName;
    public ImageView shareButton;

    public PostViewHolder(View itemView) {
        super(itemView);
    }
}
