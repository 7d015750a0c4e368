/*
 * Full-screen dialog that shows a QR image bitmap and an amount, and lets the user ask BeeCloud
 * whether a bill has been paid. Tapping the check text queries the bill by id asynchronously. The
 * callback writes the result code, an unpaid message and the error detail into fields of the host
 * WXPayActivity, then posts a message to the supplied handler. The context passed in must
 * therefore be a WXPayActivity, or the casts in the callback throw ClassCastException.
 */
package com.velvetia.gameguess.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beecloud.BCQuery;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCQueryBillResult;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.shop.WXPayActivity;
import com.velvetia.gameguess.interfaces.BeecloudCallBack;

public class WxsmDialog extends Dialog {

    /**
     * 返回键
     */
    private ImageView goback;

    /**
     * 二维码
     */
    private ImageView ewmImageView;

    /**
     * 应付款
     */
    private TextView fee;

    /**
     * 校验结果
     */
    private TextView checkResult;


    public WxsmDialog(Context context, BeecloudCallBack mBeecloudCallBack, Bitmap ewm, double fee1, final String billId, final Handler handler) {
        super(context, R.style.myFullDialogTheme);
        setContentView(R.layout.activity_wxsm);
        checkResult = (TextView) findViewById(R.id.wxsm_checkpay);
        fee = (TextView) findViewById(R.id.wxsm_front_price);
        ewmImageView = (ImageView) findViewById(R.id.wxsm_ewm);
        goback = (ImageView) findViewById(R.id.wxsm_back);


        // Concatenating with "" uses Java's default double formatting, so 12 shows as "12.0" and
        // 0.1 as "0.1".
        fee.setText("" + fee1);
        ewmImageView.setImageBitmap(ewm);

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxsmDialog.this.dismiss();
            }
        });

        checkResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BCQuery.getInstance().queryBillByIDAsync(billId, new BCCallback() {
                    public void done(BCResult bcResult) {
                        BCQueryBillResult result=null;
                        result=(BCQueryBillResult) bcResult;
                        ((WXPayActivity)context).errCode= result.getResultCode();
                        // A bill counts as paid only when the result code is 0 and getPayResult is
                        // true; otherwise errMsg gets the unpaid text. The isSuccess value below
                        // repeats the same test, and on a failed query getBill may not hold a
                        // usable bill.
                        if(result.getResultCode()!=0||!result.getBill().getPayResult())
                            ((WXPayActivity)context).errMsg= "还未支付成功";
                        ((WXPayActivity)context).errDetail=result.getErrDetail();


                        Message msg = new Message();
                        // Receivers recognise this result by what = 3 and read the boolean stored
                        // under the key "isSuccess" in the message's data Bundle.
                        msg.what = 3;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSuccess",result.getResultCode()==0&&result.getBill().getPayResult());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                });
            }
        });
    }
}
