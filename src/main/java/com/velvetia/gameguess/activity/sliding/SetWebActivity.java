/*
 * Loads a web page built from a fixed host plus the relative path passed in the url extra, with
 * the share control hidden.
 */
package com.velvetia.gameguess.activity.sliding;

import android.view.View;

import com.velvetia.gameguess.activity.WebviewBaseActivity;

public class SetWebActivity extends WebviewBaseActivity {
    private String url;


    @Override
    public void initData() {
        share.setVisibility(View.GONE);
        url = getIntent().getStringExtra("url");
        webview.loadUrl("http://apiguess.host.example"+url);
    }
}
