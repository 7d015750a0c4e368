/*
 * Shows the categories in a list as red-bordered buttons in a flow layout and reports the tapped
 * one through OnCheckCate. Tapping the background area closes the dialog. init builds the buttons
 * and runs from the constructor, so it relies on initView having already found mFlowLayout.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.CateListsResult;
import com.velvetia.gameguess.view.SignInView.DisplayUtil;
import com.syvolio.android.base.YebBaseDialog;

import java.util.List;

public class AllCateDialog extends YebBaseDialog implements View.OnClickListener {

    private Context mContext;

    private OnCheckCate mListener;

    private FlowLayout mFlowLayout;

    private LinearLayout bg;


    /**
     * Uses the two-argument base constructor, so no dialog style is given, unlike the other
     * dialogs here.
     */
    public AllCateDialog(Context context, List<CateListsResult.DataBean> datas, OnCheckCate mListener) {
        super(context, R.layout.dialog_all_cate);
        this.mContext = context;
        this.mListener = mListener;

        init(datas);
    }

    /**
     * Can be called again with new data, because it first clears the old buttons.
     */
    public void init(List<CateListsResult.DataBean> datas) {
        // 先移除所有的子View
        mFlowLayout.removeAllViews();

        for (int i = 0; i < datas.size(); i++) {
            String className = "";
            // Type "1" takes its label from cate_name and type "2" from cup_name. Any other type,
            // or an empty name, produces no button.
            if ("1".equals(datas.get(i).getType())) {
                className = datas.get(i).getCate_name();
            } else if ("2".equals(datas.get(i).getType())) {
                className = datas.get(i).getCup_name();
            }
            if (!TextUtils.isEmpty(className)) {
                Button cateBtn = new Button(mContext);
                cateBtn.setHeight(DisplayUtil.dip2px(mContext, 34));
                cateBtn.setBackgroundResource(R.drawable.bg_red_border);
                cateBtn.setText(className);
                cateBtn.setTextSize(14);

                cateBtn.setTextColor(Color.parseColor("#CA1B2E"));
                cateBtn.setPadding(DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5), 0);
                mFlowLayout.addView(cateBtn);
                // The index sent to onCheck is the item's position in datas, not the button's
                // position. If item 0 is skipped, the first button reports 1.
                final int index = i;
                cateBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onCheck(index);
                    }
                });
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mFlowLayout = (FlowLayout) findViewById(R.id.dialog_all_cate_flowlayout);
        bg = (LinearLayout) findViewById(R.id.dialog_all_cate_bg);
    }

    @Override
    public void setListener() {
        bg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_all_cate_bg:
                this.dismiss();

                break;
        }
    }

    /**
     * Receives the position in the list given to init.
     */
    public interface OnCheckCate {
        void onCheck(int position);
    }
}
