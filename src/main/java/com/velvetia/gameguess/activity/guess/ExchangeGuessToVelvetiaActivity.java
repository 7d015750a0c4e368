/*
 * Lets the user convert their guess-coin balance into the app's currency. On data init,
 * getUserGuessCoin posts the openid to /user/profile, shows the returned balance and caches it in
 * guessNum. The commit button runs goPay, which checks the typed amount in order: not empty, a
 * whole multiple of 100, positive, and not above the cached balance. Only then does exchange post
 * uid and amount to /currency/exchangeWkb; a response code of 0 closes the screen, and any other
 * code or a parse error shows a failure toast.
 */
package com.velvetia.gameguess.activity.guess;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.mode.GuessCoinBean;
import com.velvetia.gameguess.util.GuessCallback;
import com.syvolio.android.utils.StringUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class ExchangeGuessToVelvetiaActivity extends VelvetiaBaseActivity implements View.OnClickListener {
    private TextView tvGuessNum, tvPay;
    private EditText etInput;
    /**
     * Stays 0 until the profile request returns status 0, so before that, or after a failed
     * lookup, every positive input is refused as exceeding the balance.
     */
    private double guessNum=0;

    @Override
    public void initView() {
        tvGuessNum = (TextView) findViewById(R.id.tv_activity_exchange_guess_to_velvetia_guess);
        tvPay = (TextView) findViewById(R.id.tv_activity_exchange_guess_to_velvetia_commit);
        etInput = (EditText) findViewById(R.id.et_activity_exchange_guess_to_velvetia_input);
    }

    @Override
    public void setListener() {
        tvPay.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getUserGuessCoin();
    }

    /**
     * 获取猜币余额
     */
    private void getUserGuessCoin() {
        RequestParams param = new RequestParams();
        param.put("openid", spUtil.getOpenId());
        postGuess("/user/profile", param, new GuessCallback() {
            @Override
            public void success(int statuesCode, String result) {
                Log.e("getUserGuessCoin", result);
                GuessCoinBean mCoinBean = new Gson().fromJson(result, new TypeToken<GuessCoinBean>() {
                }
                        .getType());
                // A non-zero status shows 0 but leaves guessNum at its previous value.
                if (mCoinBean.getStatus() == 0) {
                    tvGuessNum.setText(mCoinBean.getContent().getCoin_total());
                    // The balance is shown as the text received and parsed as a double only for
                    // the later limit check in goPay.
                    guessNum=Double.parseDouble(mCoinBean.getContent().getCoin_total());
                } else {
                    tvGuessNum.setText("0");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                tvGuessNum.setText("0");
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_exchange_guess_to_velvetia;
    }

    @Override
    public String setTitle() {
        return "转出到" + getString(R.string.money_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_exchange_guess_to_velvetia_commit:
                    goPay();
                break;
        }
    }
    /**
     * 付款
     */
    public void goPay() {
        if (StringUtil.isEmpty(etInput.getText().toString())) {
            showToast("请先输入转入金额");
            return;
        }

        // ifMultiple also returns false for text that is not an int, such as "12.5" or a number
        // beyond int range, so such input gets the multiple-of-100 message.
        if (!ifMultiple(etInput.getText().toString())) {
            showToast("请输入100的倍数");
            return;
        }
        int input=Integer.parseInt(etInput.getText().toString());
        // "0" and negatives like "-100" pass the multiple check, because -100 % 100 is 0, so they
        // are caught here.
        if (input<=0) {
            showToast("请先输入转入金额");
            return;
        }
        // The cast drops the fraction: a balance of 250.7 becomes 250, so 200 passes and 300 is
        // refused.
        int guessNumInt= (int) guessNum;
        if (input>guessNumInt) {
            showToast("下注币余额不足");
            etInput.setText("");
            return;
        } else {
           exchange();
        }
    }
    //兑换
    private void exchange(){
        RequestParams param=new RequestParams();
        param.put("uid",spUtil.getUserInfo().getId());
        // The amount is read from the field again at send time and trimmed; goPay has already
        // validated the same text.
        param.put("amount",etInput.getText().toString().trim());
        postGuess("/currency/exchangeWkb", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject object;
                try {
                    object = new JSONObject(new String(responseBody));
                    // The code key must be present and non-null before getInt is called; only code
                    // 0 counts as success.
                    if (!object.isNull("code") && object.getInt("code") == 0) {
                        showToast("兑换成功");
                        finish();
                    } else {
                        showToast("兑换失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("兑换失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                showNoNetToast();
            }
        });
    }
    /**
     * Returns true only for int text divisible by 100. For example, "300" gives 300 % 100 = 0, so
     * true; "250" gives 50, so false; unparseable text gives false.
     */
    public boolean ifMultiple(String num){
        boolean isMultiple;
        int payNum;
        try {
            payNum=Integer.parseInt(num);
        } catch (NumberFormatException e) {
            return false;
        }
        if(payNum%100==0){
            isMultiple=true;
        }else{
            isMultiple=false;
        }
        return isMultiple;
    }
}
