/*
 * Shows the user's avatar, nickname and two balances passed in by the caller, plus two task rows
 * built from one shared item layout: a sign-in row that opens the sign-in screen and a row fixed
 * as already completed. All views are bound and filled in initView, so setListener and initData
 * stay empty. Clicks from the detail button and from task buttons arrive in one onClick, which
 * routes task buttons by their tag.
 */
package com.velvetia.gameguess.activity.sliding;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.view.RoundImageView;

/**
 * des:做任务挣积分
 */
public class MakePointActivity extends VelvetiaBaseActivity implements View.OnClickListener {

    private RoundImageView mHead;//用户头像
    private TextView mName;//昵称
    private TextView mVelvetia;//玩币数量
    private TextView mPoint;//积分数量
    private Button mPointDetail;//历史积分查询界面

    //签到
    private ImageView signImg;
    private TextView signText;
    private Button signBtn;

    //开启游戏助手
    private ImageView openImg;
    private TextView openText;
    private Button openBtn;


    @Override
    public void initView() {
        mHead = (RoundImageView) $(R.id.make_point_head);
        mName = (TextView) $(R.id.make_point_name);
        mVelvetia = (TextView) $(R.id.make_point_velvetia_num);
        mPoint = (TextView) $(R.id.make_point_point_num);
        mPointDetail = (Button) $(R.id.make_point_detail);
        GameApplication.loadImage(this,spUtil.getUserInfo().getHeadImg(),mHead, R.drawable.img_head_default);
        mName.setText(spUtil.getUserInfo().getNickname());
        // Both balances come as string extras from the launching screen, not from stored user
        // info, so they show the values known at launch time.
        mVelvetia.setText(getIntent().getStringExtra("velvetia"));
        mPoint.setText(getIntent().getStringExtra("point"));
        mPointDetail.setOnClickListener(this);

        // Both task rows reuse the same child ids, so each lookup goes through its row container
        // to reach the right instance.
        signImg = (ImageView) $(R.id.make_point_sign).findViewById(R.id.item_make_point_img);
        signText = (TextView) $(R.id.make_point_sign).findViewById(R.id.item_make_point_text);
        signBtn = (Button) $(R.id.make_point_sign).findViewById(R.id.item_make_point_btn);
        signImg.setImageResource(R.drawable.ic_sign);
        signText.setText("签到领积分");
        // Tag 0 marks the sign-in task; onClick reads this tag because every task button shares
        // the same view id.
        signBtn.setTag(0);
        signBtn.setOnClickListener(this);

        openImg = (ImageView) $(R.id.make_point_open).findViewById(R.id.item_make_point_img);
        openText = (TextView) $(R.id.make_point_open).findViewById(R.id.item_make_point_text);
        openBtn = (Button) $(R.id.make_point_open).findViewById(R.id.item_make_point_btn);
        openText.setText("开启乐游游戏助手"+"  "+"x1");
        // The open row is shown as done: gray background, fixed text, not clickable and with no
        // click listener, so it never reaches onClick.
        openBtn.setBackgroundResource(R.drawable.bg_gray_button);
        openBtn.setText("已完成");
        openBtn.setClickable(false);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_make_point;
    }

    @Override
    public String setTitle() {
        return "做任务赚积分";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.make_point_detail:
                // Both destinations are gated on login; only a true result from checkIsLogin
                // starts the next screen.
                if (GameApplication.checkIsLogin(this, spUtil)) {
                    Intent intent = new Intent(MakePointActivity.this, SignDetailsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.item_make_point_btn:
                // Only tag 0 is handled; any other tag falls through with no action.
                switch ((int) view.getTag()) {
                    case 0:
                        if (GameApplication.checkIsLogin(this, spUtil)) {
                            Intent intent = new Intent(MakePointActivity.this, SignInActivity.class);
                            startActivity(intent);
                        }
                        break;
                }
                break;

        }
    }
}
