// Stand-in for SegmentControl (com.sevenheaven.segmentcontrol): a row of equal buttons naming the five orders of the
// question list (its one use, F3); a tap selects the button and tells the listener its index.
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentControl extends LinearLayout {
    private OnSegmentControlClickListener listener;

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The five labels are fixed here and the layout's attributes are ignored, unlike the
        // library's SegmentControl, which takes its labels from the layout's texts attribute.
        String[] texts = {"全部", "我的", "最新", "热门", "已解决"};
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView button = new TextView(getContext());
            button.setText(texts[i]);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, 16, 0, 16);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (listener != null) {
                        listener.onSegmentControlClick(index);
                    }
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
            getChildAt(i).setBackgroundColor(i == index ? 0xFFDDDDDD : 0x00000000);
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }
}
