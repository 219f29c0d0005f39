/*
 * Holds the views and state of the screen where a link is entered and its media previewed. The
 * actual actions live in helper classes: HomeClickListener runs one of five actions chosen by its
 * index, ClearButtonWatcher reacts to typing, and AutoDownloadTask is posted on each resume.
 * Fields are public so those helpers can read and change this fragment directly. The player is not
 * created here; this class only pauses it on pause and releases it when the view goes away.
 */
package com.obvotor.instacopy.downloader.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import api.ApiHelper;

import com.obvotor.instacopy.downloader.DataModel.InstagramMedia;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import home.handlers.AutoDownloadTask;
import home.handlers.ClearButtonWatcher;
import home.handlers.HomeClickListener;

import com.obvotor.instacopy.downloader.R;

public class HomeFragment extends Fragment {

    /**
     * Null until something outside this class creates it, and set back to null once released in
     * onDestroyView.
     */
    public ExoPlayer player;
    public EditText urlInput;
    public ImageButton pasteButton;
    public Button downloadButton;
    public View previewCard;
    public ImageView previewImage;
    public PlayerView playerView;
    public ExtendedFloatingActionButton saveButton;
    public FloatingActionButton copyButton;
    public View loadingLayout;

    /**
     * Not assigned in this class; the helpers set and read it through this public field.
     */
    public InstagramMedia media;
    public ApiHelper apiHelper;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // requireContext throws if the fragment isn't attached, which can't happen during
        // onCreateView.
        apiHelper = new ApiHelper(requireContext());

        urlInput = view.findViewById(R.id.et_url);
        ImageButton clearButton = view.findViewById(R.id.btn_clear);
        pasteButton = view.findViewById(R.id.btn_paste);
        downloadButton = view.findViewById(R.id.btn_download);
        previewCard = view.findViewById(R.id.cv_preview);
        previewImage = view.findViewById(R.id.iv_preview);
        playerView = view.findViewById(R.id.player_view);
        saveButton = view.findViewById(R.id.fab_save);
        copyButton = view.findViewById(R.id.fab_copy);
        loadingLayout = view.findViewById(R.id.loading_layout);

        // The watcher gets the clear button so it can act on it as the text changes.
        urlInput.addTextChangedListener(new ClearButtonWatcher(clearButton));

        // the index selects the action the shared listener runs
        clearButton.setOnClickListener(new HomeClickListener(this, 0));
        pasteButton.setOnClickListener(new HomeClickListener(this, 1));
        downloadButton.setOnClickListener(new HomeClickListener(this, 2));
        saveButton.setOnClickListener(new HomeClickListener(this, 3));
        copyButton.setOnClickListener(new HomeClickListener(this, 4));

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        if (player != null) {
            player.release();
            // Nulling it after release makes the later null checks in onPause and onDestroyView
            // skip a player that can no longer be used.
            player = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (player != null) {
            // Only stops playback; the player and its media stay loaded so playback can carry on
            // after resume.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs again on every resume, half a second later on the main thread, with index 4 and
        // this fragment handed to the task.
        new Handler(Looper.getMainLooper()).postDelayed(new AutoDownloadTask(4, this), 500);
    }
}
