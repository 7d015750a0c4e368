/*
 * Web page activity for a news detail that loads the "url" extra, can hide sharing, and sets the
 * share text once a page finishes loading. The back arrow and the back key both go through
 * goFinish, which steps back through the web view's history first and leaves the activity only
 * when no history remains.
 */
package com.velvetia.gameguess.activity.game;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.WebviewBaseActivity;

public class NewsDetailActivity extends WebviewBaseActivity {

    /**
     * Zero means a plain finish when history runs out; any other value from the "gofinish" extra
     * opens NewMainActivity before finishing.
     */
    private int gofinish = 0;

    @Override
    public void initData() {
        Intent intent = getIntent();

        String url = intent.getStringExtra("url");
        // Sharing stays visible unless the "isshare" extra is set to false.
        boolean isShare = intent.getBooleanExtra("isshare", true);
        if (!isShare) {
            share.setVisibility(View.INVISIBLE);
        }
        //如果有该字段 返回时回到首页
        gofinish = intent.getIntExtra("gofinish", 0);

        loadUrl(url);

        setOnPageFinished(new OnPageFinished() {
            @Override
            public void onPageFinished() {
                setShareText("海量赛事报道 专业赛事分析 体验赛事竞猜");
            }
        });
    }

    /**
     * 重写返回事件
     *
     * @param view
     */
    @Override
    public void goBack(View view) {
        goFinish();
    }

    /**
     * 返回键功能
     */
    public void goFinish() {
        if (webview.canGoBack())
            webview.goBack();// 返回前一个页面
        else {
            if (gofinish == 0)
                finish();
            else {
                //回到首页
                Intent intent = new Intent(mContext, NewMainActivity.class);
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = false;
        // The back key is handled by goFinish and not passed to super; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goFinish();
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }
}
