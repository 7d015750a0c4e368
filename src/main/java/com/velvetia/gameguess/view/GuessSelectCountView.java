/*
 * Compound view with six amount buttons inflated from pop_guess_detail_count. Tapping one passes
 * that button's visible text to an OnSelectCountListener, so the label is also the value. Each of
 * the three constructors runs initView, which inflates the layout into this view and wires every
 * button to one shared click handler.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;

public class GuessSelectCountView extends LinearLayout {

    public Context context;
    private TextView onH, twoH, fiveH, onTh, twoTh, fiveTh;
    private OnSelectCountListener listener;

    public GuessSelectCountView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GuessSelectCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GuessSelectCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setListener(OnSelectCountListener listener) {
        this.listener = listener;
    }

    public void initView() {
        LayoutInflater.from(context).inflate(R.layout.pop_guess_detail_count, this);
        onH = (TextView) findViewById(R.id.guess_detail_count_onh);
        twoH = (TextView) findViewById(R.id.guess_detail_count_twoh);
        fiveH = (TextView) findViewById(R.id.guess_detail_count_fiveh);
        onTh = (TextView) findViewById(R.id.guess_detail_count_onth);
        twoTh = (TextView) findViewById(R.id.guess_detail_count_twoth);
        fiveTh = (TextView) findViewById(R.id.guess_detail_count_fiveth);

        onH.setOnClickListener(selectCountListener);
        twoH.setOnClickListener(selectCountListener);
        fiveH.setOnClickListener(selectCountListener);
        onTh.setOnClickListener(selectCountListener);
        twoTh.setOnClickListener(selectCountListener);
        fiveTh.setOnClickListener(selectCountListener);
    }

    /**
     * The button's text is used as the count, so changing a label in the layout changes the value
     * reported. A listener must be set with setListener before the first tap, or the click throws
     * NullPointerException.
     */
    private OnClickListener selectCountListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onSelectCount(((TextView) v).getText().toString());
        }
    };

    /**
     * count arrives as the raw label string and is left to the receiver to parse.
     */
    public interface OnSelectCountListener {
        void onSelectCount(String count);
    }

}
