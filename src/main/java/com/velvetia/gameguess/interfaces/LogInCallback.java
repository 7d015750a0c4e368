/*
 * Turns a login HTTP response into a stored account and a success or failure call. The body is
 * parsed as JSON into a RegistResultNewBean, whose user data sits in a nested object, then copied
 * into a flat RegistResultBean. On code 1 the constructor's password is attached, the account is
 * saved to preferences, and loginSuccess receives the bean. Any other code goes to loginFailure
 * with the server message. Whether the context is a ChannelLoginActivity decides which preference
 * slots are written.
 */
package com.velvetia.gameguess.interfaces;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.activity.login.ChannelLoginActivity;
import com.velvetia.gameguess.mode.RegistResultBean;
import com.velvetia.gameguess.mode.RegistResultNewBean;
import com.velvetia.gameguess.util.AskForData;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.util.Log;

import org.apache.http.Header;

public abstract class LogInCallback extends AsyncHttpResponseHandler {

	private Context mContext;
	/**
	 * Kept until the response arrives, because it is copied onto the bean on success.
	 */
	private String password;
	public LogInCallback(Context mContext, String password) {
		this.mContext = mContext;
		this.password = password;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jStr = new String(responseBody);
		Log.e("登录", jStr);
		Gson gson = new Gson();
		// Subclasses never see this nested form; they receive the flat bean built below.
		RegistResultNewBean beann = gson.fromJson(jStr, new TypeToken<RegistResultNewBean>() {
		}.getType());
		
		RegistResultBean bean = new RegistResultBean();
		bean.setCode(beann.getCode());
		bean.setMsg(beann.getMsg());
		bean.setSign(beann.getSign());
		// With no user object, the bean carries only code, message and sign.
		if(beann.getUser()!=null){
			bean.setHeadImg(beann.getUser().getHeadImg());
			bean.setMobile(beann.getUser().getMobile());
			bean.setNickname(beann.getUser().getNickname());
			// The id arrives as text and is parsed here, so it must be a decimal integer.
			bean.setUserId(Integer.parseInt(beann.getUser().getId()));
			bean.setUsername(beann.getUser().getUsername());
		}
		
		if (bean.getCode() == 1) {
			AskForData.getInstance(mContext).requestOpenid(bean.getMobile());
			// Attached only on the success path and before storage, so the saved login info
			// includes it.
			bean.setPassword(password);
			if (mContext instanceof ChannelLoginActivity) {
				// The channel account is kept beside the regular user, which stays as it was.
				GameSharePerfermance.getInstance(mContext).setChannelUNameLate(mContext, bean.getUsername());
				GameSharePerfermance.getInstance(mContext).setAgentUserInfo(bean);
			} else {
				GameSharePerfermance.getInstance(mContext).setUNameLate(mContext, bean.getUsername());
				GameSharePerfermance.getInstance(mContext).setLoginInfo(bean);
			}
			// Runs after the preferences are written, so the subclass can read the saved account.
			loginSuccess(bean);
		} else {
			loginFailure(bean.getCode(), bean.getMsg());
		}
	}

	/**
	 * Receives any code other than 1, together with the server's message.
	 */
	public abstract void loginFailure(int code, String msg);

	/**
	 * Receives the flat bean with its password already set.
	 */
	public abstract void loginSuccess(RegistResultBean bean);

}
