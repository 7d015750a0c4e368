/*
 * Exposes methods that scripts in the channel page can call: copy a URL to the clipboard, ask for
 * a share, or close the hosting activity. Share requests are not handled here but are handed as
 * Messages to the Handler the activity supplied.
 */
package com.velvetia.gameguess.activity.sliding;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.velvetia.gameguess.activity.VelvetiaBaseActivity;

/**
 * 渠道商的JS类
 */

public class ChannelAppWebJsBean {
    private Context mContext;
    private Handler mHandler;

    /**
     * context must be a VelvetiaBaseActivity, because goBack casts it to finish the page.
     */
    public ChannelAppWebJsBean(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    //复制到分享地址
    @JavascriptInterface
    public void copyToShare(String url) {
        // Above API 11 the clip is set as ClipData. Otherwise the older setText is used on the
        // same service. Both branches show the same toast.
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager mClipboard = (ClipboardManager) mContext.getSystemService("clipboard");
            ClipData clip = ClipData.newPlainText("simple text", url);
            mClipboard.setPrimaryClip(clip);
            Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();
        } else {
            ClipboardManager Mclipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
            Mclipboard.setText(url);
            Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();
        }
    }

    // 分享到其他平台
    @JavascriptInterface
    public void shareToOtherChannels(String url, int type) {
        // A pooled Message carries the URL in obj and the platform number in what. The handler
        // reads both fields back.
        Message msg = Message.obtain();
        msg.obj = url;
        msg.what = type;
        // Only 0 and 1 reach the handler, where 1 means WeChat Moments and 0 means friends. Values
        // 2 to 4 show a toast and are not sent. Any other value is ignored without feedback.
        switch (type) {
            case 0:
            case 1:
                mHandler.sendMessage(msg);
                break;
            case 2:
            case 3:
            case 4:
                Toast.makeText(mContext, "暂未开通", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    //关闭当前页面
    @JavascriptInterface
    public void goBack(){
       ((VelvetiaBaseActivity)mContext).finish();
    }
}
