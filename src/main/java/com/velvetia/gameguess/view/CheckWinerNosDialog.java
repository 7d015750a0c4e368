/*
 * Shows a list of number strings in a five-column grid, with their count in a text view and a
 * close button. setData copies the list, sizes the grid to the number of rows, and attaches a
 * ShopNosAdapter built with the host activity's spUtil.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.adapter.ShopNosAdapter;
import com.velvetia.gameguess.util.DipUtil;
import com.syvolio.android.base.YebBaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看号码弹窗
 */
public class CheckWinerNosDialog extends YebBaseDialog implements View.OnClickListener {
    private Context mContext;
    private GridView gv;//gv
    private ShopNosAdapter adapter;//商品号码的适配器
    private List<String> nosList;//号码列表
    private ImageView ivDismiss;//dismiss
    private TextView tvNum;//数量
    /**
     * The context must be a VelvetiaBaseActivity, because setData casts to it for spUtil.
     */
    public CheckWinerNosDialog(Context context) {
        super(context, R.layout.dialog_check_num, R.style.myDialogStyle2);
        mContext = context;
    }

    @Override
    protected void initView() {
        ivDismiss = (ImageView) findViewById(R.id.iv_dialog_check_num_dismiss);
        gv = (GridView) findViewById(R.id.gv_dialog_check_num);
        tvNum = (TextView) findViewById(R.id.tv_dialog_check_num);
    }

    public void setData(List<String> nos){
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        nosList = new ArrayList<>();
        nosList.addAll(nos);
        Log.e("setData",""+nosList.size());
        tvNum.setText(String.valueOf(nosList.size()));
        // Rows are the count divided by 5, rounded up: 12 numbers give 3 rows and a height of 66
        // dp.
        int line;
        if(nosList.size()%5==0){
            line = nosList.size()/5;
        }else{
            line = nosList.size()/5+1;
        }
        // 266 dp wide (226 + 40) with 10 dp side margins. The height is 22 dp per row, so the grid
        // is sized to fit every row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DipUtil.dip2px(mContext,226+40),
                DipUtil.dip2px(mContext,line*22),1);
        lp.setMargins(DipUtil.dip2px(mContext,10),0,DipUtil.dip2px(mContext,10),0);
        gv.setLayoutParams(lp);
        adapter = new ShopNosAdapter(mContext,((VelvetiaBaseActivity) mContext).spUtil,null);
        adapter.setDatas(nosList);
        gv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        ivDismiss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_check_num_dismiss:
                this.dismiss();
                break;
        }
    }
}
