package com.fennolin.helpool.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;

/**
 * RecycleViewDivider drawn with the theme's list divider (android:listDivider).
 */
public class DividerItemDecoration extends RecycleViewDivider {

    public DividerItemDecoration(Context context, int orientation) {
        this(orientation, listDivider(context));
    }

    private DividerItemDecoration(int orientation, Drawable divider) {
        super(orientation, divider, orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
    }

    private static Drawable listDivider(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = a.getDrawable(0);
        a.recycle();
        return divider;
    }
}
