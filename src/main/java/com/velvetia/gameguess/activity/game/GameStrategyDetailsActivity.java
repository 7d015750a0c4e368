/*
 * Web page activity for one strategy guide: it hides the share control and loads the address
 * passed in the "url" extra, under the strategy title.
 */
package com.velvetia.gameguess.activity.game;

import android.view.View;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.WebviewBaseActivity;

public class GameStrategyDetailsActivity extends WebviewBaseActivity {
    private String url;

    @Override
    public void initData() {
        share.setVisibility(View.GONE);
        url = getIntent().getStringExtra("url");
        loadUrl(url);
    }

    @Override
    public String setTitle() {
        return getString(R.string.strategy);
    }
}
