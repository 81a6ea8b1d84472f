/*
 * Only passes its constructors on to WrapListView, so it keeps that class's behaviour under a name
 * usable in layouts.
 */
package com.fennolin.helpool.cview;

import android.content.Context;
import android.util.AttributeSet;

import com.fennolin.helpool.util.WrapListView;

/**
 * ListView showing all its rows; see WrapListView.
 */
public class MyListView extends WrapListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
