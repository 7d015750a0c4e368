/*
 * Runs the first registration step: it validates a phone number, requests a verification code, and
 * blocks further requests during a 60-second countdown. Once the server accepts the code,
 * RegistFinishActivity opens with the phone number. The countdown runs on a background thread that
 * posts a message each second to a Handler, and the Handler updates the button on the thread that
 * created it. count and isFinish are shared between that thread and the activity.
 */
package com.velvetia.gameguess.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.syvolio.android.utils.CheckStringUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends VelvetiaBaseActivity implements View.OnClickListener {

	private EditText phone, msg;
	private TextView getMsg, toNext;
	private Handler handler;
	/**
	 * Set in onDestroy to end the countdown loop.
	 */
	private boolean isFinish;
	private final int UPDATE_TIME = 1;
	/**
	 * Seconds remaining; decremented by the countdown thread and read by the handler.
	 */
	private int count = 60;

	@Override
	public void initView() {
		phone = (EditText) findViewById(R.id.regist_phone);
		msg = (EditText) findViewById(R.id.regist_msg);
		getMsg = (TextView) findViewById(R.id.regist_getmsg);
		toNext = (TextView) findViewById(R.id.regist_next);
	}

	@Override
	public void setListener() {
		phone.setOnClickListener(this);
		msg.setOnClickListener(this);
		getMsg.setOnClickListener(this);
		toNext.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Handler() binds to the looper of the thread running initData. Each message redraws the
		// button from the count field rather than from the message; at zero the handler restores
		// the label and the button's clickability.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (count != 0) {
					getMsg.setText(count + "s后再次发送");
				} else {
					getMsg.setText("获取验证码");
					getMsg.setClickable(true);
				}
			}
		};
	}

	@Override
	public int getLayout() {
		return R.layout.activity_regist;
	}

	@Override
	public String setTitle() {
		return "注册";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_getmsg:
			checkPhone();
			break;
		case R.id.regist_next:
			checkInput();
			break;
		}
	}

	/**
	 * Phone validation runs first and toasts its own message; the code field is checked only after
	 * it passes.
	 */
	private void checkInput() {
		if (checkPhoneNumber()) {
			if (CheckStringUtil.isEmpty(msg.getText().toString())) {
				showToast("请输入验证码");
			} else {
				postSbummit();
			}
		}
	}

	private void postSbummit() {
		showLoading();
		// Phone and code are sent as query parameters on the URL, so get receives null params.
		String url = "/java/user/isCheckCode?phoneNumber=" + phone.getText().toString() + "&checkCode=" + msg.getText().toString();
		get(url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				try {
					JSONObject jsonObject = new JSONObject(json);
					// Code 1 opens RegistFinishActivity with the phone as the "phone" extra; any
					// other code toasts the server's msg. A parse error only prints, and
					// hideLoading still runs after the try.
					if (jsonObject.getInt("code") == 1) {
						Intent intent = new Intent(mContext, RegistFinishActivity.class);
						intent.putExtra("phone", phone.getText().toString());
						startActivity(intent);
					} else {
						showToast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					
				}
				hideLoading();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				showNoNetToast();
				hideLoading();
			}
		});
	}

	private void checkPhone() {
		if (checkPhoneNumber()) {
			postGetMsg();
		}
	}

	private void postGetMsg() {
		// Disabled before the request goes out. Any outcome other than code 1 re-enables it here;
		// code 1 keeps it disabled through the countdown.
		getMsg.setClickable(false);
		showLoading();
		String url = "/java/user/p11/getCode?mobile=" + phone.getText().toString() + "&flag=0";
		get(url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				logE("获取验证码", json);
				try {
					JSONObject jsonObject = new JSONObject(json);
					int code = jsonObject.getInt("code");
					if (code == 1) {
						startCount();
					} else if (code == 2) {
						showToast(jsonObject.getString("msg"));
						getMsg.setText("获取验证码");
						getMsg.setClickable(true);
					} else if (code == 3) {
						showToast(jsonObject.getString("msg"));
						getMsg.setText("获取验证码");
						getMsg.setClickable(true);
					} else {
						// Any other code re-enables the button without changing its text or
						// showing a toast.
						getMsg.setClickable(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					getMsg.setClickable(true);
				}
				hideLoading();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				showNoNetToast();
				getMsg.setClickable(true);
				hideLoading();
			}
		});
	}

	/**
	 * Returns true only for non-empty text that GameApplication.checkPhone accepts; each failing
	 * case toasts its own message.
	 */
	private boolean checkPhoneNumber() {
		boolean boo = false;
		if (CheckStringUtil.isEmpty(phone.getText().toString())) {
			showToast("请输入手机号");
		} else if (!GameApplication.checkPhone(phone.getText().toString())) {
			showToast("请输入正确的手机号");
		} else {
			boo = true;
		}
		return boo;
	}
	
	// Counts down once per second until the code can be requested again
	private void startCount() {
		// Reset before the thread starts so each successful request gets the full count. For
		// example, the thread posts at 60, 59, ... 1, about a second apart, and leaves the loop
		// once count reaches 0.
		count = 60;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// isFinish is checked before each tick so that onDestroy can end the loop.
				while (!isFinish && count != 0) {
					handler.sendEmptyMessage(count);
					count--;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy so the countdown loop exits at its next check.
		isFinish = true;
		super.onDestroy();
	}
	
}
