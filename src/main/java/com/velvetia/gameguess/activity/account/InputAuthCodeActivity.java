/*
 * Shows the verification step for a phone number that the previous screen passes in the "phone"
 * extra. Pressing the send text requests a code through getCode. On result code 1,
 * getCodeAndCheckTime shows a sent notice, locks the send text and starts a background countdown;
 * it posts the seconds left to mHandler, which restores the label and click and hides the notice
 * at zero. Pressing finish sends the typed code with the stored user id and sign in a PUT request.
 * Depending on the result code it then opens the profile editor or login, or clears the field. The
 * countdown thread and the handler share isStart and countTime.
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
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.syvolio.android.utils.CheckStringUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class InputAuthCodeActivity extends VelvetiaBaseActivity implements View.OnClickListener {
    /**
     * Set once in initView from the intent; it is null when the extra is absent, and onClick then
     * closes the screen.
     */
    private String phone;
    private EditText ev_msg;
    private TextView tv_get_msg, tv_msg;
    private TextView tv_finish;
    /**
     * Seconds remaining in the resend wait; the worker thread lowers it and mHandler puts it back
     * to 60.
     */
    private int countTime = 60;
    /**
     * Keeps the countdown loop running; onDestroy and the zero case in mHandler clear it.
     */
    private boolean isStart = false;
    /**
     * Receives the countdown on the main thread, with msg.what as seconds left; at zero it also
     * hides the sent notice that getCodeAndCheckTime showed.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            tv_get_msg.setText(msg.what + "s后再次发送");
            if(msg.what == 0) {
                isStart = false;
                tv_get_msg.setText("获取验证码");
                countTime = 60;
                tv_get_msg.setClickable(true);
                tv_msg.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void initView() {
        phone = getIntent().getStringExtra("phone");
        ev_msg = ((EditText) findViewById(R.id.et_input_auth_code));
        tv_get_msg = ((TextView) findViewById(R.id.tv_input_auth_code_get_msg));
        tv_msg = ((TextView) findViewById(R.id.tv_input_auth_code_msg));
        tv_finish = ((TextView) findViewById(R.id.tv_input_auth_code_finish));
    }

    @Override
    public void setListener() {
        tv_finish.setOnClickListener(this);
        tv_get_msg.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    private void getCode(String phone) {
        Map<String, String> ps = new HashMap<>();
        ps.put("mobile", phone);
        RequestParams requestParams = new RequestParams(ps);
        get("/java/user/p11/getCode?mobile=" + phone, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jStr = new String(responseBody);
                Log.e("onSuccess", "1" + jStr);
                try {
                    JSONObject jObject = new JSONObject(jStr);
                    // Only result code 1 starts the countdown; any other code shows the
                    // already-bound message and closes this screen.
                    if (jObject.getInt("code") == 1) {
                        getCodeAndCheckTime();
                    }
                    if (jObject.getInt("code") != 1) {
                        showToast("手机号已被绑定，请输入其他手机号");
                        finish();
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

    @Override
    public int getLayout() {
        return R.layout.activity_input_auth_code;
    }

    @Override
    public String setTitle() {
        return "输入验证码";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_input_auth_code_get_msg:
                // A missing or empty number cannot be entered on this screen, so it asks for
                // re-entry and closes.
                if (phone == null || phone.length() <= 0) {
                    showToast("请重新输入手机号");
                    finish();
                    return;
                }
                getCode(phone);
                break;
            case R.id.tv_input_auth_code_finish:
                // Finish does not need a prior code request; only an empty code field is rejected.
                String code = ev_msg.getText().toString().trim();

                if (CheckStringUtil.isEmpty(code)) {
                    showToast("请输入验证码");
                } else {
                    putCodeTest(code);
                }
                break;
        }
    }

    private void putCodeTest(String code) {
        showLoading();
        // The bind request carries the stored user id and sign, the number from the intent and the
        // typed code.
        final String url = "https://api.example/java/user/bindPhone?userId=" + spUtil.getUserInfo().getId() + "&sign=" + spUtil.getUserInfo().getSign() + "&mobile=" + phone + "&checkCode=" + code;
        client.put(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The loading view is dismissed before parsing, so it goes away for every result
                // code and also when parsing fails.
                hideLoading();
                String jStr = new String(responseBody);
                Log.e("putCodeTest", jStr);
                try {
                    JSONObject jObject = new JSONObject(jStr);
                    // On code 1 the profile editor opens and on code 2 the login screen, but this
                    // screen is not finished in either case; code 3 clears the field.
                    if (jObject.getInt("code") == 1) {
                        Intent intent = new Intent(InputAuthCodeActivity.this, UserInfoEditActivity.class);
                        startActivity(intent);
                    } else if (jObject.getInt("code") == 2) {
                        showToast("身份验证失败，请重新登录");
                        Intent intent = new Intent(InputAuthCodeActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (jObject.getInt("code") == 3) {
                        showToast("验证码不正确，请重新输入");
                        ev_msg.setText("");
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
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
        // Ends the countdown loop so it stops posting once the activity is destroyed.
        isStart = false;
        super.onDestroy();
    }

    private void getCodeAndCheckTime(){
        // The notice names the number the code went to; it stays visible until the countdown
        // reaches zero.
        tv_msg.setVisibility(View.VISIBLE);
        tv_msg.setText("验证码已发至"+phone+",请注意查收");
        tv_get_msg.setClickable(false);
        isStart = true;
        checkTime();
    }
    private void checkTime(){
        new Thread(){
            @Override
            public void run() {
                // Sleep first, then decrement and post: starting at 60 the handler sees 59, 58 and
                // so on down to 0, and then the loop ends.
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
