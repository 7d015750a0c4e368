/*
 * Stand-in for the PullToRefresh library, which no registry serves: a view that holds a
 * refreshable view (list or grid), shows a "refreshing" indicator, and calls the app's
 * OnRefreshListener2 when the user pulls down at the top (onPullDownToRefresh) or, in Mode.BOTH,
 * pulls up or scrolls to the end (onPullUpToRefresh). onRefreshComplete() ends it. Only the
 * members the app calls; written from the app's callers.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls start a refresh: PULL_FROM_START only the pull-down, BOTH also the pull-up. */
    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    /** Holds the indicator; a list puts it in its first row, other views above themselves. */
    final FrameLayout mHeader;
    private final TextView mIndicator;
    private final int mTouchSlop;
    private final int mPullDistance;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private boolean mPulling;
    private float mDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (40 * getResources().getDisplayMetrics().density);

        mIndicator = new TextView(context);
        mIndicator.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mIndicator.setPadding(0, pad, 0, pad);
        mIndicator.setVisibility(GONE);
        mHeader = new FrameLayout(context);
        mHeader.addView(mIndicator, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // The refreshable view takes the list attributes written on this view in the layout
        // (divider, numColumns, ...), but not what belongs to this outer view.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(NO_ID);
        mRefreshableView.setVisibility(VISIBLE);
        mRefreshableView.setPadding(0, 0, 0, 0);
        mRefreshableView.setBackground(null);
        addIndicator(mHeader);
        addView(mRefreshableView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        if (mRefreshableView instanceof AbsListView) {
            ((AbsListView) mRefreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Scrolled to the last row and stopped: load the next page.
                    if (scrollState == SCROLL_STATE_IDLE && mMode == Mode.BOTH
                            && dataCount() > 0
                            && view.getLastVisiblePosition() >= view.getCount() - 1) {
                        startRefresh(false);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                }
            });
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the indicator above the refreshable view; a list puts it in its header row instead. */
    void addIndicator(View header) {
        addView(header, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** Rows that hold the app's data (a list's header and footer rows left out). */
    int dataCount() {
        return ((AbsListView) mRefreshableView).getCount();
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /** Ends the refresh or load begun by a pull: the indicator goes and the next pull may start. */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mIndicator.setVisibility(GONE);
    }

    private void startRefresh(boolean fromStart) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mIndicator.setText(fromStart ? "正在刷新..." : "正在加载...");
        mIndicator.setVisibility(VISIBLE);
        if (mListener != null) {
            if (fromStart) {
                mListener.onPullDownToRefresh(this);
            } else {
                mListener.onPullUpToRefresh(this);
            }
        }
    }

    private boolean isAtStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    private boolean isAtEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    /** True for a drag (dy from the touch-down) that this view takes over as a pull. */
    private boolean isPull(float dy, float distance) {
        if (mRefreshing) {
            return false;
        }
        if (dy > distance) {
            return isAtStart();
        }
        return dy < -distance && mMode == Mode.BOTH && isAtEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && isPull(ev.getY() - mDownY, mTouchSlop)) {
                    mPulling = true;
                }
                break;
            default:
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch (e.g. an empty list).
                mDownY = ev.getY();
                mPulling = false;
                return !mRefreshing;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && isPull(ev.getY() - mDownY, mTouchSlop)) {
                    mPulling = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (mPulling && isPull(dy, mPullDistance)) {
                    startRefresh(dy > 0);
                }
                mPulling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
