// Stand-in for xUtils (com.lidroid.xutils.util.LogUtils), which no registry serves.
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Logs through android.util.Log.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(String content) {
        Log.d(TAG, content);
    }

    public static void e(String content) {
        Log.e(TAG, content);
    }
}
