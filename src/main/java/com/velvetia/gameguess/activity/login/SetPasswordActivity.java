/*
 * Resets or recovers a password via an SMS code. The "isRest" extra picks the mode. Reset mode
 * hides the phone row and takes the mobile from the stored user info, while recover mode validates
 * the typed phone. Get-code requests an SMS code, and a success starts a 60 second countdown on a
 * background thread that posts ticks to handler. Next validates input and PUTs the new password;
 * success opens LoginActivity. onDestroy sets isFinish so the countdown thread stops.
 */
package com.velvetia.gameguess.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.EasyBean;
import com.syvolio.android.utils.CheckStringUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SetPasswordActivity extends VelvetiaBaseActivity implements
		View.OnClickListener {
	private TextView getMsg, toNext;
	private LinearLayout ll;
	private EditText phone, msg, password;
	private final int UPDATE_TIME = 1;
	private Handler handler;
	private String phoneStr;
	/**
	 * Written in onDestroy and polled by the countdown thread as its stop signal.
	 */
	private boolean isReset, isFinish;
	/**
	 * Seconds left; the countdown thread decrements it and handler reads it to label the button.
	 */
	private int count = 60;

	@Override
	public void initView() {
		ll = (LinearLayout) findViewById(R.id.forget_ll);
		phone = (EditText) findViewById(R.id.forget_phone);
		msg = (EditText) findViewById(R.id.forget_msg);
		getMsg = (TextView) findViewById(R.id.forget_getmsg);
		toNext = (TextView) findViewById(R.id.forget_next);
		password = (EditText) findViewById(R.id.forget_password);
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
		// The extra key is "isRest"; it defaults to false, which means recover mode.
		isReset = getIntent().getBooleanExtra("isRest", false);
		if (isReset) {
			ll.setVisibility(View.GONE);
		}
		// handleMessage ignores the message value and reads the count field as it stands when the
		// message is handled. At 0 it restores the label and makes the button clickable again.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (count == 0) {
					getMsg.setText("获取验证码");
					getMsg.setClickable(true);
				} else {
					getMsg.setText(count + "s" + "后再次发送");
				}
			}
		};
	}

	@Override
	public int getLayout() {
		return R.layout.activity_forgetpassword;
	}

	@Override
	public String setTitle() {
		// Reflects isReset; while it is false this gives the recover title.
		return isReset ? "修改密码" : "找回密码";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_getmsg:
			// Reset mode skips phone validation and leaves the button clickable while the request
			// runs; recover mode validates the phone and disables the button first.
			if(isReset){
				postGetMsg();
			}else{
				checkPhone();
			}
			break;
		case R.id.forget_next:
			checkInput();
			break;
		}
	}

	/**
	 * The phone check runs only in recover mode and is what fills phoneStr. A true result from
	 * GameApplication.checkPassword is treated as a bad format and blocks the request.
	 */
	private void checkInput() {
		if (!isReset) {
			if (!checkPhoneNumber()) {
				return;
			}
		}
		if (CheckStringUtil.isEmpty(msg.getText().toString())) {
			showToast("请输入验证码");
			return;
		} else if (CheckStringUtil.isEmpty(password.getText().toString())) {
			showToast("请输入新密码");
			return;
		} else if (GameApplication.checkPassword(this.password.getText()
				.toString())) {
			showToast("密码格式不对");
			return;
		}
		postSbummit();
	}

	private void postSbummit() {
		showLoading();
		// All values go in the query string because the PUT has no params; only the password is
		// URI-encoded, and the password and code are trimmed.
		String url = "http://passport.example/java/user/p11/password" + "?"
				+ "password="
				+ Uri.encode(this.password.getText().toString().trim())
				+ "&mobile="+ (isReset?spUtil.getUserInfo().getMobile():phoneStr) 
				+ "&checkCode="
				+ msg.getText().toString().trim();
		client.put(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				hideLoading();
				String jsonStr = new String(responseBody);
				EasyBean eBean = new Gson().fromJson(jsonStr,
						new TypeToken<EasyBean>() {
						}.getType());
				// 根据返回的消息确定
				switch (eBean.getCode()) {
				case 1:
					showToast("修改密码成功");
					Intent i = new Intent(SetPasswordActivity.this,
							LoginActivity.class);
					i.putExtra("toMain", true);
					startActivity(i);
					finish();
					break;
				default:
					showToast(eBean.getMsg());
					break;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				hideLoading();
				showNoNetToast();
				Log.e("onFailure", "onFailure");
			}
		});
	}

	private void checkPhone() {
		if (checkPhoneNumber()) {
			getMsg.setClickable(false);
			postGetMsg();
		}
	}

	private void postGetMsg() {
		showLoading();
		// The id and sign from the stored user info are sent in both modes.
		String url = "http://passport.example/java/user/resetPassword/getCode?"
				+ "mobile="
				+ (isReset?spUtil.getUserInfo().getMobile():phone.getText().toString())
				+ "&id="
				+ spUtil.getUserInfo().getId()
				+ "&sign="
				+ spUtil.getUserInfo().getSign();
		Log.e("url", "刚改的"+url);
		client.get(url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				Log.e("json", json);
				int code;
				try {
					// Codes 2, 3, any other code and a JSON error all make the button clickable
					// again; only code 1 starts the countdown.
					code = new JSONObject(json).getInt("code");
				
				if (code == 1) {
					startCount();
					showToast("验证码已发送至"+phone.getText().toString()+"，请注意查收。");
				} else if(code == 2){
					getMsg.setClickable(true);
					showToast("该手机号没有绑定或注册");
				}else if(code == 3){
					getMsg.setClickable(true);
					showToast("获取过于频繁，请稍后再试");
				} else {
					getMsg.setClickable(true);
				}
				} catch (JSONException e) {
					getMsg.setClickable(true);
					e.printStackTrace();
				}
				hideLoading();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				getMsg.setClickable(true);
				showNoNetToast();
				hideLoading();
			}
		});
	}

	/**
	 * Empty input is rejected before the format check; phoneStr is set only after both checks
	 * pass.
	 */
	private boolean checkPhoneNumber() {
		if (CheckStringUtil.isEmpty(phone.getText().toString())) {
			showToast("请输入手机号");
			return false;
		} else if (!GameApplication.checkPhone(phone.getText().toString())) {
			showToast("请输入正确的手机号");
			return false;
		}
		phoneStr = phone.getText().toString();
		return true;
	}

	/**
	 * Each pass sends a tick, decrements and sleeps one second, so ticks go from 60 down to 1 and
	 * the loop ends after about 60 seconds unless isFinish is set.
	 */
	private void startCount() {
		count = 60;
		new Thread(new Runnable() {
			@Override
			public void run() {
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
		// Set before super.onDestroy so the countdown loop sees it at its next check, within about
		// one second.
		isFinish = true;
		super.onDestroy();
	}

}
