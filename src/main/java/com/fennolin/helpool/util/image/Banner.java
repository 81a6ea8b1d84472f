/*
 * Subclass of util.Banner that adds nothing of its own: both constructors hand their arguments
 * straight to the parent.
 */
package com.fennolin.helpool.util.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picture carousel of util.Banner.
 */
public class Banner extends com.fennolin.helpool.util.Banner {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
