package com.velvetia.gameguess.activity.sliding;

import android.view.View;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;

/**
 * The sign-in cards page that SignInActivity's "get card" button opens; no cards are handed out
 * yet, so it shows the empty view.
 */
public class SignCardActivity extends VelvetiaBaseActivity {

    private View content;

    @Override
    public void initView() {
        content = findViewById(R.id.sign_card_content);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
        showNoDataView(content, CommonlyOnDataCase, false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sign_card;
    }

    @Override
    public String setTitle() {
        return "签到卡";
    }
}
