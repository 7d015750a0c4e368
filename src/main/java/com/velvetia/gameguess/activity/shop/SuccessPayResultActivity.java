/*
 * Shows the page that confirms an exchange went through, with getLayout and setTitle giving its
 * layout and title. Its only action is the finish button, which closes the page.
 */
package com.velvetia.gameguess.activity.shop;

import android.view.View;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;

/**
 * 兑换成功的结果页 (opened by ShopDetailActivity once the exchange password was accepted)
 */
public class SuccessPayResultActivity extends VelvetiaBaseActivity {

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {
        // The finish button only closes this page, so the user lands on whatever screen sits below
        // it.
        findViewById(R.id.tv_success_pay_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_success_pay_result;
    }

    @Override
    public String setTitle() {
        return "兑换结果";
    }
}
