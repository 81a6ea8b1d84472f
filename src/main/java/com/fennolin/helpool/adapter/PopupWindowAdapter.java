/*
 * Builds each menu row in code as a vertically centered TextView with the item name and its icon
 * on the left, reusing the recycled row when one is given.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Menu rows of MtitlePopupWindow: the icon (drawable id under "itemId") left of "itemName".
 */
public class PopupWindowAdapter extends ArrayAdapter<Map> {

    public PopupWindowAdapter(Context context, List<Map> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            // The padding and the gap between icon and text are in pixels, not dp.
            row.setCompoundDrawablePadding(16);
            row.setPadding(24, 24, 24, 24);
        }
        Map item = getItem(position);
        row.setText(String.valueOf(item.get("itemName")));
        // itemId must hold an Integer drawable id; a null there throws on unboxing.
        row.setCompoundDrawablesWithIntrinsicBounds((Integer) item.get("itemId"), 0, 0, 0);
        return row;
    }
}
