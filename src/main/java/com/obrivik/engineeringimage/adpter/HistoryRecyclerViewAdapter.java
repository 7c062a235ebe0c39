/*
 * Shows a list of History records in a RecyclerView under a fixed heading row. onBindViewHolder
 * shifts every position by one so that row 0 is the heading. Each row's click goes to the
 * registered listener with the raw adapter position, which counts the heading. update swaps in a
 * new list and redraws all rows.
 */
package com.obrivik.engineeringimage.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrivik.engineeringimage.R;
import com.obrivik.engineeringimage.datamodel.History;
import com.obrivik.engineeringimage.utils.OnItemClickListener;

import java.util.List;

/**
 * Search history rows: row 0 is the heading, row n shows histories[n - 1].
 */
public class HistoryRecyclerViewAdapter extends RecyclerView.Adapter<HistoryRecyclerViewAdapter.HistoryViewHolder> {

    private Context mContext;
    private List<History> mHistories;
    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public HistoryRecyclerViewAdapter(Context context, List<History> histories) {
        mContext = context;
        mHistories = histories;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Shows the given list in place of the old one.
     */
    public void update(List<History> histories) {
        // The adapter stores the list reference it is given. Later in-place changes to that list
        // appear only after another notify call.
        mHistories = histories;
        notifyDataSetChanged();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // Position 0 always shows the heading. A position p greater than 0 shows mHistories[p -
        // 1]; for example, row 3 shows the record at index 2.
        holder.tv_history.setText(position == 0 ? "历史记录" : mHistories.get(position - 1).getContent());
    }

    @Override
    public int getItemCount() {
        // One more than the records, for the heading row.
        return mHistories.size() + 1;
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_history;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            tv_history = (TextView) itemView.findViewById(R.id.tv_history);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // The position passed here counts the heading, so a listener must subtract one to
                // index mHistories, and position 0 means the heading was tapped.
                // getAdapterPosition returns NO_POSITION (-1) while a layout update is pending.
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
