/*
 * A ViewPager that cycles through a list of drawable ids. A self-reposting runnable starts when
 * the view is attached and is removed when it is detached. While it runs, it moves one page every
 * 3000 ms and wraps from the last page to the first.
 */
package com.fennolin.helpool.util;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Picture carousel: shows the given drawables and turns to the next one every 3 s while on screen.
 */
public class Banner extends ViewPager {
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With zero or one page nothing moves, but the runnable still reposts itself. With
            // three pages, page 2 gives (2 + 1) % 3 = 0.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, 3000);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewInts(final ArrayList<Integer> images) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page key is the ImageView itself, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageResource(images.get(position));
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(next, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback stops the loop, so it does not keep running for a view that is no
        // longer on screen.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
