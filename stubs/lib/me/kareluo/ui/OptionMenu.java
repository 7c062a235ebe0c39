// Stand-in for me.kareluo.ui:popmenu (OptionMenu), which no registry serves.
package me.kareluo.ui;

import android.view.MenuItem;

/**
 * One entry of a popup menu, made from a MenuItem.
 */
public class OptionMenu {
    private final int id;
    private final CharSequence title;
    private boolean checked;

    public OptionMenu(MenuItem item) {
        id = item.getItemId();
        title = item.getTitle();
        checked = item.isChecked();
    }

    /**
     * The menu item's id.
     */
    public int getId() {
        return id;
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * Flips the checked state.
     */
    public void toggle() {
        checked = !checked;
    }
}
