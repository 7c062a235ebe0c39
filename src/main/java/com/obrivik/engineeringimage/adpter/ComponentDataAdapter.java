/*
 * Supplies rows for a list of GouJianEntity items, each showing the entity name, a red background
 * with white text for the one selected position, and an indicator image when the item's flag is
 * "1". Rows are recycled through a ViewPileHolde stored as the view tag, so every getView call
 * must reset both the highlight and the indicator, not just set them for matching rows.
 */
package com.obrivik.engineeringimage.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.engineeringimage.R;
import com.obrivik.engineeringimage.datamodel.GouJianEntity;

import java.util.List;

public class ComponentDataAdapter extends BaseAdapter {

    private Context mContext;
    private List<GouJianEntity> mGouJianList;
    /**
     * Position currently highlighted; -1 matches no row, so nothing is highlighted until
     * setSeclection is called.
     */
    private int clickTemp = -1;

    public ComponentDataAdapter(Context mContext, List<GouJianEntity> gouJianEntities) {
        this.mContext = mContext;
        this.mGouJianList = gouJianEntities;
    }

    /**
     * Only records the position; rows already on screen keep their old colours until the list
     * redraws them, for example after notifyDataSetChanged.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    @Override
    public int getCount() {
        return mGouJianList.size();
    }

    @Override
    public GouJianEntity getItem(int i) {
        return mGouJianList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewPileHolde vph;
        if (view == null) {
            vph = new ViewPileHolde();
            // Inflated only when no recycled view is offered; the holder caches the three child
            // views so later binds skip findViewById.
            view = LayoutInflater.from(mContext).inflate(R.layout.component_list_item, null);
            vph.fl_layout = (FrameLayout) view.findViewById(R.id.fl_layout);
            vph.tv_goujianName = (TextView) view.findViewById(R.id.tv_goujianName);
            vph.iv_isdata = (ImageView) view.findViewById(R.id.iv_isdata);
            view.setTag(vph);
        } else {
            vph = (ViewPileHolde) view.getTag();
        }
        // Both branches set background and text colour because a recycled view may still carry the
        // highlight from the position it showed before.
        if (clickTemp == i) {
            vph.fl_layout.setBackgroundResource(R.color.red);
            vph.tv_goujianName.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            vph.fl_layout.setBackgroundResource(R.color.white);
            vph.tv_goujianName.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        vph.tv_goujianName.setText(getItem(i).getGoujianEntityName());
        // Any flag other than "1" hides the image with GONE, so it also gives up its space in the
        // row.
        if (getItem(i).getFlag().equals("1")) {
            vph.iv_isdata.setVisibility(View.VISIBLE);
        } else {
            vph.iv_isdata.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewPileHolde {
        FrameLayout fl_layout;
        TextView tv_goujianName;
        ImageView iv_isdata;
    }
}
