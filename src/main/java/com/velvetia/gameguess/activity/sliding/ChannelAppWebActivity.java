/*
 * Hosts a channel partner's web page in the base WebView with the title bar and share button
 * hidden. The page URL comes from the "channel" extra. The "type" extra decides whether the user's
 * or the agent user's username is appended as id. A ChannelAppWebJsBean is exposed to page scripts
 * as "channleBean". Its share calls post Messages to mHandler, which runs the share through the
 * umeng ShareAction to WeChat Moments or WeChat friends.
 */
package com.velvetia.gameguess.activity.sliding;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.WebviewBaseActivity;
import com.velvetia.gameguess.util.JavaScriptInterfaces;

/**
 * 渠道商自发App
 */

public class ChannelAppWebActivity extends WebviewBaseActivity {
    private View titleView;

    /**
     * Sets up the page view and the script bridges before the URL loads, so the page's scripts can
     * find channleBean once it runs.
     */
    @Override
    public void initData() {
        titleView = findViewById(R.id.webview_title);
        titleView.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        String url = getIntent().getStringExtra("channel");
        setJsInterface(new JavaScriptInterfaces(this));
        ChannelAppWebJsBean channleBean = new ChannelAppWebJsBean(mContext, mHandler);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(channleBean, "channleBean");
        // With no "type" extra the value is -1 and the user's username is appended as ?id=. A
        // value of 1 appends the agent user's username, and 0 loads the URL as given. Any other
        // value loads nothing.
        int type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            Log.e("loadUrl1", url + "?id=" + spUtil.getUserInfo().getUsername());
            webview.loadUrl(url + "?id=" + spUtil.getUserInfo().getUsername());
        } else if (type == 1) {
            Log.e("loadUrl1", url + "?id=" + spUtil.getAgentUserInfo().getUsername());
            webview.loadUrl(url + "?id=" + spUtil.getAgentUserInfo().getUsername());

        } else if (type == 0) {
            Log.e("loadUrl1", url);
            webview.loadUrl(url);
        }
    }

    /**
     * Receives share requests from ChannelAppWebJsBean. msg.obj carries the target URL and
     * msg.what selects the platform. The Handler is created on the activity's thread, so page
     * script calls end up sharing from there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String conStr = (String) msg.obj;
            // The share image is decoded from the app resource again on every message.
            UMImage image = new UMImage(mContext, BitmapFactory.decodeResource(getResources(), R.drawable.share_logo));
            switch (msg.what) {
                // what == 1 shares to WeChat Moments. The long slogan goes in the title, which the
                // inline note links to Moments, and the short text goes in the body.
                case 1:
                    SHARE_MEDIA agent = SHARE_MEDIA.WEIXIN_CIRCLE;
                    new ShareAction((Activity) mContext).setPlatform(agent).setCallback(new UMShareListener() {

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            showToast("分享成功");
                            // The dialog is dismissed only after a successful share, and only if
                            // one exists. Errors and cancels leave it as it is.
                            if (shareDialog != null) {
                                shareDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                        }
                    })
                            .withText("来自玩客")
                            .withTargetUrl(conStr)
                            .withTitle("热门手游、烧脑攻略尽在玩客游戏助手,更有商城直播多种玩法，快来体验吧！")  //朋友圈的文字
                            .withMedia(image)
                            .share();
                    break;
                // Every other what value, in practice 0 from the bridge, shares to WeChat friends.
                // The slogan moves to the text and the short phrase to the title.
                default:
                    //微信好友
                    agent = SHARE_MEDIA.WEIXIN;
                    new ShareAction((Activity) mContext).setPlatform(agent).setCallback(new UMShareListener() {

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            showToast("分享成功");
                            if (shareDialog != null) {
                                shareDialog.dismiss();

                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                        }
                    })
                            .withText("热门手游、烧脑攻略尽在玩客游戏助手,更有商城直播多种玩法，快来体验吧！")
                            .withTargetUrl(conStr)
                            .withTitle("来自玩客")
                            .withMedia(image)
                            .share();
                    break;
            }
        }
    };
}
