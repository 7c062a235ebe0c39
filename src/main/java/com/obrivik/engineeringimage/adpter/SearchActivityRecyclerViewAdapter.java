/*
 * Lists PartEntity results in a RecyclerView, one row per entry, showing its name. Positions map
 * directly to list indexes with no heading row. A tap passes that index to the optional listener,
 * so the caller can look the chosen entity up in the same list it gave the constructor. There is
 * no update method, so the list changes only if the caller edits it in place and calls a notify
 * method.
 */
package com.obrivik.engineeringimage.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrivik.engineeringimage.R;
import com.obrivik.engineeringimage.datamodel.PartEntity;
import com.obrivik.engineeringimage.utils.OnItemClickListener;

import java.util.List;

/**
 * Search results: one row per part instance, showing its name.
 */
public class SearchActivityRecyclerViewAdapter extends RecyclerView.Adapter<SearchActivityRecyclerViewAdapter.SearchViewHolder> {

    private Context mContext;
    /**
     * Held by reference. getItemCount and onBindViewHolder read it directly, so a null list fails
     * at the first layout.
     */
    private List<PartEntity> mPartEntities;
    private OnItemClickListener mOnItemClickListener;

    public SearchActivityRecyclerViewAdapter(Context context, List<PartEntity> partEntities) {
        mContext = context;
        mPartEntities = partEntities;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_search, parent, false);
        return new SearchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        holder.tv_search.setText(mPartEntities.get(position).getPartEntityName());
    }

    @Override
    public int getItemCount() {
        return mPartEntities.size();
    }

    class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_search;

        public SearchViewHolder(View itemView) {
            super(itemView);
            tv_search = (TextView) itemView.findViewById(R.id.tv_search);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition can return NO_POSITION (-1) while an update is pending, so a
                // listener that indexes the list should check for it.
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
