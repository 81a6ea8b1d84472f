// Stand-in for XRefreshView's XScrollView (com.andview.refreshview): a plain ScrollView; XRefreshView watches it for
// reaching its bottom.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {
    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
