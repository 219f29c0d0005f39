/*
 * Handles taps on a saved profile row and on one dialog link, choosing its behaviour from the
 * action code fixed at construction. Codes 0 and 1 build a VIEW or SEND intent for the profile
 * image. Both prefer the copy saved under the public Downloads directory and fall back to the
 * remote image link. Code 2 copies the bio to the clipboard. Any other code treats the target as
 * an ActivityDialog and the data as a Bundle. MediaListAdapter creates codes 0 to 2 with itself as
 * target and a DataModel2 as data, and the casts in each branch depend on that pairing.
 */
package app.downloads.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.obvotor.instacopy.downloader.Activity.ActivityDialog;
import com.obvotor.instacopy.downloader.DataModel.DataModel2;

import java.io.File;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; target and data must be of the classes that branch casts to,
     * or onClick throws ClassCastException.
     */
    public final int action;
    public final Object data;
    public final Object target;

    public ActionClickListener(int action, Object target, Object data) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Uri fromFile;
        switch (this.action) {
            case 0:
                Intent intent = new Intent("android.intent.action.VIEW");
                DataModel2 dataModel2 = (DataModel2) this.data;
                String profile = dataModel2.getProfile();
                // The saved file is looked up by using the profile value as a file name inside the
                // app's subfolder of Downloads.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/InstaCopy/", profile);
                // If the path is missing or names a directory, the remote link is opened instead,
                // so there is still something to show.
                if (!file.exists() || file.isDirectory()) {
                    intent.setDataAndType(Uri.parse(dataModel2.getImage_link()), "image/jpg");
                    ((MediaListAdapter) this.target).context.startActivity(Intent.createChooser(intent, "Open with..."));
                    return;
                }
                MediaListAdapter mediaListAdapter = (MediaListAdapter) this.target;
                // FileProvider turns the file into a content URI whose authority is the package
                // name plus ".provider". Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the
                // chosen app read that URI.
                intent.setDataAndType(FileProvider.getUriForFile(mediaListAdapter.context, mediaListAdapter.context.getPackageName() + ".provider", file), "image/jpg");
                intent.addFlags(1);
                ((MediaListAdapter) this.target).context.startActivity(Intent.createChooser(intent, "Open with..."));
                return;
            case 1:
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("image/jpg");
                DataModel2 dataModel22 = (DataModel2) this.data;
                String profile2 = dataModel22.getProfile();
                File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/InstaCopy/", profile2);
                if (!file2.exists() || file2.isDirectory()) {
                    fromFile = Uri.parse(dataModel22.getImage_link());
                } else {
                    MediaListAdapter mediaListAdapter2 = (MediaListAdapter) this.target;
                    fromFile = FileProvider.getUriForFile(mediaListAdapter2.context, mediaListAdapter2.context.getPackageName() + ".provider", file2);
                    intent2.addFlags(1);
                }
                // The stream extra carries whichever URI was chosen above, remote or local.
                intent2.putExtra("android.intent.extra.STREAM", fromFile);
                ((MediaListAdapter) this.target).context.startActivity(Intent.createChooser(intent2, "Share with..."));
                return;
            case 2:
                MediaListAdapter mediaListAdapter3 = (MediaListAdapter) this.target;
                Context context = mediaListAdapter3.context;
                String bio = ((DataModel2) this.data).getBio();
                mediaListAdapter3.getClass();
                ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Copied text", bio));
                Toast.makeText(context, "Copied to clipboard", 0).show();
                return;
            default:
                ((ActivityDialog) this.target).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((Bundle) this.data).getString("action"))));
                return;
        }
    }
}
