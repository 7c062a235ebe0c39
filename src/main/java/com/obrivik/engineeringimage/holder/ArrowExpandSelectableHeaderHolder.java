package com.obrivik.engineeringimage.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obrivik.engineeringimage.R;
import com.unnamed.b.atv.model.TreeNode;

/**
 * Draws a tree node as an arrow, its icon and its text; the arrow shows whether the node is open.
 * The indent per level comes from the tree's container style (TreeNodeStyleCustom).
 */
public class ArrowExpandSelectableHeaderHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    private TextView tv_arrow;

    public ArrowExpandSelectableHeaderHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItemHolder.IconTreeItem value) {
        View view = LayoutInflater.from(context).inflate(R.layout.tree_node_item, null, false);
        tv_arrow = (TextView) view.findViewById(R.id.tv_arrow);
        ((TextView) view.findViewById(R.id.tv_icon)).setText(context.getString(value.icon));
        ((TextView) view.findViewById(R.id.tv_node)).setText(value.text);
        // A leaf has nothing to open, so it shows no arrow.
        tv_arrow.setVisibility(node.isLeaf() ? View.INVISIBLE : View.VISIBLE);
        tv_arrow.setText(node.isExpanded() ? "▼" : "▶");
        return view;
    }

    @Override
    public void toggle(boolean active) {
        tv_arrow.setText(active ? "▼" : "▶");
    }
}
