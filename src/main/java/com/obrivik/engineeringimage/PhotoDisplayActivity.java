/*
 * Shows one image in a PhotoView, loaded from the "path" extra. initView must run before initData,
 * which writes to the view that initView looks up.
 */
package com.obrivik.engineeringimage;

import android.net.Uri;

import com.obrivik.engineeringimage.photo.photoview.PhotoView;

public class PhotoDisplayActivity extends BaseActivity {

    private PhotoView img;

    @Override
    public void initView() {
        setContentView(R.layout.activity_photo_display);
        img = (PhotoView) findViewById(R.id.img);
    }


    @Override
    public void initData() {
        String path = getIntent().getStringExtra("path");
        Uri u = Uri.parse(path);
        img.setImageURI(u);
    }
}
