/*
 * Handles taps on a saved post row, choosing by the action code given at construction. Codes 0 and
 * 1 open the post as an image or as a video, code 2 shares it, and any other code copies the post
 * text to the clipboard. To view or share, it uses a FileProvider URI for the file saved under the
 * app's subfolder of the public Downloads directory when that file exists. Otherwise it uses the
 * remote link from the model. MediaListAdapter creates one instance per button each time it binds
 * a post.
 */
package app.downloads.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.obvotor.instacopy.downloader.DataModel.DataModel;

import java.io.File;

public final class DownloadActionListener implements View.OnClickListener {
    /**
     * 0 opens an image, 1 plays a video, 2 shares, and anything else copies the text;
     * MediaListAdapter passes 3 for the copy button.
     */
    public final int action;
    public final MediaListAdapter adapter;
    public final DataModel model;

    public DownloadActionListener(MediaListAdapter adapter, DataModel model, int action) {
        this.action = action;
        this.adapter = adapter;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Intent intent = new Intent("android.intent.action.VIEW");
                DataModel dataModel = this.model;
                // The model's image value serves as the file name under Downloads, for videos as
                // well as images.
                String path = dataModel.getImage();
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/InstaCopy/", path);
                // If nothing is saved there, or the path is a directory, the remote link is opened
                // instead and no read grant is added.
                if (!file.exists() || file.isDirectory()) {
                    intent.setDataAndType(Uri.parse(dataModel.getImage_link()), "image/jpg");
                    this.adapter.context.startActivity(Intent.createChooser(intent, "Open with..."));
                    return;
                }
                MediaListAdapter mediaListAdapter = this.adapter;
                intent.setDataAndType(FileProvider.getUriForFile(mediaListAdapter.context, mediaListAdapter.context.getPackageName() + ".provider", file), "image/jpg");
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read the
                // content URI.
                intent.addFlags(1);
                this.adapter.context.startActivity(Intent.createChooser(intent, "Open with..."));
                return;
            case 1:
                Intent intent2 = new Intent("android.intent.action.VIEW");
                DataModel dataModel2 = this.model;
                String path2 = dataModel2.getImage();
                File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/InstaCopy/", path2);
                if (!file2.exists() || file2.isDirectory()) {
                    intent2.setDataAndType(Uri.parse(dataModel2.getImage_link()), "video/mp4");
                    this.adapter.context.startActivity(Intent.createChooser(intent2, "Play Video with..."));
                    return;
                }
                MediaListAdapter mediaListAdapter2 = this.adapter;
                intent2.setDataAndType(FileProvider.getUriForFile(mediaListAdapter2.context, mediaListAdapter2.context.getPackageName() + ".provider", file2), "video/mp4");
                intent2.addFlags(1);
                this.adapter.context.startActivity(Intent.createChooser(intent2, "Play Video with..."));
                return;
            case 2:
                Intent intent3 = new Intent("android.intent.action.SEND");
                DataModel dataModel3 = this.model;
                if (dataModel3.getType().equals("image")) {
                    intent3.setType("image/jpg");
                } else {
                    intent3.setType("video/*");
                }
                String path3 = dataModel3.getImage();
                File file3 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/InstaCopy/", path3);
                if (!file3.exists() || file3.isDirectory()) {
                    intent3.putExtra("android.intent.extra.STREAM", Uri.parse(dataModel3.getImage_link()));
                } else {
                    MediaListAdapter mediaListAdapter3 = this.adapter;
                    intent3.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(mediaListAdapter3.context, mediaListAdapter3.context.getPackageName() + ".provider", file3));
                    intent3.addFlags(1);
                }
                this.adapter.context.startActivity(Intent.createChooser(intent3, "Share with..."));
                return;
            default:
                MediaListAdapter mediaListAdapter4 = this.adapter;
                Context context = mediaListAdapter4.context;
                // Copies the post text under the clip label "Copied text" and confirms with a
                // short toast (0 is Toast.LENGTH_SHORT).
                String content = this.model.getContent();
                mediaListAdapter4.getClass();
                ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Copied text", content));
                Toast.makeText(context, "Copied to clipboard", 0).show();
                return;
        }
    }
}
