/*
 * Finishes sign-up for the phone number handed in through the "phone" intent extra. Tapping finish
 * checks that nickname and password are non-empty and posts a register form. A success result then
 * encrypts the typed password through AskForData, logs in and opens the main screen. phoneNumber,
 * set in initData, and the password field are read again at each later step. A second login path
 * takes an already obtained password, and an openid lookup stores its result per mobile through
 * spUtil.
 */
package com.velvetia.gameguess.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.interfaces.EncryptCallback;
import com.velvetia.gameguess.interfaces.LogInCallback;
import com.velvetia.gameguess.mode.RegistResultBean;
import com.velvetia.gameguess.util.AskForData;
import com.velvetia.gameguess.util.GuessCallback;
import com.syvolio.android.utils.CheckStringUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistFinishActivity extends VelvetiaBaseActivity {
	private EditText nickName, password;
	private TextView finish;
	private String phoneNumber, deviceInfo, imei;

	@Override
	public void initView() {
		// These views are read by every later request, so this lookup must happen before any click
		// can arrive.
		nickName = (EditText) findViewById(R.id.regist_nickname);
		password = (EditText) findViewById(R.id.regist_password);
		finish = (TextView) findViewById(R.id.regist_finish);
	}

	@Override
	public void setListener() {
		finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkInput();
			}
		});
	}

	/**
	 * Nickname is checked before password, so only the first missing field gets a toast, and no
	 * request is sent unless both pass.
	 */
	private void checkInput() {
		if (CheckStringUtil.isEmpty(nickName.getText().toString())) {
			showToast("请输入昵称");
			return;
		} else if (CheckStringUtil.isEmpty(password.getText().toString())) {
			showToast("请输入密码");
			return;
		}
		postSubmmit();
	}

	/**
	 * Sends mobile, typed password, nickname, IMEI, channel and device info together with the
	 * fixed values 2 and 11 as form fields.
	 */
	private void postSubmmit() {
		showLoading();
		RequestParams params = new RequestParams();
		params.put("mobile", phoneNumber);
		params.put("password", password.getText().toString());
		params.put("nickname", nickName.getText().toString());
		params.put("device", 2);
		params.put("imeil", GameApplication.getImei(mContext));
		params.put("fromflag", 11);
		params.put("agent", GameApplication.getChannel(mContext));
		params.put("deviceinfo", GameApplication.getDeviceInfo(mContext));

		post("/java/user/p11/register", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// new String(byte[]) decodes with the platform default charset.
				String json = new String(responseBody);
				logE("注册", json);
				RegistResultBean bean = new Gson().fromJson(json,
						new TypeToken<RegistResultBean>() {
						}.getType());
				// On code 1 the method returns before hideLoading, because postLogin shows the
				// loading view again and its callbacks hide it. Code 2 means the number is already
				// registered and closes this screen; any other code shows the server message.
				if (bean.getCode() == 1) {
					showToast("注册成功");
					postLogin();
					return;
				} else if (bean.getCode() == 2) {
					showToast("该手机号已注册过，不能重新注册");
					finish();
				} else {
					showToast(bean.getMsg());
				}
				hideLoading();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				showNoNetToast();
				hideLoading();
			}
		});
	}

	@Override
	public void initData() {
		// getStringExtra gives null when the extra is absent, and that null is then sent as the
		// mobile.
		phoneNumber = getIntent().getStringExtra("phone");
	}

	@Override
	public int getLayout() {
		return R.layout.activity_finish_regist;
	}

	@Override
	public String setTitle() {
		return "设置密码";
	}

	/**
	 * Sends the typed password in the query string; only a code of 1 passes the returned
	 * "password" on to postLogin(String).
	 */
	private void getPassword() {
		showLoading();
		String url = "/java/user/authCode?password="
				+ password.getText().toString();
		get(url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				logE("获取密码", json);
				try {
					JSONObject j = new JSONObject(json);
					if (j.getInt("code") == 1) {
						postLogin(j.getString("password"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					hideLoading();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				hideLoading();
				showNoNetToast();
			}
		});
	}

	/**
	 * Two steps run in order: the typed password, with spaces removed, is encrypted, and the
	 * encrypted value is then used to log in with phoneNumber. Every failure branch hides the
	 * loading view and shows a toast.
	 */
	public void postLogin() {
		showLoading();
		AskForData.getInstance(mContext).requestEncrypt(
				password.getText().toString().replace(" ", ""),
				new EncryptCallback() {

					@Override
					public void enctryptSuccess(String password) {
						// The callback parameter password shadows the field, so the EditText has
						// to be reached as RegistFinishActivity.this.password.
						AskForData.getInstance(mContext).requestLogin(
								phoneNumber,
								password,
								new LogInCallback(mContext, RegistFinishActivity.this.password
										.getText().toString().replace(" ", "")) {

									@Override
									public void loginSuccess(
											RegistResultBean bean) {
										hideLoading();
										Intent intent = new Intent(mContext,
												NewMainActivity.class);
										startActivity(intent);
										// Finishing removes this screen, so back from the main
										// screen does not return to sign-up.
										finish();
									}

									@Override
									public void loginFailure(int code, String msg) {
										hideLoading();
										showToast(msg);
									}

									@Override
									public void onFailure(int statusCode,
											Header[] headers, byte[] responseBody,
											Throwable error) {
										hideLoading();
										showNoNetToast();
									}
								});
					}

					@Override
					public void encryptFailure(int code, String msg) {
						hideLoading();
						showToast(msg);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						hideLoading();
						showNoNetToast();
					}
				});
	}

	/**
	 * Posts the mobile with autoreg set to 1; a status of 0 stores content.openid under that
	 * mobile. A parse error or network failure leaves the stored value unchanged.
	 */
	public void getOpenid(final String mobile) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("autoreg", "1");
		postGuess("/Auth/getOpenId", params, new GuessCallback() {
			@Override
			public void success(int statuesCode, String result) {
				Log.e("openid", result);
				try {
					JSONObject j = new JSONObject(result);
					if (j.getInt("status") == 0) {
						String openId = j.getJSONObject("content").getString(
								"openid");
						spUtil.setOpenId(mobile, openId);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statuesCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * Logs in by GET with phoneNumber and the given password. On code 1 it records the last user
	 * name and saves the result bean before opening the main screen.
	 */
	private void postLogin(String password) {
		String url = "/java/user/p11/login?username=" + phoneNumber
				+ "&password=" + password;
		get(url, null, new AsyncHttpResponseHandler() {

			@SuppressLint("InlinedApi")
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				logE("登陆", json);
				RegistResultBean bean = new Gson().fromJson(json,
						new TypeToken<RegistResultBean>() {
						}.getType());
				if (bean.getCode() == 1) {
					showToast("登录成功");
					spUtil.setUNameLate(mContext, phoneNumber);
					// The stored password is the text typed in the field, not the password
					// argument this method received.
					bean.setPassword(RegistFinishActivity.this.password.getText()
							.toString());
					spUtil.setLoginInfo(bean);
					Intent intent = new Intent(mContext, NewMainActivity.class);
					startActivity(intent);
				} else {
					showToast(bean.getMsg());
				}
				hideLoading();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				hideLoading();
				showNoNetToast();
			}
		});
	}

}
