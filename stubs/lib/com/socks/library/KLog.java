// Stand-in for com.github.zhaokaiqiang.klog (KLog), which no registry serves.
package com.socks.library;

import android.util.Log;

/**
 * Logs through android.util.Log.
 */
public class KLog {
    private static final String TAG = "KLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
