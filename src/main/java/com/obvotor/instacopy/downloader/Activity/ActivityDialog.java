/*
 * Shows a dialog-style screen whose title, two text lines, button label and image all come from
 * the launching intent's extras. With no extras, the views keep their layout contents and the
 * button gets no click handler. The close icon is wired in either case. Touches outside do not
 * finish the screen and the back key is ignored, so it closes only through its own controls.
 */
package com.obvotor.instacopy.downloader.Activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.obvotor.instacopy.downloader.R;

import app.downloads.ui.ActionClickListener;

public class ActivityDialog extends Activity {
  public TextView text_title;
  public TextView text_content_1;
  public TextView text_content_2;
  public ImageView img;
  public Button btn;
  public ImageView icon_close;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dialog);
    // Together with the empty onBackPressed, this keeps the dialog open until one of its controls
    // is used.
    setFinishOnTouchOutside(false);
    text_title = (TextView) findViewById(R.id.txt_title_dialog);
    text_content_1 = (TextView) findViewById(R.id.txt_content1_dialog);
    text_content_2 = (TextView) findViewById(R.id.txt_content2_dialog);
    btn = (Button) findViewById(R.id.btn_dialog);
    img = (ImageView) findViewById(R.id.img_dialog);
    icon_close = (ImageView) findViewById(R.id.icon_close);
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      text_title.setText(extras.getString("title"));
      text_content_1.setText(extras.getString("content1"));
      text_content_2.setText(extras.getString("content2"));
      btn.setText(extras.getString("btn_text"));
      RequestManager requestManager = Glide.with(getApplicationContext());
      String imgLink = extras.getString("img_link");
      // The image at img_link is loaded into img through Glide, centre-cropped.
      RequestBuilder<Drawable> request = requestManager.load(imgLink);
      request.transform(new CenterCrop()).into(img);
      // The listener receives the same extras, so the button's action can read the values that
      // filled the dialog.
      btn.setOnClickListener(new ActionClickListener(3, this, extras));
    }
    icon_close.setOnClickListener(new listeners.CloseIconListener(this));
  }

  @Override
  public void onBackPressed() {}
}
