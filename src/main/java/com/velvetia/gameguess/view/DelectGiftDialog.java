/*
 * A confirmation dialog for deleting one welfare gift entry. Confirm passes the stored bean to
 * UserWelfareActivity.onLongDelect and closes the dialog, and cancel just closes it.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.gift.UserWelfareActivity;
import com.velvetia.gameguess.mode.WelfareResultBean;
import com.syvolio.android.base.YebBaseDialog;

/**
 * 删除礼包弹窗
 */
public class DelectGiftDialog extends YebBaseDialog implements View.OnClickListener {
    private Context mContext;
    private TextView tvCancle, tvSure;
    private WelfareResultBean.WelfareBean bean;
    /**
     * The bean is held until confirm. The context must be a UserWelfareActivity, because the
     * confirm handler casts it.
     */
    public DelectGiftDialog(Context context, WelfareResultBean.WelfareBean bean) {
        super(context, R.layout.dialog_delect_gift);
        mContext = context;
        this.bean = bean;
    }

    @Override
    protected void initView() {
        // Uses the same view ids as the clear-cache dialog, so its layout must define
        // dialog_clear_cache_cancle and dialog_clear_cache_sure.
        tvCancle = (TextView) findViewById(R.id.dialog_clear_cache_cancle);
        tvSure = (TextView) findViewById(R.id.dialog_clear_cache_sure);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tvCancle.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_clear_cache_cancle:
                this.dismiss();
                break;
            case R.id.dialog_clear_cache_sure:
                ((UserWelfareActivity)mContext).onLongDelect(bean);
                this.dismiss();
                break;
        }
    }
}
