/*
 * Opens an announcement in a web view: initData reads the "webview" and "id" extras set by
 * SystemAnnouncementActivity and passes the "webview" string to the base class's loadUrl.
 */
package com.velvetia.gameguess.activity.sliding;

import android.content.Intent;

import com.velvetia.gameguess.activity.WebviewBaseActivity;

/**
 * WebView进入详情
 */
public class SystemInforWebViewActivity extends WebviewBaseActivity {
    private String webview;
    private String id;

    @Override
    public void initData() {
        Intent intent = getIntent();
        webview = intent.getStringExtra("webview");
        id = intent.getStringExtra("id");

        loadUrl(webview);
    }
}
