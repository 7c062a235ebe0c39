package com.obrivik.engineeringimage.video;

import android.widget.MediaController;
import android.widget.VideoView;

import com.obrivik.engineeringimage.BaseActivity;
import com.obrivik.engineeringimage.R;

/**
 * Plays the video file given by the "path" extra at once, with the system media controls.
 */
public class VideoPlayerActivity extends BaseActivity {

    private VideoView video_view;

    @Override
    public void initView() {
        setContentView(R.layout.activity_video_player);
        video_view = (VideoView) findViewById(R.id.video_view);
    }

    @Override
    public void initData() {
        video_view.setMediaController(new MediaController(this));
        video_view.setVideoPath(getIntent().getStringExtra("path"));
        video_view.start();
    }
}
