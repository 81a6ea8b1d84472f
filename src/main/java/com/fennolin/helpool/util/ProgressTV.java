/*
 * Text label over a background view whose width is set to a fraction of this layout's width, so
 * the background acts as a progress bar. Each constructor inflates the same layout and finds both
 * children, and setProgress then resizes the background and sets the text.
 */
package com.fennolin.helpool.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennolin.helpool.R;

/**
 * 自定义带有多灵活进度的TextView，进度的样式可以通过设置背景替换
 */

public class ProgressTV extends FrameLayout {
    private TextView tv_progresss;
    private View view_back;

    public ProgressTV(Context context) {
        super(context);
        initView(context);
    }

    public ProgressTV(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressTV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Because attachToRoot is true, inflate returns the root, which is this ProgressTV, so the
        // lookups search its newly added children.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.view_backprogress_tv, this, true);
        view_back = frameLayout.findViewById(R.id.view_back);
        tv_progresss = (TextView) frameLayout.findViewById(R.id.tv_progresss);
    }

    public void setProgress(final boolean isZeroToOne, final String tvprogress, final double progress) {
        // The work is posted so it runs after layout. Before that, getWidth can still be 0 and the
        // bar would get no width.
        post(new Runnable() {
            @Override
            public void run() {
                int resultWidth;
                int totalWidth = ProgressTV.this.getWidth();
                // With isZeroToOne, progress is a fraction and the label is built from it,
                // ignoring tvprogress. For example, a width of 300 and progress 0.25 give 75
                // pixels and the text "25.0%".
                if (isZeroToOne) {
                    resultWidth = (int) (totalWidth * progress);
                    tv_progresss.setText(progress * 100 + "%");
                } else {
                    // Otherwise progress is a percentage, and the caller's tvprogress is shown as
                    // the label. For example, 40 on a width of 300 gives 0.4 and 120 pixels.
                    // Neither branch clamps, so values past the range give a width larger than the
                    // view.
                    double dealProgress = progress / 100;
                    resultWidth = (int) (totalWidth * dealProgress);
                    tv_progresss.setText(tvprogress);
                }
                // Only the width changes; the height stays MATCH_PARENT, so the background fills
                // the view vertically.
                view_back.setLayoutParams(new LayoutParams(resultWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }
}
