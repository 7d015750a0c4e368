/*
 * Advances its pages on a timer driven by a main-thread Handler: startAutoScroll posts scrollTask,
 * which moves one page and reposts itself every interval milliseconds. Touch pauses and restarts
 * the chain, and detaching from the window drops it, while isAutoScroll remembers to restart it on
 * reattach.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动翻页的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页，到最后一页后回到第一页；
 * 手指按住时暂停，松开后继续
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval = 3000;
    private boolean isAutoScroll = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each step, so one post keeps a single chain running; a new interval
     * takes effect from the next repost.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing first keeps repeated calls from starting a second chain that would double the
        // rate.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Past the last page it jumps to page 0 without animation; with one page or none, the task
        // only waits.
        if (next >= count) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isAutoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(scrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Releasing restarts the full interval, so the page never moves right after the
                // finger lifts.
                handler.removeCallbacks(scrollTask);
                handler.postDelayed(scrollTask, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
