/*
 * Tells whether an EditText's text is taller than its visible area.
 */
package com.fennolin.helpool.util;

import android.widget.EditText;

public class ViewTools {

    /**
     * EditText 的内容能否在竖直方向滚动。
     */
    public static boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // For example, a layout of 500, a view of 300 and paddings of 10 and 10 give a range of
        // 220, so at scrollY 0 the text can scroll.
        int scrollRange = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        return scrollRange > 0 && (scrollY > 0 || scrollY < scrollRange - 1);
    }
}
