/*
 * Supplies spinner rows that show each LineBean.Datas entry's name using the utils_spinner_grey
 * layout. The TextView is stored directly as the row's tag so recycled rows reuse it, and item ids
 * are plain positions.
 */
package com.obrivik.engineeringimage.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrivik.engineeringimage.R;
import com.obrivik.engineeringimage.bean.LineBean;

import java.util.List;

public class SpinnerLineAdapter extends BaseAdapter {
    private Context context;
    private List<LineBean.Datas> listSpinnerBean;

    public SpinnerLineAdapter(Context context, List<LineBean.Datas> listSpinnerBean) {
        this.context = context;
        this.listSpinnerBean = listSpinnerBean;
    }

    @Override
    public int getCount() {
        return listSpinnerBean.size();
    }

    @Override
    public LineBean.Datas getItem(int i) {
        return listSpinnerBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so it changes whenever the list order changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.utils_spinner_grey,null);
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
