package timeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of texts: the middle row is the selected item. Dragging turns the wheel and it stops on an
 * item; a tap on a row selects that row. The wheel wraps around unless setNotLoop() was called.
 * The listener hears each change of the selected item.
 */
public class LoopView extends View {
    /** Rows shown; the middle one is selected. */
    private static final int ROWS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    private int selected;
    /** Distance the wheel is dragged down, in pixels. */
    private float offset;
    private LoopItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                offset -= distanceY;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                offset = 0;
                select(selected + (int) Math.floor(e.getY() / rowHeight()) - ROWS / 2);
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        this.items = items;
        // A shorter list (fewer days in the month) keeps the selection on its last item.
        selected = Math.max(0, Math.min(selected, items.size() - 1));
        invalidate();
    }

    public void setInitPosition(int position) {
        selected = index(position);
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setListener(LoopItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItem() {
        return selected;
    }

    /** The item index for a row position: wrapped around when looping, else kept in range. */
    private int index(int position) {
        int n = items.size();
        if (n == 0) {
            return 0;
        }
        return loop ? (position % n + n) % n : Math.max(0, Math.min(position, n - 1));
    }

    private void select(int position) {
        int old = selected;
        selected = index(position);
        invalidate();
        if (selected != old && listener != null) {
            listener.onItemSelected(selected);
        }
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) ROWS : paint.getTextSize() * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && offset != 0) {
            int rows = Math.round(offset / rowHeight());
            offset = 0;
            select(selected - rows);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (paint.getTextSize() * 2 * ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = rowHeight();
        float center = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, paint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, paint);
        int shift = (int) (offset / h);
        float rest = offset - shift * h;
        for (int i = -ROWS / 2 - 1; i <= ROWS / 2 + 1; i++) {
            int position = selected - shift + i;
            if (items.isEmpty() || !loop && (position < 0 || position >= items.size())) {
                continue;
            }
            float y = center + i * h + rest;
            paint.setColor(Math.abs(y - center) < h / 2 ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(index(position)), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
