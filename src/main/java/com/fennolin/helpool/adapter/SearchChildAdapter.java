/*
 * Shows each item of the inherited list as one text row, inflating item_search_child only when no
 * recycled row is passed in.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennolin.helpool.R;

/**
 * Child rows (item_search_child) under a searched log: one text per item, given through addAll.
 */
public class SearchChildAdapter<T> extends SearchGroupAdapter<T> {

    public SearchChildAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.child_tv)).setText(String.valueOf(mDatas.get(position)));
        return convertView;
    }
}
