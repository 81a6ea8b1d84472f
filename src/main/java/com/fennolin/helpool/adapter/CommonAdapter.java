/*
 * Base for ListView and GridView adapters. getView reuses or inflates one item layout through
 * CommonVHolder, then hands the holder and the item to the subclass's convert.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView 通用适配器：子类在 convert 中填充每一条。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDatas;
    private final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonVHolder holder = CommonVHolder.get(mContext, convertView, parent, mItemLayoutId);
        // convert must set every view it uses, because the holder may come from a recycled row.
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(CommonVHolder helper, T item, int position);
}
