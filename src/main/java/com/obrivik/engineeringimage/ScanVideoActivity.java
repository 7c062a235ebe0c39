/*
 * Plays one stored video passed in the launching intent. initView inflates the layout and looks up
 * the video view and the thumbnail overlay, and initData relies on those fields, so initView must
 * run first. initData sets a title bar whose back arrow closes the screen, fills the thumbnail
 * from the byte extra, and points the VideoView at the file with standard playback controls.
 * Playback starts only when the user taps the overlay.
 */
package com.obrivik.engineeringimage;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.obrivik.engineeringimage.utils.TitleBuilder;

/**
 * Views a stored video: extras "fileName" (the title), "bitmap" (thumbnail bytes, shown until the
 * video plays) and "filePath" (the video file).
 */
public class ScanVideoActivity extends BaseActivity {

    private VideoView video_view;
    private View rl_thumbnail;

    @Override
    public void initView() {
        setContentView(R.layout.activity_scan_video);
        video_view = (VideoView) findViewById(R.id.video_view);
        rl_thumbnail = findViewById(R.id.rl_thumbnail);
    }

    @Override
    public void initData() {
        new TitleBuilder(this).setTitleText(getIntent().getStringExtra("fileName"))
                .setLeftImage(R.mipmap.ic_back_arrow)
                .setLeftOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        byte[] bitmap = getIntent().getByteArrayExtra("bitmap");
        // With no "bitmap" extra the image view keeps whatever the layout gives it. Otherwise the
        // whole array, from index 0 to its length, is decoded.
        if (bitmap != null) {
            ((ImageView) findViewById(R.id.iv_thumbnail)).setImageBitmap(BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length));
        }

        video_view.setVideoPath(getIntent().getStringExtra("filePath"));
        video_view.setMediaController(new MediaController(this));

        // 点击缩略图开始播放
        rl_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay is hidden before start() so the video surface underneath is
                // uncovered. Nothing in this class shows the overlay again.
                rl_thumbnail.setVisibility(View.GONE);
                video_view.start();
            }
        });
    }
}
