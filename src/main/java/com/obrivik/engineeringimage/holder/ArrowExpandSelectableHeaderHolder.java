package com.obrivik.engineeringimage.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obrivik.engineeringimage.R;
import com.unnamed.b.atv.model.TreeNode;

/**
 * Draws a tree node as an arrow, its icon and its text, indented by the node's level; the arrow
 * shows whether the node is open.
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
        // Level 1 (a child of the root) starts at the edge; each deeper level moves 20dp right.
        int indent = (int) (20 * context.getResources().getDisplayMetrics().density) * (node.getLevel() - 1);
        view.setPadding(indent, 0, 0, 0);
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
