/*
 * Notice shown after a gift pack is claimed, telling the user where to find it. One button opens
 * UserWelfareActivity, and all three buttons close the dialog.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.gift.UserWelfareActivity;
import com.syvolio.android.base.YebBaseDialog;

public class GiftGetDialog extends YebBaseDialog implements View.OnClickListener {

    private Context mContext;
    private TextView tv_content, tv_see, tv_know;
    private ImageView iv_dismiss;

    /**
     * Applies the myDialogStyle2 theme and keeps the context so the "see" button can start
     * UserWelfareActivity.
     */
    public GiftGetDialog(Context context) {
        super(context, R.layout.dialog_gift_get_succ,R.style.myDialogStyle2);
        mContext=context;
    }

    @Override
    protected void initView() {
        tv_content = (TextView) findViewById(R.id.tv_dialog_gift_get_con);
        tv_see = (TextView) findViewById(R.id.tv_dialog_gift_get_see);
        tv_know = (TextView) findViewById(R.id.tv_dialog_gift_get_know);
        iv_dismiss = (ImageView) findViewById(R.id.iv_dialog_gift_get_dismiss);
    }

    @Override
    protected void initData() {
    }


    /**
     * Puts the gift name in front of a fixed sentence pointing to "我的福利". tv_content is set only
     * in initView, so call this after the dialog's views exist.
     */
    public void setGiftName(String giftName) {
        tv_content.setText(giftName + "请到“我的福利”中查看已领取礼包");
    }


    @Override
    protected void setListener() {
        tv_see.setOnClickListener(this);
        tv_know.setOnClickListener(this);
        iv_dismiss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The "see" button opens UserWelfareActivity and then falls through to dismiss. The "know"
        // and close buttons only dismiss.
        switch (v.getId()) {
            case R.id.tv_dialog_gift_get_see:
                Intent intent = new Intent(mContext, UserWelfareActivity.class);
                mContext.startActivity(intent);
            case R.id.tv_dialog_gift_get_know:
            case R.id.iv_dialog_gift_get_dismiss:
                dismiss();
                break;
            default:
                break;
        }
    }
}
