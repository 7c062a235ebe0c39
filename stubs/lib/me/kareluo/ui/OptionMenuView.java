// Stand-in for me.kareluo.ui:popmenu (OptionMenuView), which no registry serves.
package me.kareluo.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row (or column) of menu entries, one TextView per entry showing its title.
 */
public class OptionMenuView extends LinearLayout {
    private OnOptionMenuClickListener mListener;

    public OptionMenuView(Context context) {
        super(context);
    }

    /**
     * Shows one TextView per entry, in order.
     */
    public void setOptionMenus(final List<OptionMenu> menus) {
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < menus.size(); i++) {
            final int position = i;
            final OptionMenu menu = menus.get(i);
            TextView item = new TextView(getContext());
            item.setText(menu.getTitle());
            item.setTextColor(Color.BLACK);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onOptionMenuClick(position, menu);
                    }
                }
            });
            addView(item);
        }
    }

    public void setOnOptionMenuClickListener(OnOptionMenuClickListener listener) {
        mListener = listener;
    }

    public interface OnOptionMenuClickListener {
        /**
         * An entry was tapped.
         * @param position the entry's index
         * @param menu the entry
         * @return true when handled
         */
        boolean onOptionMenuClick(int position, OptionMenu menu);
    }
}
