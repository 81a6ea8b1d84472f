// Stand-in for XRefreshView's XRefreshViewFooter (com.andview.refreshview): the load-more row shown under the list
// items; it tells whether more can be loaded, is loading or all is loaded, and a tap on it loads more.
package com.andview.refreshview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshViewFooter extends LinearLayout {
    private final TextView text;

    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        text = new TextView(context);
        addView(text);
        setState(false, false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ViewParent p = getParent(); p != null; p = p.getParent()) {
                    if (p instanceof XRefreshView) {
                        ((XRefreshView) p).notifyLoadMore();
                        return;
                    }
                }
            }
        });
    }

    void setState(boolean loading, boolean complete) {
        text.setText(loading ? "正在加载..." : complete ? "没有更多数据了" : "点击加载更多");
    }
}
