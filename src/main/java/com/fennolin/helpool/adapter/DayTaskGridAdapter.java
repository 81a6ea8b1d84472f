/*
 * Builds each grid cell in code as a centered TextView with its name text and an icon above it,
 * reusing the recycled cell when one is given.
 */
package com.fennolin.helpool.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Navigation grid cells: the icon (drawable id under "icon_id") above the "name" text.
 */
public class DayTaskGridAdapter extends ArrayAdapter<Map<String, String>> {

    public DayTaskGridAdapter(LayoutInflater inflater, ArrayList<Map<String, String>> list) {
        // Layout resource 0, because getView makes its own views.
        super(inflater.getContext(), 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 20, 0, 20);
        }
        Map item = getItem(position);
        cell.setText(String.valueOf(item.get("name")));
        // icon_id must hold an Integer drawable resource id; a null there throws on unboxing.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, (Integer) item.get("icon_id"), 0, 0);
        return cell;
    }
}
