/*
 * Feeds Section names into a RecyclerView shown inside a MaterialDialog and turns row taps into
 * callbacks. Because it implements MDAdapter, the dialog hands itself over through setDialog. When
 * a row is tapped, its view holder reads that dialog, the tapped position and the Section at that
 * position from its adapter, and passes all three to the ItemClickCallback given at construction.
 */
package com.obrivik.engineeringimage.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDAdapter;
import com.obrivik.engineeringimage.R;
import com.obrivik.engineeringimage.datamodel.Section;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> implements MDAdapter {

    private MaterialDialog dialog;
    private Context mContext;
    private List<Section> mSectionList;
    private ItemClickCallback mItemClickCallback;

    public MyAdapter(List<Section> sections, Context context, ItemClickCallback callback) {
        mSectionList = sections;
        mContext = context;
        mItemClickCallback = callback;
        notifyDataSetChanged();
    }

    public Section getItem(int position) {
        return mSectionList.get(position);
    }

    /**
     * Part of MDAdapter; the dialog stored here is the one later handed to onItemClick, so the
     * callback can act on or dismiss it.
     */
    @Override
    public void setDialog(MaterialDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_recycler_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(v, this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_recy.setText(mSectionList.get(position).getSectionName());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return mSectionList == null ? 0 : mSectionList.size();
    }

    /**
     * Declared as an inner class so it can reach the adapter's private callback and dialog through
     * mMyAdapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView tv_recy;
        MyAdapter mMyAdapter;

        public MyViewHolder(View itemView, MyAdapter adapter) {
            super(itemView);
            tv_recy = (TextView) itemView.findViewById(R.id.tv_recy);
            mMyAdapter = adapter;
            // The whole row is clickable, not only the text.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no callback supplied, a tap does nothing.
            if (mMyAdapter.mItemClickCallback != null) {
                mMyAdapter.mItemClickCallback.onItemClick(mMyAdapter.dialog,
                        getAdapterPosition(), mMyAdapter.getItem(getAdapterPosition()));
            }
        }
    }


    /**
     * Implemented by the caller to receive the dialog, the adapter position and the Section of the
     * tapped row.
     */
    public interface ItemClickCallback {

        void onItemClick(MaterialDialog dialog, int i, Section section);
    }
}
