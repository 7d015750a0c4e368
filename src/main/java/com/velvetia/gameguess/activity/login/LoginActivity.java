/*
 * Runs a login screen with two routes: username and password, and OAuth through the Umeng share
 * API. The password route validates both fields, gets the password encrypted through AskForData,
 * then logs in with the encrypted value. The OAuth route passes from ssoListener (tokens) to
 * dataListener (profile) to postThirdLogin, which sends both maps to the server. On success each
 * route opens NewMainActivity when the starting intent's toMain extra asked for it; otherwise it
 * sets result code 666 and finishes. The api object created in initData is shared by the OAuth
 * click and onActivityResult.
 */
package com.velvetia.gameguess.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.interfaces.EncryptCallback;
import com.velvetia.gameguess.interfaces.LogInCallback;
import com.velvetia.gameguess.mode.RegistResultBean;
import com.velvetia.gameguess.mode.ThirdLoginResutl;
import com.velvetia.gameguess.util.AskForData;
import com.velvetia.gameguess.util.GuessCallback;
import com.velvetia.gameguess.view.LoadingDialog;
import com.velvetia.gameguess.view.StarCharSequence;
import com.syvolio.android.utils.CheckStringUtil;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends VelvetiaBaseActivity implements
		View.OnClickListener {

	public EditText username, password;
	public TextView login, toForget, toRegist;
	/**
	 * Bound in initView; ChannelLoginActivity hides these two after calling super.initView().
	 */
	public RelativeLayout rlMOut;
	public LinearLayout llBOut;
	public ImageView sina, qq, wechat;
	public LoadingDialog loading;
	/**
	 * Read from the toMain intent extra in initData; after a successful login it chooses between
	 * opening NewMainActivity and returning result 666.
	 */
	public boolean isToMain;
	public UMShareAPI api;
	/**
	 * ssoMap holds the OAuth result (openid, access_token) and infoMap holds the profile
	 * (nickname, sex, headimgurl); postThirdLogin reads both, and it is called only from
	 * dataListener after ssoListener has stored ssoMap.
	 */
	public Map<String, String> ssoMap, infoMap;
	/**
	 * Set in initData and sent by postThirdLogin under the key "imeil".
	 */
	public String imei;
	public String data, ssoData;
	public String deviceInfo;

	/**
	 * First OAuth step: on success it keeps the token map and asks the API for the user's profile,
	 * with the reply going to dataListener. The loading dialog is dismissed in all three
	 * callbacks.
	 */
	public UMAuthListener ssoListener = new UMAuthListener() {

		@Override
		public void onComplete(SHARE_MEDIA shareMedia, int action,
				Map<String, String> map) {
			ssoMap = map;
			api.getPlatformInfo(LoginActivity.this, shareMedia, dataListener);
			hideLoading();
		}

		@Override
		public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
			showToast("onerror");
			hideLoading();
		}

		@Override
		public void onCancel(SHARE_MEDIA shareMedia, int action) {
			showToast("oncancel");
			hideLoading();
		}
	};
	/**
	 * Second OAuth step: stores the profile map and starts the server login. Error and cancel do
	 * nothing here.
	 */
	public UMAuthListener dataListener = new UMAuthListener() {

		@Override
		public void onComplete(SHARE_MEDIA shareMedia, int action,
				Map<String, String> map) {
			infoMap = map;
			postThirdLogin();
		}

		@Override
		public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
		}

		@Override
		public void onCancel(SHARE_MEDIA shareMedia, int action) {
		}
	};

	/**
	 * Builds the third-party login request from ssoMap, infoMap and the device fields, sends it
	 * with GET, and parses the reply into ThirdLoginResutl. On code 1 it stores the username field
	 * text and the bean through spUtil and then navigates as isToMain says; any other code shows
	 * the server's message.
	 */
	public void postThirdLogin() {
		RequestParams params = new RequestParams();
		params.put("userId", 0);
		params.put("platType", 3);
		params.put("thirdUserId", ssoMap.get("openid"));
		params.put("thirdToken", ssoMap.get("access_token"));
		params.put("imeil", imei);
		params.put("nickname", infoMap.get("nickname"));
		params.put("userGender", infoMap.get("sex"));
		params.put("userIcon", infoMap.get("headimgurl"));
		params.put("deviceInfo", deviceInfo);
		params.put("deviceType", "2");
		params.put("fromflag", "11");
		params.put("appid", "");
		get("/java/user/loginByThird", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// new String(byte[]) decodes with the platform default charset.
						String json = new String(responseBody);
						logE("登陆", json);
						ThirdLoginResutl bean = new Gson().fromJson(json,
								new TypeToken<ThirdLoginResutl>() {
								}.getType());
						if (bean.getCode() == 1) {
							showToast("登录成功");
							spUtil.setUNameLate(mContext, username.getText().toString());
							spUtil.setThirdLoginData(bean);
							if (isToMain) {
								Intent intent = new Intent(mContext,
										NewMainActivity.class);
								startActivity(intent);
							} else {
								setResult(666);
								finish();
							}
						} else {
							showToast(bean.getMsg());
						}
						hideLoading();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						showToast("登陆失败");
					}
				});
	}

	@Override
	public void initView() {
		username = (EditText) findViewById(R.id.login_username);
		password = (EditText) findViewById(R.id.login_password);
		login = (TextView) findViewById(R.id.login_gologin);
		toForget = (TextView) findViewById(R.id.login_toforget);
		toRegist = (TextView) findViewById(R.id.login_toregist);

		rlMOut = (RelativeLayout) findViewById(R.id.rl_login_middle_out);
		llBOut = (LinearLayout) findViewById(R.id.ll_login_bottom_out);
		wechat = (ImageView) findViewById(R.id.login_wechat);
		// Show the password as stars
		password.setTransformationMethod(new TransformationMethod() {

			@Override
			public void onFocusChanged(View view, CharSequence sourceText,
					boolean focused, int direction, Rect previouslyFocusedRect) {
			}

			// Only the displayed text goes through StarCharSequence; getText() still returns the
			// typed characters, which checkInput and postLogin read.
			@Override
			public CharSequence getTransformation(CharSequence source,
					View view) {
				return new StarCharSequence(source);
			}
		});
	}

	@Override
	public void setListener() {
		// All four views route to onClick, which dispatches by view id.
		login.setOnClickListener(this);
		toForget.setOnClickListener(this);
		toRegist.setOnClickListener(this);
		wechat.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The api created here is used by the WEIXIN click and by onActivityResult.
		api = UMShareAPI.get(this);
		Intent intent = getIntent();
		intent.getClass();
		intent.getComponent();
		intent.getAction();
		// Defaults to false when the extra is absent, so a successful login returns result 666
		// instead of opening the main screen.
		isToMain = intent.getBooleanExtra("toMain", false);
		// Overridable; ChannelLoginActivity reads a different stored name. It writes into
		// username, so the views must already be bound when initData runs.
		setLastUserName();
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		// Concatenation turns a null line number into the text "null", e.g. "null||android8.1"
		// when the number is unavailable and the release is 8.1.
		deviceInfo = tm.getLine1Number() + "||" + "android" + Build.VERSION.RELEASE;
	}

	/**
	 * The stored last username serves only as a presence check; the text filled in is the mobile
	 * from the stored user info.
	 */
	public void setLastUserName() {
		if (spUtil.getUNameLate(mContext) != null
				&& spUtil.getUNameLate(mContext).length() > 0) {
			username.setText(spUtil.getUserInfo().getMobile());
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_login;
	}

	@Override
	public String setTitle() {
		return "登录";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_gologin:
			checkInput();
			break;
		case R.id.login_toregist:
			Intent intent = new Intent(mContext, RegistActivity.class);
			startActivity(intent);
			break;
		case R.id.login_toforget:
			Intent i = new Intent(mContext, SetPasswordActivity.class);
			startActivity(i);
			break;
		// The dialog shown here is dismissed by ssoListener on complete, error or cancel.
		case R.id.login_wechat:
			showLoading();
			api.doOauthVerify(this, SHARE_MEDIA.WEIXIN, ssoListener);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the username and then the password, toasting for the first empty one; postLogin runs
	 * only when both have text.
	 */
	public void checkInput() {
		if (CheckStringUtil.isEmpty(username.getText().toString())) {
			showToast("请输入用户名");
		} else if (CheckStringUtil.isEmpty(password.getText().toString())) {
			showToast("请输入密码");
		} else {
			postLogin();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every activity result on to the share API, which receives the results of the
		// screens it opened for authorization this way.
		api.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Posts the mobile with autoreg 1; when the reply's status is 0, it stores content.openid
	 * against that mobile through spUtil. Parse errors are only printed, and network failures are
	 * ignored.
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
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getInt("status") == 0) {
						String openId = jsonObject.getJSONObject("content")
								.getString("openid");
						spUtil.setOpenId(mobile, openId);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
		});
	}

	/**
	 * Chains two requests: the password is first encrypted through AskForData, whose callback can
	 * fail at the HTTP level, and only the returned value goes to requestLogin with the username.
	 * The raw password is also passed to the LogInCallback constructor. The loading dialog shown
	 * here is hidden on every success and failure path.
	 */
	public void postLogin() {
		showLoading();
		AskForData.getInstance(mContext).requestEncrypt(
				password.getText().toString(), new EncryptCallback() {

					@Override
					public void enctryptSuccess(String psd) {
						AskForData.getInstance(mContext).requestLogin(
								username.getText().toString(), psd,
								new LogInCallback(mContext, password.getText()
										.toString()) {

									@Override
									public void loginSuccess(
											RegistResultBean bean) {
										showToast("登录成功");
										// Both branches finish this activity; a caller that
										// started it for a result receives 666.
										if (isToMain) {
											Intent intent = new Intent(
													mContext,
													NewMainActivity.class);
											startActivity(intent);
											finish();
										} else {
											setResult(666);
											finish();
										}
										hideLoading();
									}

									@Override
									public void loginFailure(int code,
											String msg) {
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

	@Override
	public void showLoading() {
		// The dialog is created on first use and then reused, so repeated calls show the same
		// instance.
		if (loading == null) {
			loading = new LoadingDialog(mContext);
			loading.setText("登录中");
		}
		loading.show();
	}

	@Override
	public void hideLoading() {
		// Does nothing if showLoading never created the dialog.
		if (loading != null) {
			loading.dismiss();
		}
	}
}
