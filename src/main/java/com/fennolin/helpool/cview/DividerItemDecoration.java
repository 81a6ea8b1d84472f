package com.fennolin.helpool.cview;

import android.content.Context;

/**
 * The support library's divider drawn with the theme's list divider (android:listDivider).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
