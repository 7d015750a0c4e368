/*
 * Two-tab list screen that keeps a cart fragment and an order-history fragment in one frame layout
 * and switches between them with hide/show transactions rather than replacing them. Each tab click
 * tints its indicator bar red, turns the other grey, and shows the filter button only on the
 * history tab. The filter button opens a chooser dialog. The chooser calls back into choseList,
 * which relabels the button and forwards the index to the history fragment. onActivityResult
 * reloads whichever fragment is currently visible.
 */
package com.velvetia.gameguess.activity.shop;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.fragment.CartFragment;
import com.velvetia.gameguess.fragment.HistoryFragment;
import com.velvetia.gameguess.view.ChoseListDailog;

/**
 * 清单页
 */
public class ManifestActivity extends VelvetiaBaseActivity implements View.OnClickListener {

    private TextView gwc;// 购物车按钮
    private TextView jl;// 记录按钮
    private TextView tvRightTitle;// 顶部TITLE右部文字

    private View cartTag;// 购物车下面红色条
    private View historyTag;// 记录下面红色条

    public HistoryFragment historyFragment;
    private FragmentManager fragmentManager;
    private CartFragment cartFragment;

    @Override
    public void initView() {
        // Turns off Umeng's automatic per-activity duration tracking for this screen.
        MobclickAgent.openActivityDurationTrack(false);
        tvRightTitle = (TextView) findViewById(R.id.tv_title_right);
        gwc = (TextView) findViewById(R.id.manifest_gwc);
        jl = (TextView) findViewById(R.id.manifest_jl);
        cartTag = findViewById(R.id.manifest_gwc_tag);
        historyTag = findViewById(R.id.manifest_jl_tag);

        fragmentManager = getFragmentManager();
        // Tag lookups return fragments the framework restored after recreation, and null on a
        // fresh start; only the cart result decides which branch below runs.
        cartFragment = (CartFragment) fragmentManager.findFragmentByTag("cart");
        historyFragment = (HistoryFragment) fragmentManager.findFragmentByTag("history");
        tvRightTitle.setVisibility(View.VISIBLE);
        tvRightTitle.setText("筛选");
        // The cart is attached hidden and the history list shown, so the record tab is the first one shown and
        // the filter button starts visible. A restored screen shows the fragments it restored the same way.
        if (cartFragment == null) {
            cartFragment = new CartFragment();
            historyFragment = new HistoryFragment();
            fragmentManager.beginTransaction().add(R.id.manifest_framelayout, cartFragment, "cart").hide(cartFragment).add(R.id.manifest_framelayout, historyFragment, "history")
                    .commit();
        } else {
            fragmentManager.beginTransaction().hide(cartFragment).show(historyFragment).commit();
        }
    }

    @Override
    public void setListener() {
        gwc.setOnClickListener(this);
        jl.setOnClickListener(this);
        tvRightTitle.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_manifest;
    }


    @Override
    public String setTitle() {
        return "清单";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manifest_gwc:
                // The filter applies only to history, so its button is removed entirely while the
                // cart is shown.
                tvRightTitle.setVisibility(View.GONE);
                cartTag.setBackgroundColor(Color.parseColor("#d73333"));
                historyTag.setBackgroundColor(Color.parseColor("#999999"));
                // The hide/show transaction runs only when history is attached; otherwise nothing
                // is swapped and only the tab colours change.
                if (historyFragment.isAdded()) {
                    fragmentManager.beginTransaction().hide(historyFragment).show(cartFragment).commit();
                }
                break;
            case R.id.manifest_jl:
                tvRightTitle.setVisibility(View.VISIBLE);
                tvRightTitle.setText("筛选");
                cartTag.setBackgroundColor(Color.parseColor("#999999"));
                historyTag.setBackgroundColor(Color.parseColor("#d73333"));
                if (historyFragment.isAdded()) {
                    fragmentManager.beginTransaction().hide(cartFragment).show(historyFragment).commit();
                } else{
                    // Attaches history when it is missing; it gets no tag here, so a later
                    // findFragmentByTag("history") would not find this instance.
                    fragmentManager.beginTransaction().add(R.id.manifest_framelayout,historyFragment).hide(cartFragment).show(historyFragment).commit();
                }
                break;
            case R.id.tv_title_right:
                new ChoseListDailog(mContext).show();
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4 triggers a reload. Cart visibility decides which tab is current, and
        // history reloads with its last-used type preType.
        if (resultCode == 4) {
            if (!cartFragment.isHidden()) {
                cartFragment.postData();
            } else {
                historyFragment.postData(historyFragment.preType);
            }
        }
    }

    /**
     * Indexes 0 to 5 map to the labels all, awaiting payment, awaiting draw, won, not won and
     * paid; for example, choseList(2) shows "待开奖". Any other index still reaches changeList but
     * leaves the label unchanged.
     */
    public void choseList(int i) {
        historyFragment.changeList(i);
        switch (i) {
            case 0:
                tvRightTitle.setText("全部");
                break;
            case 1:
                tvRightTitle.setText("待支付");
                break;
            case 2:
                tvRightTitle.setText("待开奖");
                break;
            case 3:
                tvRightTitle.setText("已获奖");
                break;
            case 4:
                tvRightTitle.setText("未获奖");
                break;
            case 5:
                tvRightTitle.setText("已支付");
                break;
        }
    }

    /**
     * Forwards deletion to the history fragment, which owns the order list.
     */
    public void deleteOrder(long orderId){
        historyFragment.deleteOrder(orderId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
