/*
 * Builds a titleless progress dialog entirely in code, a spinner followed by a message line, and
 * keeps the message TextView so setMessage and clearDialog can change the text later. Instances
 * come only from createDialog, since the constructor is private.
 */
package com.obrivik.engineeringimage.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载提示框：一个转圈进度条和一行提示文字
 */
public class CustomProgressDialog extends Dialog {
    private TextView tvMessage;

    private CustomProgressDialog(Context context) {
        super(context);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 16 dp in pixels for this screen, e.g. 32 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        tvMessage = new TextView(context);
        // Left padding only, as the gap between spinner and text.
        tvMessage.setPadding(padding, 0, 0, 0);
        layout.addView(tvMessage);

        setContentView(layout);
    }

    /**
     * 创建加载提示框
     * @param context 上下文
     * @return 新的提示框
     */
    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    /**
     * 设置提示文字；提示框已显示时立即更新
     * @param message 提示文字
     */
    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    /**
     * 清空提示文字(上传结束关闭提示框后调用)
     */
    public void clearDialog() {
        tvMessage.setText("");
    }
}
