package com.fennolin.helpool.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Navigation grid cells: the icon (drawable id under "icon_id") above the "name" text.
 */
public class DayTaskGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<Map<String, String>> list;

    public DayTaskGridAdapter(LayoutInflater inflater, ArrayList<Map<String, String>> list) {
        this.inflater = inflater;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(inflater.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 20, 0, 20);
        }
        Map item = list.get(position);
        cell.setText(String.valueOf(item.get("name")));
        cell.setCompoundDrawablesWithIntrinsicBounds(0, (Integer) item.get("icon_id"), 0, 0);
        return cell;
    }
}
