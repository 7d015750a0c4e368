/*
 * Shows a message page in the inherited web view: it hides the share control and loads the URL
 * from the "url" intent extra, titled with the message string.
 */
package com.velvetia.gameguess.activity.game;

import android.view.View;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.WebviewBaseActivity;

public class SystemMsgDetailsActivity extends WebviewBaseActivity {
    private String url;

    @Override
    public void initData() {
        share.setVisibility(View.GONE);
        url = getIntent().getStringExtra("url");
        loadUrl(url);
    }

    @Override
    public String setTitle() {
        return getString(R.string.msg);
    }
}
