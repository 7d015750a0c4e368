/*
 * A quantity picker for a shop product, shown from ShopDetailActivity, where the user sets how
 * many units to buy within the product's remaining count and then confirms. setData fills the
 * product image, name and remaining count, and sizes the outer layout. Both the +/- buttons and
 * the typed text update the shared buyNum, which is kept between 0 and maxNum. Confirming only
 * closes the dialog, and only when buyNum is above zero.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.shop.ShopDetailActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.ProductPriceBean;
import com.syvolio.android.base.YebBaseDialog;

/**
 * 提交的dialog
 */
public class AddCartDialog extends YebBaseDialog implements View.OnClickListener {
    private Context mContext;
    private ImageView ivDismiss;//dismiss
    private ProductPriceBean bean;
    private TextView tvAdd,tvMinus,tvSubmit,tvName,tvPeopleNum;//+,-,确定
    private EditText tvNum;//数量
    private RelativeLayout rlOut;//外层布局
    /**
     * Stored by setData; the confirm branch that reads it has no action of its own.
     */
    private boolean isBuy;
    /**
     * Starts at 1 to match the "1" that initData puts in the input. Both the +/- buttons and the
     * text watcher write it.
     */
    private int buyNum=1;
    private ImageView ivCion;

    /**
     * setData casts this context to ShopDetailActivity, and the clicks do the same to show toasts,
     * so it must be that activity.
     */
    public AddCartDialog(Context context) {
        super(context, R.layout.dialog_add_car, R.style.myDialogStyle2);
        mContext = context;
    }

    @Override
    protected void initView() {
        ivDismiss = (ImageView) findViewById(R.id.iv_dialog_add_car_dismiss);
        tvName = (TextView) findViewById(R.id.tv_dialog_add_car_name);
        tvPeopleNum = (TextView) findViewById(R.id.tv_dialog_add_car_surplus);
        tvAdd = (TextView) findViewById(R.id.tv_dialog_add_car_add);
        tvMinus = (TextView) findViewById(R.id.tv_dialog_add_car_minus);
        tvNum = (EditText) findViewById(R.id.tv_dialog_add_car_num);
        tvSubmit = (TextView) findViewById(R.id.tv_dialog_add_car_commit);
        ivCion = (ImageView) findViewById(R.id.iv_dialog_add_car_icon);
        rlOut = (RelativeLayout) findViewById(R.id.rl_dialog_add_car_out);
    }

    /**
     * Needs the views from initView to exist already. The outer layout is set to two thirds of the
     * screen height, for example 1920 px becomes 1280 px.
     */
    public void setData(ProductPriceBean bean, boolean isBuy){
        this.bean = bean;
        GameApplication.loadImage(mContext,bean.getProduct().getPic(),ivCion,R.drawable.bg_failed_square_256);
        tvName.setText(bean.getProduct().getpName());
        maxNum = bean.getSurplusNum();
        tvPeopleNum.setText("剩余"+maxNum+"人次");
        int height = ((ShopDetailActivity)mContext).spUtil.getScreenHeight();
        rlOut.getLayoutParams().height = height*2/3;
        this.isBuy = isBuy;
    }

    @Override
    protected void initData() {
        tvNum.setText("1");
        // Puts the cursor after the single character "1".
        tvNum.setSelection(1);
    }

    @Override
    protected void setListener() {
        ivDismiss.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvMinus.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvNum.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String numStr = s.toString();
                // Strips leading zeros, so "05" becomes "5". Calling setText here runs this
                // watcher again on the new text, and that nested pass stores buyNum.
                if(numStr.startsWith("0")&&numStr.length()>1){
                    numStr = numStr.replaceFirst("^0+","");
                    try{
                        int i = Integer.parseInt(numStr);
                        if(i>maxNum){
                            tvNum.setText(""+maxNum);
                        }else{
                            buyNum = i;
                            tvNum.setText(""+buyNum);
                        }
                    }catch (NumberFormatException e){
                        // Text that is only zeros, such as "00", strips to "" and fails to parse,
                        // so the last valid buyNum is restored.
                        tvNum.setText(""+buyNum);
                    }
                }
                // An empty field counts as zero and shows "0", which the confirm button then
                // rejects.
                if("".equals(numStr)){
                    buyNum = 0;
                    tvNum.setText("0");
                } else {
                    try {
                        int i = Integer.parseInt(numStr);
                        // A value above maxNum is replaced with maxNum. The nested watcher call
                        // then parses maxNum and stores it as buyNum.
                        if (i > maxNum) {
                            tvNum.setText("" + maxNum);
                        } else {
                            buyNum = i;
                        }
                    }catch (NumberFormatException e){
                        // Values too large for an int, such as "99999999999", and any other
                        // unparsable text restore the last buyNum.
                        tvNum.setText(""+buyNum);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after the watcher rewrites the text, so further
                // typing appends.
                tvNum.setSelection(tvNum.getText().toString().length());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_add_car_dismiss:
                this.dismiss();
                break;
            case R.id.tv_dialog_add_car_minus:
                // 1 is the lowest value the minus button can reach, even though typing can bring
                // buyNum down to 0.
                if(buyNum>1){
                    buyNum-=1;
                    tvNum.setText(""+buyNum);
                    setBackgroumd(buyNum);
                }else{
                    ((ShopDetailActivity)mContext).showToast("已到达可购买数量下限");
                }
                break;
            case R.id.tv_dialog_add_car_add:
                // maxNum, the remaining count from setData, is the ceiling for the plus button.
                if(buyNum<maxNum){
                    buyNum+=1;
                    tvNum.setText(""+buyNum);
                    setBackgroumd(buyNum);
                }else{
                    ((ShopDetailActivity)mContext).showToast("已到达可购买数量上限");
                }
                break;
            case R.id.tv_dialog_add_car_commit:
                if(buyNum>0) {
                    if (isBuy) {

                    }
                    dismiss();
                }else{
                    ((ShopDetailActivity)mContext).showToast("请先选择数量");
                }
                break;
        }
    }
    /**
     * The remaining count taken from the bean in setData. It caps both the typed value and the
     * plus button.
     */
    private int maxNum;//最大数目
    /**
     * Swaps the button images so the end that has been reached looks disabled. num 1 is tested
     * first, so when maxNum is also 1 only the minus button looks disabled.
     */
    public void setBackgroumd(int num){
        if(num==1){
            tvMinus.setBackgroundResource(R.drawable.img_minus_disclick);
            tvAdd.setBackgroundResource(R.drawable.img_add);
        }else if(num==maxNum){
            tvAdd.setBackgroundResource(R.drawable.img_add_disclick);
            tvMinus.setBackgroundResource(R.drawable.img_minus);
        }else{
            tvMinus.setBackgroundResource(R.drawable.img_minus);
            tvAdd.setBackgroundResource(R.drawable.img_add);
        }
    }
}
