/*
 * Lets the user bind a new phone number in two steps. getCode checks the typed number and asks the
 * server for a verification code. On result code 1 it starts a countdown thread that posts the
 * remaining seconds to mHandler, which relabels the send button and makes it clickable again at
 * zero. The next button needs a typed code and a phone captured by an earlier getCode, and
 * putCodeTest then sends both with the stored user id and sign in a PUT request, acting on result
 * codes 1, 2 and 3. The countdown thread and the main-thread handler share isStart and countTime.
 */
package com.velvetia.gameguess.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.syvolio.android.utils.CheckStringUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机号
 */
public class BoundPhoneNumActivity extends VelvetiaBaseActivity implements View.OnClickListener {
    private TextView tv_next;
    private EditText et_phone;
    private EditText ver_bind;
    private TextView ver_bind_send;
    /**
     * Number captured by the last getCode call and later sent by putCodeTest; it is assigned
     * before validation, so it holds whatever was typed when send was last pressed.
     */
    private String phone;

    /**
     * Loop condition for the countdown thread; clearing it stops the loop after the current
     * one-second sleep.
     */
    private boolean isStart = false;
    /**
     * Seconds left before another code may be requested; the countdown thread lowers it and
     * mHandler resets it to 60 once it reaches zero.
     */
    private int countTime = 60;
    /**
     * Runs on the main thread and gets the remaining seconds in msg.what, so the button is only
     * updated here and not from the worker thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Set for every message; at zero it is at once replaced by the default label, e.g.
            // what 59 shows a 59-second wait and what 0 restores the send label.
            ver_bind_send.setText(msg.what + "s后再次发送");
            if(msg.what == 0) {
                isStart = false;
                ver_bind_send.setText("获取验证码");
                countTime = 60;
                ver_bind_send.setClickable(true);
            }
        }
    };
    @Override
    public void initView() {
        et_phone = ((EditText) findViewById(R.id.ed_phone_bind));
        tv_next = ((TextView) findViewById(R.id.tv_bound_phone));
        ver_bind = ((EditText) findViewById(R.id.ed_verification_bind));
        ver_bind_send = ((TextView) findViewById(R.id.btn_ver_bind));
    }

    @Override
    public void setListener() {
        tv_next.setOnClickListener(this);
        ver_bind_send.setOnClickListener(this);
        ver_bind.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bound_phone_num;
    }

    @Override
    public String setTitle() {
        return "更换手机号";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ver_bind:
                getCode();
                break;
            case R.id.tv_bound_phone:
                String code = ver_bind.getText().toString().trim();

                if (CheckStringUtil.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (phone == null || phone.isEmpty()) {
                    showToast("请先获取验证码");
                } else {
                    putCodeTest(code);
                }
                break;
        }
    }
    private void getCode() {
        // Read here rather than at confirm time, so editing the field after requesting a code does
        // not change the number that gets bound.
        phone = et_phone.getText().toString().trim();
        if (CheckStringUtil.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (!GameApplication.checkPhone(phone)) {
            Log.e("onclick",  "phone:" + phone);
            showToast("请输入正确的手机号");
        } else {
            get("/java/user/p11/getCode?mobile=" + phone, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String jStr = new String(responseBody);
                    Log.e("onSuccess", "1" + jStr);
                    try {
                        JSONObject jObject = new JSONObject(jStr);
                        // Result code 1 means the code was sent and starts the countdown; any
                        // other code is reported as the number already being bound, and a JSON
                        // parse error does neither.
                        if (jObject.getInt("code") == 1) {
                            getCodeAndCheckTime();
                        }
                        if (jObject.getInt("code") != 1) {
                            showToast("手机号已被绑定，请输入其他手机号");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    showNoNetToast();
                }
            });
        }
    }
    private void putCodeTest(String code) {
        showLoading();
        // The query carries the stored user id and sign, the phone captured by getCode and the
        // typed code.
        final String url="https://api.example/java/user/bindPhone?userId="+spUtil.getUserInfo().getId()+"&sign="+spUtil.getUserInfo().getSign()+"&mobile="+phone+"&checkCode="+code;
        client.put(url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                String jStr = new String(responseBody);
                Log.e("putCodeTest", jStr);
                try {
                    JSONObject jObject = new JSONObject(jStr);
                    // Code 1 returns result 1 to the caller and closes; code 2 sends the user to
                    // login; code 3 clears the code field for another try; other codes only
                    // dismiss the loading view.
                    if (jObject.getInt("code") == 1) {
                        setResult(1);
                        finish();
                        showToast("绑定成功");
                    } else if (jObject.getInt("code") == 2) {
                        showToast("身份验证失败，请重新登录");
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (jObject.getInt("code") == 3) {
                        showToast("验证码不正确，请重新输入");
                        ver_bind.setText("");
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showNoNetToast();
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Stops the countdown loop so it no longer posts to the handler once the screen is
        // destroyed.
        isStart = false;
        super.onDestroy();
    }

    private void getCodeAndCheckTime(){
        // Making the button unclickable keeps a second countdown thread from starting while one
        // runs; mHandler makes it clickable again at zero.
        ver_bind_send.setClickable(false);
        isStart = true;
        checkTime();
    }
    private void checkTime(){
        new Thread(){
            @Override
            public void run() {
                // Each pass sleeps, then decrements and posts, so starting from 60 the handler
                // receives 59 down to 0 over about 60 seconds; if isStart is cleared early,
                // countTime keeps its current value.
                while(isStart&&countTime > 0){
                    try {
                        sleep(1000);
                        countTime--;
                        mHandler.sendEmptyMessage(countTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
