package com.obrivik.engineeringimage.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具类
 */
public class ToastUtils {

    /**
     * 显示短时提示
     * @param context 上下文
     * @param msg 提示内容
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
