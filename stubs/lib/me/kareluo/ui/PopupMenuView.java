// Stand-in for me.kareluo.ui:popmenu (PopupMenuView), which no registry serves.
package me.kareluo.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup by an anchor view listing the titles of a menu resource's items. Tapping an entry calls
 * the listener and closes the popup.
 */
public class PopupMenuView extends PopupWindow {
    // Sides of the anchor the popup may take, tried in the order given to setSites.
    private static final int SITE_LEFT = 0;
    private static final int SITE_TOP = 1;
    private static final int SITE_RIGHT = 2;
    private static final int SITE_BOTTOM = 3;

    private final OptionMenuView mMenuView;
    private int[] mSites = {SITE_BOTTOM, SITE_TOP, SITE_LEFT, SITE_RIGHT};
    private OptionMenuView.OnOptionMenuClickListener mListener;

    /**
     * @param context 上下文
     * @param menuRes menu resource filling the menu
     * @param menu the menu to fill, its visible items become the entries
     */
    public PopupMenuView(Context context, int menuRes, Menu menu) {
        super(context);
        new MenuInflater(context).inflate(menuRes, menu);
        List<OptionMenu> menus = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                menus.add(new OptionMenu(item));
            }
        }

        mMenuView = new OptionMenuView(context);
        mMenuView.setOptionMenus(menus);
        mMenuView.setOnOptionMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                boolean handled = mListener != null && mListener.onOptionMenuClick(position, menu);
                dismiss();
                return handled;
            }
        });

        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * LinearLayout.VERTICAL lists the entries one under another, HORIZONTAL side by side.
     */
    public void setOrientation(int orientation) {
        mMenuView.setOrientation(orientation);
    }

    /**
     * Sides of the anchor to try, in order: 0 left, 1 top, 2 right, 3 bottom. The first side
     * where the popup fits on the screen is taken, else the first one given.
     */
    public void setSites(int... sites) {
        if (sites != null && sites.length > 0) {
            mSites = sites;
        }
    }

    public void setOnMenuClickListener(OptionMenuView.OnOptionMenuClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the popup next to the anchor.
     */
    public void show(View anchor) {
        DisplayMetrics dm = anchor.getResources().getDisplayMetrics();
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;
        mMenuView.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenH, View.MeasureSpec.AT_MOST));
        int w = mMenuView.getMeasuredWidth();
        int h = mMenuView.getMeasuredHeight();
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);

        int[] pos = null;
        for (int site : mSites) {
            int[] p = position(site, loc, anchor, w, h, screenW, screenH);
            if (p[0] >= 0 && p[1] >= 0 && p[0] + w <= screenW && p[1] + h <= screenH) {
                pos = p;
                break;
            }
        }
        if (pos == null) {
            pos = position(mSites[0], loc, anchor, w, h, screenW, screenH);
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, pos[0], pos[1]);
    }

    /**
     * Top-left corner of the popup on the given side of the anchor. Above or below, it is centred
     * on the anchor; left or right, its top is level with the anchor's. Kept on the screen.
     */
    private static int[] position(int site, int[] loc, View anchor, int w, int h, int screenW, int screenH) {
        int x;
        int y;
        if (site == SITE_LEFT || site == SITE_RIGHT) {
            x = site == SITE_LEFT ? loc[0] - w : loc[0] + anchor.getWidth();
            y = Math.max(0, Math.min(loc[1], screenH - h));
        } else {
            x = Math.max(0, Math.min(loc[0] + (anchor.getWidth() - w) / 2, screenW - w));
            y = site == SITE_TOP ? loc[1] - h : loc[1] + anchor.getHeight();
        }
        return new int[]{x, y};
    }
}
