/*
 * Bottom sheet for placing a bet. The user picks a coin amount from six fixed buttons, and num is
 * 500 until one is tapped. The go button runs a two-step request through the hosting
 * NewMainActivity. Step one posts /bet/add for the match in mBean and reads back a bet_id. Step
 * two posts /bet/confirm with that bet_id and the chosen amount, then shows the server's content
 * message. The context must be a NewMainActivity, because every request, loading indicator and
 * toast goes through a cast to it, and setData must be called before go is tapped.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.mode.GameGuessHeadBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.util.GuessCallback;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ForecastGoDialog extends VelvetiaBaseDialog implements View.OnClickListener {

    private Context mContext;
    private int num = 500;
    private TextView tv100, tv200, tv500, tv1000, tv2000, tv5000, tvShow, tvGo;
    private GameGuessHeadBean.DataBean mBean;


    /**
     * The window is full width, sized to its content and pinned to the bottom; back or a tap
     * outside closes it.
     */
    public ForecastGoDialog(Context context) {
        super(context, R.layout.dialog_forecast_go);
        mContext = context;
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Supplies the match whose getSub_id() becomes match_detail_id in the first request.
     */
    public void setData(GameGuessHeadBean.DataBean bean) {
        mBean = bean;
    }

    @Override
    public void initView() {
        tv100 = (TextView) findViewById(R.id.guess_detail_count_onh);
        tv200 = (TextView) findViewById(R.id.guess_detail_count_twoh);
        tv500 = (TextView) findViewById(R.id.guess_detail_count_fiveh);
        tv1000 = (TextView) findViewById(R.id.guess_detail_count_onth);
        tv2000 = (TextView) findViewById(R.id.guess_detail_count_twoth);
        tv5000 = (TextView) findViewById(R.id.guess_detail_count_fiveth);
        tvShow = (TextView) findViewById(R.id.guess_detail_count);
        tvGo = (TextView) findViewById(R.id.guessdetail_go);
    }

    @Override
    public void setListener() {
        tvGo.setOnClickListener(this);
        tv100.setOnClickListener(this);
        tv200.setOnClickListener(this);
        tv500.setOnClickListener(this);
        tv1000.setOnClickListener(this);
        tv2000.setOnClickListener(this);
        tv5000.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Shows the loading indicator. It is hidden again on a failed request, a non-zero status, an
     * unparseable reply, or at the end of the confirm step.
     */
    private void postInitPay() {
        ((NewMainActivity) mContext).showLoading();
        //step 1
        RequestParams params = new RequestParams();
        params.put("match_detail_id", mBean.getSub_id());
        params.put("uid", GameSharePerfermance.getInstance(mContext).getUserInfo().getId());
        params.put("sign", GameSharePerfermance.getInstance(mContext).getUserInfo().getSign());
        params.put("openid", ((NewMainActivity) mContext).spUtil.getOpenId());
        ((NewMainActivity) mContext).postGuess("/bet/add", params, new GuessCallback() {
            @Override
            public void success(int statuesCode, String result) {
                Log.e("add", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Status 0 means success, and the nested content object carries the bet_id for
                    // the confirm step. Any other status carries an error message string in
                    // content, which is shown as a toast.
                    if (jsonObject.getInt("status") == 0) {
                        postPay(jsonObject.getJSONObject("content").getString("bet_id"));
                    } else {
                        ((NewMainActivity) mContext).hideLoading();
                        ((NewMainActivity) mContext).showToast(jsonObject.getString("content"));
                    }
                } catch (JSONException e) {
                    // Unparseable response: hide the loading indicator and tell the user.
                    e.printStackTrace();
                    ((NewMainActivity) mContext).hideLoading();
                    ((NewMainActivity) mContext).showNoNetToast();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                ((NewMainActivity) mContext).hideLoading();
                ((NewMainActivity) mContext).showNoNetToast();
            }

        });
    }

    private void postPay(final String betId) {
        //step2
        RequestParams params = new RequestParams();
        params.put("bet_id", betId);
        // num is read here, when the first reply arrives; the dialog is already closed by then, so
        // it holds the amount selected when go was tapped.
        params.put("bet_coin", String.valueOf(num));
        params.put("openid", ((NewMainActivity) mContext).spUtil.getOpenId());
        params.put("auto_best", "1");
        params.put("uid", ((NewMainActivity) mContext).spUtil.getUserInfo().getId());
        params.put("sign", GameSharePerfermance.getInstance(mContext).getUserInfo().getSign());
        ((NewMainActivity) mContext).postGuess("/bet/confirm", params, new GuessCallback() {
            @Override
            public void success(int statuesCode, String result) {
                Log.e("paypay", result);
                ((NewMainActivity) mContext).hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ((NewMainActivity) mContext).showToast(jsonObject.getString("content"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                ((NewMainActivity) mContext).showNoNetToast();
                ((NewMainActivity) mContext).hideLoading();
            }

        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog closes straight after the request starts. The chain carries on in
            // callbacks that talk to the activity, not to this dialog.
            case R.id.guessdetail_go:
                postInitPay();
                dismiss();
                break;
            // Each amount button sets num and the displayed text to the same value, so the amount
            // shown is the amount sent.
            case R.id.guess_detail_count_onh:
                num = 100;
                tvShow.setText("100");
                break;
            case R.id.guess_detail_count_twoh:
                num = 200;
                tvShow.setText("200");
                break;
            case R.id.guess_detail_count_fiveh:
                num = 500;
                tvShow.setText("500");
                break;
            case R.id.guess_detail_count_onth:
                num = 1000;
                tvShow.setText("1000");
                break;
            case R.id.guess_detail_count_twoth:
                num = 2000;
                tvShow.setText("2000");
                break;
            case R.id.guess_detail_count_fiveth:
                num = 5000;
                tvShow.setText("5000");
                break;
            default:
                break;
        }
    }
}
