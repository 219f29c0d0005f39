/*
 * RecyclerView adapter that shows either saved posts or saved profiles, fixed by groupNumber. The
 * value 0 means posts backed by DataModel items, and any other value means profiles backed by
 * DataModel2 items. onCreateViewHolder inflates the matching row layout into a PostViewHolder or
 * ProfileViewHolder. onBindViewHolder fills that holder and attaches per-row listeners that keep a
 * reference back to this adapter. The listeners read context, and the delete path reads emptyView
 * and emptyMessage. This class never assigns those public fields or items, so they must be set
 * before the list is shown.
 */
package app.downloads.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.instacopy.downloader.DataModel.DataModel;
import com.obvotor.instacopy.downloader.DataModel.DataModel2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

import com.obvotor.instacopy.downloader.R;

public final class MediaListAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation, Glide requests, chooser intents, the clipboard and the delete dialogs.
     */
    public Context context;
    /**
     * Empty-state views that DeleteConfirmListener makes visible once its list has no entries
     * left.
     */
    public TextView emptyMessage;
    public TextView emptyView;
    /**
     * 0 selects the post layout and DataModel items; every other value selects the profile layout
     * and DataModel2 items.
     */
    public final int groupNumber;
    /**
     * Raw list read by index; its element class must match groupNumber, or the casts in
     * onBindViewHolder throw.
     */
    public ArrayList items;

    public MediaListAdapter(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    @Override
    public final int getItemCount() {
        // Both groups count the same list, and a null list throws NullPointerException.
        switch (this.groupNumber) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.groupNumber) {
            case 0:
                View inflate = LayoutInflater.from(context).inflate(R.layout.layout_items_downloads, parent, false);
                PostViewHolder viewHolder = new PostViewHolder(inflate);
                CardView postView = inflate.findViewById(R.id.card_item_downloads);
                viewHolder.profileImage = inflate.findViewById(R.id.img_profile_downloads);
                viewHolder.postImage = inflate.findViewById(R.id.image_post_download);
                viewHolder.profileName = inflate.findViewById(R.id.txt_profile_post);
                viewHolder.contentText = inflate.findViewById(R.id.txt_content_post);
                viewHolder.shareButton = inflate.findViewById(R.id.img_share_post);
                viewHolder.copyButton = inflate.findViewById(R.id.img_copy_post);
                viewHolder.deleteButton = inflate.findViewById(R.id.img_delete_post);
                viewHolder.playButton = inflate.findViewById(R.id.img_play_post);
                viewHolder.downloadAgainButton = inflate.findViewById(R.id.img_download_again_post);
                // The play and download-again buttons start hidden; binding shows the play button
                // only for posts that are not images.
                viewHolder.playButton.setVisibility(View.GONE);
                viewHolder.downloadAgainButton.setVisibility(View.GONE);
                return viewHolder;
            default:
                View inflate2 = LayoutInflater.from(context).inflate(R.layout.layout_items_profiles, parent, false);
                ProfileViewHolder viewHolder2 = new ProfileViewHolder(inflate2);
                // The profile layout reuses the post layout's view ids, so here txt_content_post
                // holds the bio.
                CardView postView2 = inflate2.findViewById(R.id.card_item_downloads);
                viewHolder2.profileImage = inflate2.findViewById(R.id.img_profile_downloads);
                viewHolder2.profileName = inflate2.findViewById(R.id.txt_profile_post);
                viewHolder2.bioText = inflate2.findViewById(R.id.txt_content_post);
                viewHolder2.shareButton = inflate2.findViewById(R.id.img_share_post);
                viewHolder2.copyButton = inflate2.findViewById(R.id.img_copy_post);
                viewHolder2.deleteButton = inflate2.findViewById(R.id.img_delete_post);
                viewHolder2.downloadAgainButton = inflate2.findViewById(R.id.img_download_again_post);
                // Profile rows have no play button, so only download-again is hidden.
                viewHolder2.downloadAgainButton.setVisibility(View.GONE);
                return viewHolder2;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.groupNumber) {
            case 0:
                PostViewHolder viewHolder = (PostViewHolder) holder;
                DataModel model = (DataModel) this.items.get(position);
                viewHolder.profileName.setText(model.getProfile_name());
                Context mContext = this.context;
                RequestManager mGlideService = Glide.with(mContext);
                String profilePicLink = model.getProfile_pic_link();
                mGlideService.getClass();
                // The profile picture is center-cropped with no placeholder, unlike the post image
                // below.
                RequestBuilder drawableToDraw = mGlideService.load(profilePicLink);
                drawableToDraw.getClass();
                ((RequestBuilder) drawableToDraw.transform(new CenterCrop())).into(viewHolder.profileImage);
                RequestManager mGlideService1 = Glide.with(mContext);
                String imageLink = model.getImage_link();
                mGlideService1.getClass();
                // The post image shows the logo drawable while it loads and is center-cropped into
                // the row.
                RequestBuilder drawableToDraw1 = (RequestBuilder) mGlideService1.load(imageLink).placeholder(R.drawable.ic_instalogo);
                drawableToDraw1.getClass();
                RequestBuilder postRequest = (RequestBuilder) drawableToDraw1.transform(new CenterCrop());
                ImageView postImage = viewHolder.postImage;
                postRequest.into(postImage);
                // Only a type of exactly "image" counts as a picture. Anything else is treated as
                // a video: it shows the play button, and taps go to action 1 instead of 0.
                if (model.getType().equals("image")) {
                    viewHolder.playButton.setVisibility(View.GONE);
                    viewHolder.downloadAgainButton.setVisibility(View.GONE);
                    postImage.setOnClickListener(new DownloadActionListener(this, model, 0));
                } else {
                    viewHolder.downloadAgainButton.setVisibility(View.GONE);
                    viewHolder.playButton.setVisibility(View.VISIBLE);
                    postImage.setOnClickListener(new DownloadActionListener(this, model, 1));
                }
                viewHolder.contentText.setText(model.getContent());
                viewHolder.shareButton.setOnClickListener(new DownloadActionListener(this, model, 2));
                viewHolder.copyButton.setOnClickListener(new DownloadActionListener(this, model, 3));
                // The position captured here is the one the delete dialog later uses to remove the
                // list entry.
                viewHolder.deleteButton.setOnClickListener(new PostDeleteClickListener(this, model, position));
                return;
            default:
                ProfileViewHolder viewHolder2 = (ProfileViewHolder) holder;
                DataModel2 model2 = (DataModel2) this.items.get(position);
                // A profile row loads a single image, the model's image link, which fills the
                // profile picture view.
                viewHolder2.bioText.setText(model2.getBio());
                viewHolder2.profileName.setText(model2.getProfile_name());
                RequestManager mGlideService2 = Glide.with(this.context);
                String imageLink2 = model2.getImage_link();
                mGlideService2.getClass();
                RequestBuilder drawableToDraw2 = (RequestBuilder) mGlideService2.load(imageLink2).placeholder(R.drawable.ic_instalogo);
                drawableToDraw2.getClass();
                RequestBuilder profileRequest = (RequestBuilder) drawableToDraw2.transform(new CenterCrop());
                ImageView profileImage = viewHolder2.profileImage;
                profileRequest.into(profileImage);
                viewHolder2.downloadAgainButton.setVisibility(View.GONE);
                // Tapping the picture opens it (action 0), share uses action 1 and copy uses
                // action 2 of ActionClickListener.
                profileImage.setOnClickListener(new ActionClickListener(0, this, model2));
                viewHolder2.deleteButton.setOnClickListener(new ProfileDeleteClickListener(this, model2, position));
                viewHolder2.shareButton.setOnClickListener(new ActionClickListener(1, this, model2));
                viewHolder2.copyButton.setOnClickListener(new ActionClickListener(2, this, model2));
                return;
        }
    }
}
