/*
 * Supplies spinner rows that show each Section's name using the spiner_text_item layout. The
 * TextView is stored directly as the row's tag so recycled rows reuse it, and each item id is the
 * Section's own id rather than its position.
 */
package com.obrivik.engineeringimage.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrivik.engineeringimage.R;
import com.obrivik.engineeringimage.datamodel.Section;

import java.util.List;

public class SpinnerSectionAdapter extends BaseAdapter {

    private Context mContext;
    private List<Section> mSectionList;

    public SpinnerSectionAdapter(Context mContext, List<Section> mSectionList) {
        this.mContext = mContext;
        this.mSectionList = mSectionList;
    }

    @Override
    public int getCount() {
        return mSectionList.size();
    }

    @Override
    public Section getItem(int i) {
        return mSectionList.get(i);
    }

    /**
     * Returning the Section's own id means an id from a selection event names the record, not just
     * where it sits in the list.
     */
    @Override
    public long getItemId(int i) {
        return mSectionList.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        if (view==null){
            view = LayoutInflater.from(mContext).inflate(R.layout.spiner_text_item,null);
            textView = (TextView) view.findViewById(R.id.tv_spinner);
            // Keeping the TextView as the tag lets the else branch skip findViewById for reused
            // rows.
            view.setTag(textView);
        }else {
            textView = (TextView) view.getTag();
        }
        textView.setText(getItem(i).getSectionName());
        return view;
    }
}
