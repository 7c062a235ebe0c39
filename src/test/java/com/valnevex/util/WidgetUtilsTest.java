/*
 * Robolectric tests of WidgetUtils' UI helpers, each run on a freshly built Activity. They cover
 * the single-click listener and the isFastClick throttle, and the spots dialog and spots progress
 * dialog reached through ShadowDialog. Toasts are read back through ShadowToast and the snackbar
 * through the view tree. inRangeOfView is checked with synthetic touch events. Tests that look up
 * views shown through the main looper idle it first, and the click test sleeps so the throttle's
 * time starts clear.
 */
package com.valnevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrivik.engineeringimage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetUtilsTest {

    @Test
    public void secondClickWithinHalfASecondIsDropped() throws Exception {
        // isFastClick is static and is expected to see this listener's clicks, so the click time
        // it compares against is shared across tests; sleeping 600 ms first puts any earlier click
        // outside the window, which this test shows is shorter than 600 ms.
        Thread.sleep(600);
        // A one-element array lets the anonymous listener increment a count captured from the
        // enclosing method.
        int[] clicks = {0};
        View button = new View(Robolectric.buildActivity(Activity.class).setup().get());
        button.setOnClickListener(new WidgetUtils.OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                clicks[0]++;
            }
        });
        button.performClick();
        button.performClick();
        // The second performClick came right after the first and was dropped, so onSingleClick ran
        // once.
        assertEquals(1, clicks[0]);
        // Just after the kept click isFastClick reports true; after another 600 ms it reports
        // false.
        assertTrue(WidgetUtils.isFastClick());
        Thread.sleep(600);
        assertFalse(WidgetUtils.isFastClick());
    }

    @Test
    public void spotsDialogsShowTheTextAndProgressAndHide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetUtils.showSpotsDialog(activity, R.string.app_name);
        // The reference is kept so the test can check that hideSpotsDialog dismissed this same
        // dialog.
        Dialog spots = ShadowDialog.getLatestDialog();
        assertTrue(spots.isShowing());
        // The title view's id comes from the spots-dialog library's R; the expected text is the
        // app_name string passed in.
        assertEquals("工程影像", ((TextView) spots.findViewById(dmax.dialog.R.id.dmax_spots_title)).getText().toString());
        WidgetUtils.hideSpotsDialog();
        assertFalse(spots.isShowing());

        WidgetUtils.showSpotsProgressDialog(activity, R.string.app_name);
        Dialog progress = ShadowDialog.getLatestDialog();
        // setSpotsProgress is given no dialog, so it acts on the one showSpotsProgressDialog has
        // just shown; the value 40 is read back from its bar.
        WidgetUtils.setSpotsProgress(40);
        // The first child of android.R.id.content is the dialog's layout, which holds the message
        // TextView at index 0 and the ProgressBar at index 1, in the order the dialog adds them.
        ViewGroup layout = (ViewGroup) ((ViewGroup) progress.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(progress.isShowing());
        assertEquals("工程影像", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals(40, ((ProgressBar) layout.getChildAt(1)).getProgress());
        WidgetUtils.hideSpotsProgressDialog();
        assertFalse(progress.isShowing());
    }

    @Test
    public void toastAndSnackBarShowTheMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetUtils.showToast(activity, R.string.app_name);
        assertEquals("工程影像", ShadowToast.getTextOfLatestToast());
        WidgetUtils.showToast(activity, "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        WidgetUtils.showSnackBar(activity, "网络已断开");
        // Idles the main looper before looking up the snackbar's message, so any work it posted
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = activity.findViewById(com.github.mrengineer13.snackbar.R.id.snackMessage);
        assertEquals("网络已断开", message.getText().toString());
        assertTrue(message.isShown());
    }

    @Test
    public void pointsOnTheEdgeAreInRangeOfView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 50);
        // The view is 100 by 50 pixels, set 10 from the left and 20 from the top of its parent.
        params.setMargins(10, 20, 0, 0);
        activity.setContentView(view, params);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Window decor can shift the content, so the test reads the real screen position instead
        // of assuming (10, 20); the top is only known to be at least 20.
        assertTrue(at[1] >= 20);
        // Both corners count as inside: (x, y) and (x+100, y+50) are in range, while x-1 and y+51
        // fall outside, so bounds are inclusive on both ends of each axis.
        assertTrue(inRange(view, at[0], at[1]));
        assertTrue(inRange(view, at[0] + 100, at[1] + 50));
        assertFalse(inRange(view, at[0] - 1, at[1] + 25));
        assertFalse(inRange(view, at[0] + 50, at[1] + 51));
    }

    private static boolean inRange(View view, float x, float y) {
        // A freshly obtained event has no offset, so its raw and local coordinates both equal x
        // and y, and the screen coordinates hold whichever of them inRangeOfView reads.
        return WidgetUtils.inRangeOfView(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
