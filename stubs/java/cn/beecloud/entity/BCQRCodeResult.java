/*
 * Stand-in for the BeeCloud payment library, which no registry serves: the answer to a QR code
 * bill request: a result code (0 when the bill was made), messages, the bill's id and the picture.
 */
package cn.beecloud.entity;

import android.graphics.Bitmap;

import cn.beecloud.async.BCResult;

public class BCQRCodeResult implements BCResult {

    private final int mResultCode;
    private final String mErrMsg;
    private final String mErrDetail;
    private final String mId;
    private final Bitmap mQrCodeBitmap;

    public BCQRCodeResult(int resultCode, String errMsg, String errDetail, String id, Bitmap qrCodeBitmap) {
        mResultCode = resultCode;
        mErrMsg = errMsg;
        mErrDetail = errDetail;
        mId = id;
        mQrCodeBitmap = qrCodeBitmap;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    public String getErrDetail() {
        return mErrDetail;
    }

    public String getId() {
        return mId;
    }

    public Bitmap getQrCodeBitmap() {
        return mQrCodeBitmap;
    }
}
