/*
 * Web page activity that loads the address passed in the "news_url" intent extra.
 */
package com.velvetia.gameguess.activity.game;

import com.velvetia.gameguess.activity.WebviewBaseActivity;

public class GaneDynamicWebViewActivity extends WebviewBaseActivity {
    private String news_url;
    @Override
    public void initData() {

        news_url = getIntent().getStringExtra("news_url");
        loadUrl(news_url);

    }
}
