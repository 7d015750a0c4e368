/*
 * Shows a countdown as H:MM:SS that ticks once per second on a Handler, and calls an
 * OnDjsFinishListener when it reaches zero. setTime takes a number of seconds and starts the loop
 * only once. The runnable reads and decrements deadLine on each tick, so later setTime calls just
 * replace the remaining time. The loop stops while the view is detached and restarts one second
 * after it is attached again. Because deadLine only drops when the runnable runs, time spent
 * detached is not counted.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.interfaces.OnDjsFinishListener;

public class DjsView extends LinearLayout {

    /**
     * Remaining time in seconds; it drops by one per tick and keeps going below zero after the
     * finish call.
     */
    private long deadLine;
    private TextView timeText;
    private Context mContext;
    private ImageView icon;
    private OnDjsFinishListener finishListener;


    public DjsView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DjsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.view_djs, this);
        timeText = (TextView) findViewById(R.id.djs_time_text);
        icon = (ImageView) findViewById(R.id.djs_icon);
        Log.e("倒计时view", "init");
    }

    /**
     * The size is in sp, as TextView.setTextSize(float) uses, and Color.parseColor throws
     * IllegalArgumentException for a colour string it cannot parse; the icon is hidden so only the
     * text remains.
     */
    public void setTextSizeAndColor(float size, String color) {
        timeText.setTextSize(size);
        timeText.setTextColor(Color.parseColor(color));
        icon.setVisibility(GONE);
    }

    /**
     * The first tick comes one second after the first call, so the value passed here is not shown
     * until then.
     */
    public void setTime(long deadLine) {
        this.deadLine = deadLine;
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(runnable, 1000);
        }
    }

    public void setFinishListener(OnDjsFinishListener listener) {
        finishListener = listener;
    }

    public void setBg() {
        setBackgroundColor(getResources().getColor(R.color.game_bg_red));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    private boolean isFirst = true;

    private Handler handler;

    /**
     * On the first run, zero or negative time fires the listener at once. On later runs it fires
     * only when deadLine is exactly 0, so it fires once as the count passes 0. After that the view
     * keeps showing 00:00:00 while deadLine goes negative and the loop keeps rescheduling.
     * finishListener must be set before then, or the call throws NullPointerException.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isFirst) {
                if (deadLine < 1) {
                    timeText.setText("00:00:00");
                    finishListener.onDjsFinish();
                } else
                    timeText.setText(timeToText(deadLine));
                isFirst = false;
            } else {
                if (deadLine < 1) {
                    timeText.setText("00:00:00");
                    if (deadLine == 0)
                        finishListener.onDjsFinish();
                } else {
                    timeText.setText(timeToText(deadLine));
                }
            }
            deadLine--;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Splits seconds into hours, minutes and seconds and zero-pads each one below 10, without
     * wrapping hours; e.g. 3725 gives 1, 2 and 5, so "01:02:05", and 360000 gives "100:00:00".
     */
    private String timeToText(long time) {
        long getHour = time / 3600;
        long getMinute = (time % 3600) / 60;
        long getSecond = (time % 3600) % 60;
        return (getHour < 10 ? "0" + getHour : getHour + "") + ":" + (getMinute < 10 ? "0" + getMinute : getMinute + "") + ":" + (getSecond < 10 ? "0" + getSecond : getSecond + "");
    }

}
