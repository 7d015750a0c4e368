/*
 * Step of changing the bound phone number: the user enters a phone number, requests an SMS code
 * for it, and submits the code for checking. getVerification validates the number and requests the
 * code with the stored user id and sign. When the server answers with code 1, getCodeAndCheckTime
 * starts a 60-second countdown thread that decrements countTime and posts each value to mHandler.
 * unbindPhone checks the code; on success it opens BoundPhoneNumActivity for a result and closes
 * this screen when that returns result code 1. isStart and countTime are shared between the UI
 * thread and the countdown thread.
 */
package com.velvetia.gameguess.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.EasyBean;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UnBindPhoneNumActivity extends VelvetiaBaseActivity implements View.OnClickListener {

    /**
     * True while a countdown runs; mHandler clears it at zero and onDestroy clears it, either of
     * which ends the thread's loop.
     */
    private boolean isStart = false;
    /**
     * Seconds left; the thread decrements it, and mHandler puts it back to 60 at zero so that the
     * next countdown starts full.
     */
    private int countTime = 60;
    private TextView btn_ver;
    private EditText ed_phone;

    private EditText ed_verification;
    private TextView btn_unbind_phone_next;
    private String mobile;
    private String id;
    private String verifyCode;

    @Override
    protected void onDestroy() {
        isStart = false;
        super.onDestroy();
    }

    /**
     * Called only after the server reports the code was sent; the button stays disabled until
     * mHandler handles zero.
     */
    private void getCodeAndCheckTime() {
        btn_ver.setClickable(false);
        isStart = true;
        checkTime();
    }

    private void checkTime() {
        new Thread() {
            @Override
            public void run() {
                // Sleeps before decrementing: after 1 s it sends 59, and after 60 s it sends 0, at
                // which point countTime > 0 fails and the loop exits.
                while (isStart && countTime > 0) {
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

    @Override
    public void initView() {
        btn_ver = (TextView) findViewById(R.id.btn_ver);
        btn_unbind_phone_next = (TextView) findViewById(R.id.btn_next_phone);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_verification = (EditText) findViewById(R.id.ed_verification);
        // Stored user id as a string, for the code request URL.
        id = spUtil.getUserInfo().getId() + "";
    }

    @Override
    public void setListener() {
        btn_ver.setOnClickListener(this);
        btn_unbind_phone_next.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_unbind_phone;
    }

    @Override
    public String setTitle() {
        return "更换手机号";
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ver:
                getVerification();
                break;
            case R.id.btn_next_phone:
                unbindPhone();
                break;

            default:
                break;
        }
    }

    private void unbindPhone() {
        // Both fields are trimmed and checked only for emptiness before the check request; the
        // phone format is checked only in getVerification.
        mobile = ed_phone.getText().toString().trim();
        verifyCode = ed_verification.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("手机号不能为空");
        } else if (TextUtils.isEmpty(verifyCode)) {
            showToast("验证码不能为空");
        } else {
            //验证通过直接跳转到输入手机号页面
			get("/java/user/isCheckCode?phoneNumber="+mobile+"&checkCode="+verifyCode, null, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String st = new String(responseBody);
					Log.e("st验证码", st);
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(st);
						// Code 1 opens BoundPhoneNumActivity with request code 0; code 2 shows the
						// invalid-or-expired message; any other code shows nothing.
						if (jsonObject.getInt("code") == 1) {
							showToast("验证成功");
							Intent intent = new Intent(UnBindPhoneNumActivity.this.mContext,BoundPhoneNumActivity.class);
							startActivityForResult(intent, 0);
						}else if(jsonObject.getInt("code") == 2){
							showToast("手机验证码不正确或已失效");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					showToast("网络连接失败");
				}
			});

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the binding screen returns result code 1 for request 0, this screen also finishes,
        // so the user goes straight back past it.
        if(requestCode == 0 && resultCode == 1){
            finish();
        }
    }

    /**
     * Created while the activity is built, so it runs on that thread's looper. Each message shows
     * the seconds left; at zero it stops the countdown, restores the label, resets countTime to 60
     * and enables the button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            btn_ver.setText(msg.what + "s后再次发送");
            if (msg.what == 0) {
                isStart = false;
                btn_ver.setText("获取验证码");
                countTime = 60;
                btn_ver.setClickable(true);
            }
        }
    };

    /**
     * 获取验证码
     */
    public void getVerification() {
        mobile = ed_phone.getText().toString().trim();
        // An empty number is rejected first; a number that GameApplication.checkPhone rejects also
        // clears the field.
        if ("".equals(mobile)) {
            showToast("手机号不能为空");
        } else if (!GameApplication.checkPhone(mobile)) {
            showToast("请输入正确的手机号");
            ed_phone.setText("");
        } else {
            showLoading();
            // The URL carries the stored user id, the entered mobile and the stored sign.
            String resultUrl = "http://passport.app.example/java/user/resetPassword/getCode?id=" + id + "&mobile=" + mobile + "&sign=" + spUtil.getUserInfo().getSign();
            client.get(resultUrl, null, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    hideLoading();
                    String result = new String(responseBody);
                    Log.e("获取验证码",result);
                    Gson gson = new Gson();
                    EasyBean easyBean = gson.fromJson(result, new TypeToken<EasyBean>() {}.getType());
                    // Code 1 starts the countdown; code 3 means requests were too frequent and
                    // restores the button; any other code only shows the server's message. The
                    // button is disabled only in the code 1 path, so it stays usable in the
                    // others.
                    if (easyBean.getCode() == 1) {
                        // 倒计时
                        getCodeAndCheckTime();
                    } else if(easyBean.getCode() == 3) {
                        showToast("发送过于频繁,请稍后再试");
                        btn_ver.setText("获取验证码");
                        btn_ver.setClickable(true);
                    }else {
                        showToast(easyBean.getMsg());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    hideLoading();
                    showToast("网络连接失败");
                }
            });

        }
    }
}
