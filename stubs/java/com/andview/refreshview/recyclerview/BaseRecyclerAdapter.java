// Stand-in for XRefreshView's BaseRecyclerAdapter (com.andview.refreshview.recyclerview): a RecyclerView adapter
// showing an optional header view, the subclass's items, and the load-more footer view after them.
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_HEADER = -1, TYPE_FOOTER = -2;
    private View headerView, footerView;

    public abstract int getAdapterItemCount();

    /** Holder for the header or footer view. */
    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /** position counts the items only (the header not included). */
    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    /** Inflates layoutId as the row before the items and returns it. */
    public View setHeaderView(int layoutId, RecyclerView recyclerView) {
        headerView = LayoutInflater.from(recyclerView.getContext())
                .inflate(layoutId, new FrameLayout(recyclerView.getContext()), false);
        notifyDataSetChanged();
        return headerView;
    }

    public void setCustomLoadMoreView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return footerView;
    }

    private int getStart() {
        return headerView == null ? 0 : 1;
    }

    /** The footer shows only under at least one item. */
    @Override
    public int getItemCount() {
        int count = getAdapterItemCount();
        return getStart() + count + (footerView != null && count > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getStart()) {
            return TYPE_HEADER;
        }
        return position < getStart() + getAdapterItemCount() ? 0 : TYPE_FOOTER;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return getViewHolder(headerView);
        }
        return viewType == TYPE_FOOTER ? getViewHolder(footerView) : onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) == 0) {
            onBindViewHolder(holder, position - getStart(), true);
        }
    }
}
