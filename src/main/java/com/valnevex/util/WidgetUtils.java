/*
 * Shared UI helpers for click debouncing, a pair of non-cancelable progress dialogs, hit testing,
 * and toast, snackbar and settings shortcuts. isFastClick keeps one static timestamp for the whole
 * process, so OnSingleClickListener debounces clicks across every view that uses it, not per view.
 * Each dialog is held in a static field between its show call and the matching hide call, which
 * dismisses it and clears the field. setSpotsProgress updates only the progress dialog currently
 * held.
 */
package com.valnevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.github.mrengineer13.snackbar.SnackBar;

import dmax.dialog.SpotsDialog;
import dmax.dialog.SpotsProgressDialog;

public class WidgetUtils {
    // 两次点击按钮之间的点击间隔不能少于500毫秒
    private static final long MIN_CLICK_INTERVAL = 500;

    /**
     * Time of the last accepted click. It starts at 0, so the first click is accepted.
     */
    private static long mLastClickTime;
    private static SpotsDialog mSpotsDialog;
    private static SpotsProgressDialog mSpotsProgressDialog;

    /**
     * 快速点击判断
     * @return
     */
    public synchronized static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Only accepted clicks move the timestamp. Example: clicks at 0, 300 and 600 ms are
        // accepted, rejected (300 < 500), then accepted (600 ms after the last accepted one).
        // Math.abs also treats a backward clock jump of under 500 ms as a fast click.
        if ((Math.abs(curClickTime - mLastClickTime)) < MIN_CLICK_INTERVAL) {
            flag = true;
        } else {
            //记录上一次点击时间
            mLastClickTime = curClickTime;
        }

        return flag;
    }

    /**
     * 加载进度框
     * @param context 上下文
     * @param resId 进度显示字串resId
     */
    public static void showSpotsDialog(Context context, int resId) {
        // Replaces any previously held reference, so hideSpotsDialog dismisses only the dialog
        // stored last. The dialog cannot be cancelled, so it stays until hideSpotsDialog runs.
        mSpotsDialog = new SpotsDialog(context, context.getString(resId));
        mSpotsDialog.setCancelable(false);
        mSpotsDialog.show();
    }

    /**
     * 隐藏加载进度框
     */
    public static void hideSpotsDialog() {
        if (mSpotsDialog != null) {
            mSpotsDialog.dismiss();
        }
        mSpotsDialog = null;
    }

    /**
     * 加载进度条框
     * @param context 上下文
     * @param resId 进度显示字串resId
     */
    public static void showSpotsProgressDialog(Context context, int resId) {
        // Same rule as showSpotsDialog: the newest progress dialog replaces the stored one and
        // stays until hideSpotsProgressDialog runs.
        mSpotsProgressDialog = new SpotsProgressDialog(context, context.getString(resId));
        mSpotsProgressDialog.setCancelable(false);
        mSpotsProgressDialog.show();
    }

    /**
     * 设置加载进度
     * @param progress
     */
    public static void setSpotsProgress(int progress) {
        // Does nothing when no progress dialog is currently held.
        if (mSpotsProgressDialog != null) {
            mSpotsProgressDialog.setProgress(progress);
        }
    }

    /**
     * 隐藏加载进度框
     */
    public static void hideSpotsProgressDialog() {
        if (mSpotsProgressDialog != null){
            mSpotsProgressDialog.dismiss();
        }
        mSpotsProgressDialog = null;
    }


    public abstract static class OnSingleClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            if (!WidgetUtils.isFastClick()) {
                onSingleClick(v);
            }
        }

        public abstract void onSingleClick(View view);
    }

    /**
     * 判断某点事件是否发生在某view之内
     * @param view
     * @param ev MotionEvent
     * @return
     */
    public static boolean inRangeOfView(View view, MotionEvent ev){
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Compares the event's x and y with the view's on-screen rectangle, and edges count as
        // inside. Example: a view at screen position (100, 200) sized 50 by 30 accepts x from 100
        // to 150 and y from 200 to 230.
        if (ev.getX() < x || ev.getX() > (x + view.getWidth())
                || ev.getY() < y || ev.getY() > (y + view.getHeight())){
            return false;
        }
        return true;
    }

    /**
     * 跳转到系统设置界面
     * @param context 上下文对象
     */
    public static void gotoSettingUi(Context context) {
        // A null context is a silent no-op.
        if(context == null) {
            return;
        }

        Intent it = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(it);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackBar(Activity act, String msg) {
        new SnackBar.Builder(act).withMessage(msg).show();
    }

    public static void showSnackBar(Context context, View v, String msg) {
        // This overload anchors the snackbar with both a context and a view and passes a duration
        // value of 1000. The Activity overload keeps the builder's default duration.
        new SnackBar.Builder(context, v).withMessage(msg).withDuration((short) 1000).show();
    }
}
