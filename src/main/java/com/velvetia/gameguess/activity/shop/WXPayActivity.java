/*
 * Turns one recharge into a WeChat native QR payment. initData builds the bill and asks BeeCloud
 * for its QR code without blocking. The reply becomes a message for handler on the main looper,
 * and handler then either shows WxsmDialog or reports a failure. WxsmDialog later posts what=3
 * messages to the same handler saying whether the bill is paid. Outcomes go through
 * beecloudCallBack: success sets RESULT_OK and closes the page, and closing the dialog counts as a
 * cancel.
 */
package com.velvetia.gameguess.activity.shop;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.interfaces.BeecloudCallBack;
import com.velvetia.gameguess.view.WxsmDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.beecloud.BCPay;
import cn.beecloud.BCReqParams;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCQRCodeResult;

/**
 * WeChat QR code payment of one recharge (extras "fee" in yuan, "title", "cardId"): asks BeeCloud
 * for the bill's QR code and shows it in WxsmDialog, which asks BeeCloud whether the bill is paid
 * and writes the answer into errCode, errMsg and errDetail.
 */
public class WXPayActivity extends VelvetiaBaseActivity {

    /**
     * Both the BeeCloud reply and WxsmDialog write these fields. Case 2 and a negative case 3 pass
     * them on to onFail.
     */
    public int errCode;
    public String errMsg;
    public String errDetail;

    private double fee;
    /**
     * The BeeCloud reply fills in billId and qrCode before it sends message 1, so case 1 can hand
     * them straight to the dialog.
     */
    private String billId;
    private Bitmap qrCode;
    private WxsmDialog wxsmDialog;

    private final BeecloudCallBack beecloudCallBack = new BeecloudCallBack() {
        @Override
        public void onSuccess() {
            showToast("支付成功");
            // RESULT_OK tells the opening activity that the recharge went through. Any other exit
            // leaves the default RESULT_CANCELED.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFail(int code, String result, String errMsg) {
            // Shows the second argument (errMsg when called from handler), or a generic failure
            // text when it is null. The third argument is not shown, and the page stays open.
            showToast(result == null ? "支付失败" : result);
        }

        @Override
        public void onCancle() {
            showToast("支付已取消");
            finish();
        }
    };

    /**
     * 1: the QR code is ready, 2: BeeCloud made no bill, 3: WxsmDialog's answer whether the bill is
     * paid (isSuccess).
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the page began finishing are dropped, so no dialog or
            // toast is produced for a closing page.
            if (isFinishing()) {
                return;
            }
            // Ends the loading state started in initData. For later messages from the dialog this
            // call does nothing new.
            hideLoading();
            switch (msg.what) {
                case 1:
                    // handler is passed in so the dialog can post its what=3 answers back here.
                    wxsmDialog = new WxsmDialog(WXPayActivity.this, beecloudCallBack, qrCode, fee, billId, handler);
                    // Closing the dialog (its back button or the back key) gives up the payment.
                    wxsmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            beecloudCallBack.onCancle();
                        }
                    });
                    wxsmDialog.show();
                    break;
                case 2:
                    beecloudCallBack.onFail(errCode, errMsg, errDetail);
                    // Without a bill there is nothing to pay, so the page closes after the failure
                    // toast.
                    finish();
                    break;
                case 3:
                    if (msg.getData().getBoolean("isSuccess")) {
                        beecloudCallBack.onSuccess();
                    } else {
                        // A negative answer only shows the failure toast. The dialog stays up, so
                        // the user can still pay the same bill.
                        beecloudCallBack.onFail(errCode, errMsg, errDetail);
                    }
                    break;
            }
        }
    };

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
        // A missing fee extra gives 0.
        fee = getIntent().getDoubleExtra("fee", 0);
        Map<String, String> optional = new HashMap<>();
        // uid is always sent with the bill. cardId is converted to a string and added only when
        // the extra exists.
        optional.put("uid", String.valueOf(spUtil.getUserInfo().getId()));
        if (getIntent().hasExtra("cardId")) {
            optional.put("cardId", String.valueOf(getIntent().getIntExtra("cardId", 0)));
        }
        // The bill number is a 17-digit millisecond timestamp followed by the user's id.
        String billNum = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date())
                + spUtil.getUserInfo().getId();
        showLoading();
        // The amount is in cents. Math.round absorbs double error: fee 0.29 times 100 is
        // 28.999999999999996, which a plain cast would cut to 28, while rounding gives 29.
        BCPay.getInstance(this).reqQRCodeAsync(BCReqParams.BCChannelTypes.WX_NATIVE,
                getIntent().getStringExtra("title"), (int) Math.round(fee * 100), billNum, optional,
                true, 360, new BCCallback() {
                    @Override
                    public void done(BCResult bcResult) {
                        BCQRCodeResult result = (BCQRCodeResult) bcResult;
                        // The error fields are stored before the message is sent, so case 2 finds
                        // them already filled.
                        errCode = result.getResultCode();
                        errMsg = result.getErrMsg();
                        errDetail = result.getErrDetail();
                        Message msg = new Message();
                        if (result.getResultCode() == 0) {
                            billId = result.getId();
                            qrCode = result.getQrCodeBitmap();
                            msg.what = 1;
                        } else {
                            msg.what = 2;
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The dismiss listener is cleared first, so closing the dialog during teardown does not
        // call onCancle. That would show the cancel toast and call finish again, for example right
        // after onSuccess has already finished the page.
        if (wxsmDialog != null && wxsmDialog.isShowing()) {
            wxsmDialog.setOnDismissListener(null);
            wxsmDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_wxpay;
    }

    @Override
    public String setTitle() {
        return "微信支付";
    }
}
