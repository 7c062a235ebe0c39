/*
 * Supplies spinner rows that show each Dictionary entry's name using the utils_spinner_black
 * layout. The TextView itself is stored as the row's tag, so recycled rows reuse it without a
 * holder class, and item ids are plain positions.
 */
package com.obrivik.engineeringimage.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrivik.engineeringimage.R;
import com.obrivik.engineeringimage.datamodel.Dictionary;

import java.util.List;

public class SpinnerDictionaryAdapter extends BaseAdapter {
    private Context context;
    private List<Dictionary> listSpinnerBean;

    public SpinnerDictionaryAdapter(Context context, List<Dictionary> listSpinnerBean) {
        this.context = context;
        this.listSpinnerBean = listSpinnerBean;
    }

    @Override
    public int getCount() {
        return listSpinnerBean.size();
    }

    @Override
    public Dictionary getItem(int i) {
        return listSpinnerBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id means nothing beyond the current list order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.utils_spinner_black,null);
            textView = (TextView) view.findViewById(R.id.spinner);
            // Keeping the TextView as the tag lets the else branch skip findViewById for reused
            // rows.
            view.setTag(textView);
        }else {
            textView = (TextView) view.getTag();
        }
        textView.setText(getItem(i).getName());
        return view;
    }
}
