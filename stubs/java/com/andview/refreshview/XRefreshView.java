// Stand-in for XRefreshView (com.andview.refreshview.XRefreshView): a vertical LinearLayout around the list given in
// the layout. A pull down at the top (or startRefresh()) asks the listener to refresh; reaching the bottom of the list,
// a pull up there, a tap on the footer (or notifyLoadMore()) asks it to load more, until load-complete is set.
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

/**
 * Unlike XRefreshView, this stub has no header and no animated loading state: a pull only shifts
 * the content by half the drag, and the content springs back on release. A release past the pull
 * distance then calls the listener, but the content stays where it was.
 */
public class XRefreshView extends LinearLayout {
    private final int touchSlop;
    private final float pullDistance;
    private SimpleXRefreshListener listener;
    private View content;
    private float downY;
    private boolean pullRefreshEnable = true, pullLoadEnable, autoLoadMore = true, silenceLoadMore;
    private boolean refreshing, loadingMore, loadComplete;
    private int preLoadCount;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public static class SimpleXRefreshListener {
        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    /** Watches the list child for reaching its bottom. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    RecyclerView.LayoutManager lm = rv.getLayoutManager();
                    if (dy > 0 && (!rv.canScrollVertically(1) || lm instanceof LinearLayoutManager
                            && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1 - preLoadCount)) {
                        onReachBottom();
                    }
                }
            });
        } else if (child instanceof AbsListView) {
            ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                    if (state == SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                        onReachBottom();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                }
            });
        } else if (child instanceof ScrollView) {
            child.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    if (y > oldY && !v.canScrollVertically(1)) {
                        onReachBottom();
                    }
                }
            });
        } else if (content != null) {
            return;
        }
        content = child;
    }

    private void onReachBottom() {
        if (autoLoadMore) {
            notifyLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = ev.getY() - downY;
            return dy > touchSlop && pullRefreshEnable && !content.canScrollVertically(-1)
                    || dy < -touchSlop && pullLoadEnable && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null) {
            return false;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(dy / 2);
                break;
            case MotionEvent.ACTION_UP:
                content.setTranslationY(0);
                if (dy > pullDistance && pullRefreshEnable) {
                    refresh(true);
                } else if (dy < -pullDistance) {
                    notifyLoadMore();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                break;
        }
        return true;
    }

    public void startRefresh() {
        refresh(false);
    }

    private void refresh(boolean isPullDown) {
        if (!refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh(isPullDown);
        }
    }

    public void stopRefresh() {
        // Only clears the flag, so a new refresh can start; unlike the library, there is no header
        // to hide.
        refreshing = false;
    }

    /** Asks the listener for more, as reaching the bottom does; nothing while loading, refreshing or complete. */
    public void notifyLoadMore() {
        if (pullLoadEnable && !loadComplete && !loadingMore && !refreshing && listener != null) {
            loadingMore = true;
            updateFooter();
            listener.onLoadMore(silenceLoadMore);
        }
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    /**
     * hideFooter is ignored here: the footer row stays under the items. XRefreshView uses this
     * argument to hide the footer after loading.
     */
    public void stopLoadMore(boolean hideFooter) {
        loadingMore = false;
        updateFooter();
    }

    /** true: all loaded, no more load-more calls until set back to false. */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        loadingMore = false;
        updateFooter();
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setSilenceLoadMore(boolean silence) {
        silenceLoadMore = silence;
    }

    public void setPreLoadCount(int count) {
        preLoadCount = count;
    }

    /** The original's header animation time: there is no animated header here. */
    public void setPinnedTime(int time) {
    }

    /** Horizontal drags always go to the children here. */
    public void setMoveForHorizontal(boolean enable) {
    }

    private void updateFooter() {
        if (content instanceof RecyclerView && ((RecyclerView) content).getAdapter() instanceof BaseRecyclerAdapter) {
            View footer = ((BaseRecyclerAdapter) ((RecyclerView) content).getAdapter()).getCustomLoadMoreView();
            if (footer instanceof XRefreshViewFooter) {
                ((XRefreshViewFooter) footer).setState(loadingMore, loadComplete || !pullLoadEnable);
            }
        }
    }
}
