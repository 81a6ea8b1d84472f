/*
 * Handles pinch zoom through a ScaleGestureDetector that sets the view's scale, and one-finger
 * panning through view translation computed from raw screen coordinates. The scale, the last touch
 * point and the detector are shared between the gesture callback and onTouchEvent.
 */
package com.fennolin.helpool.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView zoomed with two fingers (1x to 4x) and moved with one finger while zoomed in.
 */
public class TouchImageView extends ImageView {
    private ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The running scale is clamped to the range 1 to 4: at 3 with a factor of 1.5, the
                // result 4.5 becomes 4.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 4f));
                setScaleX(scale);
                setScaleY(scale);
                // Back at 1x, any pan offset is cleared so the image returns to its place.
                if (scale == 1f) {
                    setTranslationX(0);
                    setTranslationY(0);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // NaN marks the last point as stale after a finger lifts, so the next move
                // re-bases instead of jumping by the gap between fingers.
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scale > 1f && event.getPointerCount() == 1 && !scaleDetector.isInProgress() && !Float.isNaN(lastX)) {
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        // While zoomed in the pager must not take the drag.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }
}
