/*
 * Dialog that asks the user to confirm unbinding their phone number. It is a Dialog with the
 * TipsDialog style, not an Activity. onCreate sets the layout, centers a window sized to its
 * content, and allows dismissal by back or by an outside touch. It then looks up the views and
 * binds clicks, in that order. Confirm starts UnBindPhoneNumActivity from the stored context and
 * dismisses; cancel only dismisses.
 */
package com.velvetia.gameguess.activity.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvetia.gameguess.R;

/**
 * @desc 解绑手机提示框
 */
public class UnboundingDialogActivity extends Dialog implements View.OnClickListener {
    private TextView mUnboundAskTv;
    private View mLineUnbounds;
    private TextView mUnboundSureTv;
    private TextView mLineUnbound;
    private TextView mUnboundCancelTv;
    /**
     * Context given to the constructor; it is kept so that confirm can start the unbind screen.
     */
    private Context mContext;

    public UnboundingDialogActivity(Context context) {
        super(context, R.style.TipsDialog);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbounding_dialog);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Views must be looked up after setContentView and before listeners are bound, or the
        // setOnClickListener calls would act on null fields.
        intView();
        bindListenser();
    }

    private void bindListenser() {
        // The question text gets a listener too, but onClick has no case for its id, so tapping it
        // does nothing.
        mUnboundAskTv.setOnClickListener(this);
        mUnboundSureTv.setOnClickListener(this);
        mUnboundCancelTv.setOnClickListener(this);

    }

    private void intView() {
        mUnboundAskTv = (TextView) findViewById(R.id.unbound_ask_tv);
        mLineUnbounds = findViewById(R.id.line_unbounds);
        mUnboundSureTv = (TextView) findViewById(R.id.unbound_sure_tv);
        mLineUnbound = (TextView) findViewById(R.id.line_unbound);
        mUnboundCancelTv = (TextView) findViewById(R.id.unbound_cancel_tv);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unbound_sure_tv:
                // Starts the unbind screen from the stored context before closing the dialog.
                Intent intent = new Intent(mContext, UnBindPhoneNumActivity.class);
                mContext.startActivity(intent);
                dismiss();
                break;
            case R.id.unbound_cancel_tv:
                dismiss();
                break;
        }
    }
}
