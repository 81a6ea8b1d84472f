/*
 * Lists household members by name and relation in a plain RecyclerView, with a divider view
 * between rows. The adapter keeps a reference to the caller's list, and Refresh swaps in a new one
 * and redraws every row. Taps are sent to an optional OnItemClickListener with the row's current
 * adapter position.
 */
package com.fennolin.helpool.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.bean.NFDBean;

import java.util.List;

public class NFDAdapter extends RecyclerView.Adapter<NFDAdapter.ViewHolder> {
    private List<NFDBean.JsonData.Relation> relation;
    private Context context;

    public NFDAdapter(Context context, List<NFDBean.JsonData.Relation> relation) {
        this.context = context;
        this.relation = relation;

    }

    public void Refresh(List<NFDBean.JsonData.Relation> relation) {
        this.relation = relation;
        notifyDataSetChanged();
    }

    /**
     * This adapter has only one view type.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.nfd_item, parent, false);
        final NFDAdapter.ViewHolder viewHolder = new NFDAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final NFDAdapter.ViewHolder holder, int position) {
        holder.tv_title.setText(relation.get(position).getPkrkName());
        holder.tv_status.setText(relation.get(position).getRelation());
        // The divider is hidden only on the final row, so the list ends without a trailing line;
        // every other row shows it, which resets recycled holders.
        if (position == relation.size() - 1) {
            holder.v.setVisibility(View.GONE);
        } else {
            holder.v.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Reading the position at click time keeps the index correct if rows moved
                    // after binding.
                    int pos = holder.getAdapterPosition();
                    clickListener.ItemClickListener(holder.itemView, pos);
                }
            }
        });
    }

    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void ItemClickListener(View view, int position);
    }

    public void setOnClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so binding is never reached without data.
        return relation == null ? 0 : relation.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View v;
        private TextView tv_title, tv_status;

        public ViewHolder(View view) {
            super(view);

            // v is the separator view toggled in onBindViewHolder.
            v = view.findViewById(R.id.v);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_status = (TextView) view.findViewById(R.id.tv_status);

        }
    }
}
