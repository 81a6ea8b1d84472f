/*
 * Inflates an item layout once and tags its root with the holder, so a recycled row gets the
 * holder back. It also caches child views by id, so findViewById runs once per found id.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * CommonAdapter 的 ViewHolder：缓存条目布局中按 id 找到的控件。
 */
public class CommonVHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private CommonVHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get() finds this holder again when the row is recycled.
        convertView.setTag(this);
    }

    public static CommonVHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonVHolder(context, parent, layoutId);
        }
        // Assumes convertView was made here; any other view's tag would fail this cast.
        return (CommonVHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id absent from the layout stores null, so it is looked up again on each call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
