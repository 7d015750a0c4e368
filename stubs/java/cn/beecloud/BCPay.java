/*
 * Stand-in for the BeeCloud payment library, which no registry serves. A billing stand-in: it
 * makes a bill for a QR code payment and answers (on the main thread) with the bill's id and a
 * plain white picture in place of the QR code. Nothing here pays a bill: BCQuery answers unpaid
 * unless a test marked the bill paid.
 */
package cn.beecloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCQRCodeResult;

public class BCPay {

    private static BCPay sInstance;

    private BCPay() {
    }

    public static synchronized BCPay getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BCPay();
        }
        return sInstance;
    }

    /**
     * The bill's id is "bill-" + billNum. Fee in cents; a missing bill number or a fee under one
     * cent is refused with result code 1.
     */
    public void reqQRCodeAsync(BCReqParams.BCChannelTypes channelType, String billTitle,
            Integer billTotalFee, final String billNum, Map<String, String> optional,
            Boolean genQRCode, final Integer qrCodeWidth, final BCCallback callback) {
        final boolean valid = billNum != null && billTotalFee != null && billTotalFee > 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    callback.done(new BCQRCodeResult(1, "参数错误", "bill number or fee missing", null, null));
                    return;
                }
                Bitmap picture = Bitmap.createBitmap(qrCodeWidth, qrCodeWidth, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.WHITE);
                callback.done(new BCQRCodeResult(0, "OK", "", "bill-" + billNum, picture));
            }
        });
    }
}
