package com.obrivik.engineeringimage.holder;

/**
 * Holds the value type of the parts tree nodes; ArrowExpandSelectableHeaderHolder draws them.
 */
public class IconTreeItemHolder {

    /**
     * A tree node's value: icon is a string resource (an icon-font glyph), text the label.
     */
    public static class IconTreeItem {
        public int icon;
        public String text;

        public IconTreeItem(int icon, String text) {
            this.icon = icon;
            this.text = text;
        }
    }
}
