/*
 * Binds third-party accounts to the user, and only WeChat goes through a full flow. A WeChat click
 * starts OAuth through UMShareAPI. ssoListener stores the token map and asks for the profile, and
 * dataListener stores the profile and calls postThirdLogin. postThirdLogin sends both maps to the
 * server, so these callbacks must run in this order before it is called. onActivityResult passes
 * results to api so the SDK can complete authorization. Email opens BindEmailActivity, and QQ and
 * Sina only show a toast.
 */
package com.velvetia.gameguess.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.mode.ThirdLoginResutl;
import com.velvetia.gameguess.view.UnBindDialog;

import java.util.Map;

import org.apache.http.Header;

public class BindActivity extends VelvetiaBaseActivity implements View.OnClickListener,UnBindDialog.OnDialogMakesureListener{
	private LinearLayout bindQQ;
	private LinearLayout bindWechat;
	private LinearLayout bindSina;
	private LinearLayout bindEmail;
	private UnBindDialog unBindDialog;
	private TextView wechatUsername;
	private UMShareAPI api;
	private String deviceInfo;
	/**
	 * True when a stored third-party name exists or after a successful bind; while it is true,
	 * WeChat clicks start no new authorization.
	 */
	private boolean isBind;
	private String ssoData,data,imei;
	private Map<String,String> ssoMap,infoMap;
	@Override
	public void initView() {
		bindQQ = (LinearLayout) findViewById(R.id.bind_qq);
		bindWechat = (LinearLayout) findViewById(R.id.bind_wechat);
		bindSina = (LinearLayout) findViewById(R.id.bind_sina);
		bindEmail = (LinearLayout) findViewById(R.id.bind_email);
		unBindDialog = new UnBindDialog(mContext);
		wechatUsername = (TextView) findViewById(R.id.bind_wechat_name);
	}

	@Override
	public void setListener() {
		bindQQ.setOnClickListener(this);
		bindWechat.setOnClickListener(this);
		bindSina.setOnClickListener(this);
		bindEmail.setOnClickListener(this);
		unBindDialog.setDialogListener(this);
	}

	@Override
	public void initData() {
		api = UMShareAPI.get(this);
		
		// With an empty default, a missing key reads as not bound.
		String thirdName = spUtil.sp.getString("user_thirdname", "");
		if(thirdName==null||"".equals(thirdName)){
			wechatUsername.setText("未绑定");
			isBind=false;
		}else{
			wechatUsername.setText(thirdName);
			isBind=true;
		}
	}

	private UMAuthListener ssoListener=new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int arg1, Map<String, String> arg2) {
			 // The auth map is kept for openid and access_token, and the profile fetch is chained
			 // through dataListener.
			 ssoMap=arg2;
             api.getPlatformInfo(BindActivity.this,platform,dataListener);
			hideLoading();
		}

		@Override
		public void onError(SHARE_MEDIA platform, int arg1, Throwable t) {
			showToast("onerror");
			hideLoading();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int arg1) {
			showToast("oncancel");
			hideLoading();
		}
	};
	private void postThirdLogin() {
		RequestParams params = new RequestParams();
		params.put("userId", spUtil.getUserInfo().getId());
		params.put("platType", 3);
		// Values come from two maps: openid and access_token from the auth step, and nickname, sex
		// and headimgurl from the profile step.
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
		get("/java/user/loginByThird", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String json = new String(arg2);
				logE("登陆",json);
				ThirdLoginResutl  bean = new Gson().fromJson(json, new TypeToken<ThirdLoginResutl>()
				{
				}.getType());
				
				// Code 1 marks the account bound in memory and shows the profile nickname; any
				// other code shows the server message.
				if(bean.getCode()==1){
					isBind=true;
					wechatUsername.setText(infoMap.get("nickname"));
					showToast("绑定成功");
				}else{
					showToast(bean.getMsg());
				}
				
				hideLoading();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				showToast("登陆失败");
				hideLoading();
			}
		});
	}
	private UMAuthListener dataListener=new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int arg1, Map<String, String> arg2) {
				infoMap=arg2;
				postThirdLogin();
		}

		// A failed or cancelled profile fetch does nothing, so no bind request is sent.
		@Override
		public void onError(SHARE_MEDIA platform, int arg1, Throwable t) {

		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int arg1) {

		}
	};
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bind_qq:
				showToast("暂不支持");
				break;
		case R.id.bind_wechat:
			// Nothing happens when the account is already bound, or when the WeChat app is not
			// installed.
			if(!isBind){
			SHARE_MEDIA medea = SHARE_MEDIA.WEIXIN;
			if(api.isInstall(this, medea)){
				showLoading();
				api.doOauthVerify(this, medea, ssoListener);
			}
			}
			break;
		case R.id.bind_sina:
			showToast("暂不支持");
			break;
		case R.id.bind_email:
			Intent intent=new Intent(mContext,BindEmailActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_bind;
	}

	@Override
	public String setTitle() {
		return "绑定第三方";
	}

	@Override
	public void onDialogMakesure(String channel) {
		if("微信".equals(channel)){
			
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding to api is needed so the SDK receives the authorization result and calls
		// ssoListener.
		api.onActivityResult(requestCode, resultCode, data);
	}
}
