/*
 * Only passes its constructors on to WrapGridView, so it keeps that class's behaviour under a name
 * usable in layouts.
 */
package com.fennolin.helpool.cview;

import android.content.Context;
import android.util.AttributeSet;

import com.fennolin.helpool.util.WrapGridView;

/**
 * GridView showing all its rows; see WrapGridView.
 */
public class NoScrollGridView extends WrapGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
