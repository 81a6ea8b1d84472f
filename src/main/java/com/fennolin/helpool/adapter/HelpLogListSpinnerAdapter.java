/*
 * Adapts a list of strings for a spinner. spinner_item is inflated once per view and reused
 * through a holder in the view tag. setDatas swaps the backing list and redraws, and positions
 * double as item ids.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennolin.helpool.R;

import java.util.ArrayList;
import java.util.List;

public class HelpLogListSpinnerAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Starts empty, but the constructor overwrites it with the caller's list reference.
     */
    private List<String> datas = new ArrayList<String>();

    public HelpLogListSpinnerAdapter(Context context, List<String> datas) {
        this.mContext = context;
        this.datas = datas;
    }


    /**
     * Takes a raw List. Every element must be a String.
     */
    public void setDatas(List datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    private class Holder {
        TextView text;

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder groupHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_item, null);
            groupHolder = new Holder();
            groupHolder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (Holder) convertView.getTag();
        }

        // Each bind sets the text from the current position, overwriting what a recycled view
        // showed.
        groupHolder.text.setText(datas.get(position));
        return convertView;
    }

}
