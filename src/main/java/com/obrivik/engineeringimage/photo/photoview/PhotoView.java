package com.obrivik.engineeringimage.photo.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image view; pinch, double-tap and drag come from the PhotoView library.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
