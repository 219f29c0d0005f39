package com.obvotor.instacopy.downloader.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.m_2;
import com.bumptech.glide.o_2;

import imaging.ImageTransformation;
import imaging.SamplingStrategy;

import request.RequestConfig;

import res.Ids;
import res.Layouts;

import app.downloads.ui.ActionClickListener;

/**
 * Dialog-styled screen filled from intent extras: title, content1, content2, btn_text and
 * img_link.
 */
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
    setContentView(Layouts.activity_dialog);
    // Outside taps do not close it and back is ignored, so it closes only through its own
    // controls.
    setFinishOnTouchOutside(false);
    text_title = (TextView) findViewById(Ids.txt_title_dialog);
    text_content_1 = (TextView) findViewById(Ids.txt_content1_dialog);
    text_content_2 = (TextView) findViewById(Ids.txt_content2_dialog);
    btn = (Button) findViewById(Ids.btn_dialog);
    img = (ImageView) findViewById(Ids.img_dialog);
    icon_close = (ImageView) findViewById(Ids.icon_close);
    Bundle extras = getIntent().getExtras();
    // Without extras, texts and image stay as the layout defines them and the button gets no
    // listener. The close icon is wired either way.
    if (extras != null) {
      text_title.setText(extras.getString("title"));
      text_content_1.setText(extras.getString("content1"));
      text_content_2.setText(extras.getString("content2"));
      btn.setText(extras.getString("btn_text"));
      o_2 requestManager = com.bumptech.glide.b_2.c(getApplicationContext());
      String imgLink = extras.getString("img_link");
      Context context = requestManager.b;
      com.bumptech.glide.b_2 glide = requestManager.a;
      // The image at img_link is loaded into img through Glide with ImageTransformation applied.
      RequestConfig request = new m_2(glide, requestManager, Drawable.class, context).y(imgLink);
      SamplingStrategy samplingStrategy = SamplingStrategy.DEFAULT;
      ((m_2) request.transform(new ImageTransformation())).w(img);
      // The full extras bundle is handed to the button's listener.
      btn.setOnClickListener(new ActionClickListener(3, this, extras));
    }
    icon_close.setOnClickListener(new listeners.CloseIconListener(this));
  }

  /**
   * Deliberately empty so the back button does nothing.
   */
  @Override
  public void onBackPressed() {}
}
