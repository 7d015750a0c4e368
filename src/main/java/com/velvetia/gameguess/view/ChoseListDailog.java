/*
 * A small filter menu pinned to the top-right of the window. Each option passes a status code to
 * ManifestActivity.choseList and closes the menu. Tapping outside the menu also closes it.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.shop.ManifestActivity;

/**
 * 列表筛选弹窗
 */
public class ChoseListDailog extends VelvetiaBaseDialog implements View.OnClickListener {
    /**
     * Only the first three views are looked up and given listeners.
     */
    private TextView tvAll, tvUnPay,tvPayed,tvUnaed,tvAed;
    private Context mContext;
    public ChoseListDailog(Context context) {
        super(context, R.layout.dialog_chose_list, R.style.lightDialogStyle);
        mContext = context;
        Window window = getWindow();
        // Gravity is set in the constructor, so the window is positioned before the dialog is
        // shown.
        window.setGravity(Gravity.TOP|Gravity.RIGHT);
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        tvAll = (TextView) findViewById(R.id.tv_dialog_choose_list_all);
        tvUnPay = (TextView) findViewById(R.id.tv_dialog_choose_list_unpay);
        tvPayed = (TextView) findViewById(R.id.tv_dialog_choose_list_payed);
    }

    @Override
    public void setListener() {
        tvAll.setOnClickListener(this);
        tvUnPay.setOnClickListener(this);
        tvPayed.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The context must be a ManifestActivity, or this cast fails on any click.
        ManifestActivity mActivity = (ManifestActivity)mContext;
        switch (v.getId()) {
            case R.id.tv_dialog_choose_list_all:
                // The codes are 0 for all, 5 for paid and 1 for unpaid. The order of the cases
                // does not matter.
                mActivity.choseList(0);
                this.dismiss();
                break;
            case R.id.tv_dialog_choose_list_payed:
                mActivity.choseList(5);
                this.dismiss();
                break;
            case R.id.tv_dialog_choose_list_unpay:
                mActivity.choseList(1);
                this.dismiss();
                break;

        }
    }
}
