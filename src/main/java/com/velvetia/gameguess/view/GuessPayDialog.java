/*
 * Confirmation dialog shown before a bet. setAddBean writes the chosen rule and the expected
 * payout, and the confirm button passes channel to an UnBindDialog.OnDialogMakesureListener and
 * closes the dialog. setChannel writes a different message into the same content view, so
 * whichever of setAddBean and setChannel runs last decides the text.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.AddBean;
import com.syvolio.android.base.YebBaseDialog;

import java.math.BigDecimal;

public class GuessPayDialog extends YebBaseDialog {

    private TextView cancle, unbind, content;
    private UnBindDialog.OnDialogMakesureListener listener;
    private String channel;
    private AddBean bean;

    public GuessPayDialog(Context context) {
        super(context, R.layout.dialog_jumptip);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        cancle = (TextView) findViewById(R.id.dialog_jump_cancle);
        unbind = (TextView) findViewById(R.id.dialog_jump_unbind);
        content = (TextView) findViewById(R.id.dialog_jump_content);
        unbind.setText("投注");
    }

    /**
     * The payout is bet_coin times getRule_detail_val(), rounded half-up to two decimals by
     * dividing by one at scale 2, then converted to a double. For example, 100 × 1.5 = 150 →
     * 150.00 → shown as "150.0". A bet_coin that is not a number throws NumberFormatException.
     */
    public void setAddBean(AddBean bean,String bet_coin) {
        BigDecimal betCoin=new BigDecimal(bet_coin);
        BigDecimal val=new BigDecimal(bean.getRule_detail_val());
        BigDecimal shouyi=betCoin.multiply(val);
        BigDecimal jiecheng=new BigDecimal("1");
        double result=shouyi.divide(jiecheng,2,BigDecimal.ROUND_HALF_UP).doubleValue();
        content.setText(Html.fromHtml("请确认您将投注<br>"+bean.getRule_desc()+"  "+bean.getRule_name()+"<br>最终收益<br>"+result));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // listener must be set through setDialogListener before this button is tapped. channel is
        // whatever setChannel last stored, or null.
        unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDialogMakesure(channel);
                dismiss();
            }
        });
    }

    public void setDialogListener(UnBindDialog.OnDialogMakesureListener listener) {
        this.listener = listener;
    }

    public interface OnDialogMakesureListener {
        void onDialogMakesure(String channel);
    }

    public void setChannel(String channel) {
        this.channel = channel;
        content.setText("解绑后你将无法通过" + channel + "登录\n账户，确定要解绑吗？");
    }


}
