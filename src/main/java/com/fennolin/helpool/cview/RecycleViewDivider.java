package com.fennolin.helpool.cview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Divider after each item of a linear RecyclerView, dividerHeight pixels of dividerColor: below it
 * (VERTICAL) or right of it.
 */
public class RecycleViewDivider extends DividerItemDecoration {

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(dividerColor);
        divider.setSize(dividerHeight, dividerHeight);
        setDrawable(divider);
    }
}
