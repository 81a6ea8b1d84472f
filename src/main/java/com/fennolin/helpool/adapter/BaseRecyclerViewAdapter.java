/*
 * Base for RecyclerView adapters over a list of maps. It holds the data, the footer flag and two
 * click listeners, and counts one extra row when the footer is on; subclasses bind the rows and
 * call the listeners.
 */
package com.fennolin.helpool.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * RecyclerView 列表适配器基类：数据为 List&lt;Map&gt;，显示 footer 时最后一行为“加载更多”。
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<Map> mData;
    /**
     * setShowFooter only changes this flag; the caller has to notify the adapter for the count
     * change to show.
     */
    protected boolean mShowFooter;
    protected OnItemClickListener mOnItemClickListener;
    protected OnClickListener mOnClickListener;

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setmData(List<Map> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public boolean isShowFooter() {
        return mShowFooter;
    }

    public void setShowFooter(boolean showFooter) {
        this.mShowFooter = showFooter;
    }

    @Override
    public int getItemCount() {
        // Example: 10 rows with the footer on gives 11; null data with the footer on gives 1, just
        // the footer.
        int footer = mShowFooter ? 1 : 0;
        return mData == null ? footer : mData.size() + footer;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 行内子控件的点击。
     */
    public interface OnClickListener {
        void onClick(View view, int position);
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }
}
