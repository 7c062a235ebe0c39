/*
 * Callback that reports a clicked view and its position.
 */
package com.obrivik.engineeringimage.utils;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int pos);
}
