/*
 * Fills each spinner row with the area map's name value, using the spinner_item layout through
 * CommonAdapter.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fennolin.helpool.R;

import java.util.List;
import java.util.Map;

/**
 * Spinner of areas (maps from base.latlngList): shows each area's name.
 */
public class AreaSelectAdapter extends CommonAdapter<Map> {

    public AreaSelectAdapter(Context context, List<Map> datas) {
        super(context, datas, R.layout.spinner_item);
    }

    /**
     * String.valueOf turns a missing name into the text "null" instead of throwing.
     */
    @Override
    public void convert(CommonVHolder helper, Map item, int position) {
        ((TextView) helper.getView(R.id.text)).setText(String.valueOf(item.get("name")));
    }
}
