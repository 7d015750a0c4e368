/*
 * Shows the account-security screen. After initView has found the views, setListener can wire the
 * clicks, and initData fills the labels from spUtil's stored user info and starts the safe-center
 * request. When that request succeeds, getAccountSafeData reads the first Safe entry and shows a
 * true or false icon for each of four checks. Each passed check adds one to starCount, which the
 * star view then draws. Whether a mobile number is stored decides which screen the password and
 * phone rows open.
 */
package com.velvetia.gameguess.activity.account;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.activity.login.SetPasswordActivity;
import com.velvetia.gameguess.mode.SafeBean;
import com.velvetia.gameguess.view.StarSourceView;

import java.util.List;

import org.apache.http.Header;

public class AccountSafeActivity extends VelvetiaBaseActivity implements View.OnClickListener{
	private TextView bind;
	private ImageView bindFlag;
	private TextView setPassword;
	private ImageView setPasswordFlag;
	private TextView checkPhone;
	private ImageView checkPhoneFlag;
	private TextView comepleteInfo;
	private ImageView comepleteInfoFlag;
	private TextView phonesManage;
	private ImageView phoneManageFlag;
	private StarSourceView starView;
	private TextView id;
	private TextView nickName;
	private TextView userName;
	/**
	 * Counts the passed checks while the response is parsed; for example third=1, pwd=1, mobile=0,
	 * nickname=1 gives 3 stars.
	 */
	private int starCount = 0;
	@Override
	public void initView() {
		 bind = (TextView) findViewById(R.id.accountsafe_bind);
		 bindFlag = (ImageView) findViewById(R.id.accountsafe_bindflag);
		 setPassword = (TextView) findViewById(R.id.accountsafe_setpassword);
		 setPasswordFlag = (ImageView) findViewById(R.id.accountsafe_setpasswordflag);
		 checkPhone = (TextView) findViewById(R.id.accountsafe_checkphone);
		 checkPhoneFlag = (ImageView) findViewById(R.id.accountsafe_checkphoneflag);
		 comepleteInfo = (TextView) findViewById(R.id.accountsafe_completeinfo);
		 comepleteInfoFlag = (ImageView) findViewById(R.id.accountsafe_completeinfoflag);
		 phonesManage = (TextView) findViewById(R.id.accountsafe_phonesmanage);
		 phoneManageFlag = (ImageView) findViewById(R.id.accountsafe_phonesmanageflag);
		 starView = (StarSourceView) findViewById(R.id.accountsafe_level);
		 id = (TextView) findViewById(R.id.account_safe_id);
		 nickName = (TextView) findViewById(R.id.account_safe_nickname);
		 userName = (TextView) findViewById(R.id.account_safe_username);
	}

	@Override
	public void setListener() {
		bind.setOnClickListener(this);
		setPassword.setOnClickListener(this);
		checkPhone.setOnClickListener(this);
		comepleteInfo.setOnClickListener(this);
		phonesManage.setOnClickListener(this);
	}

	@Override
	public void initData() {
		id.setText("id："+spUtil.getUserInfo().getUsername());
		nickName.setText("昵称："+spUtil.getUserInfo().getNickname());
		userName.setText(spUtil.getUserInfo().getUsername());
		starView.e.setVisibility(View.GONE);
		// The rating view only displays here; its stars come from the safe-center response, not
		// from taps.
		starView.setIsClick(false);
		getAccountSafeData();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.accountsafe_bind:
			Intent intent=new Intent(mContext,BindActivity.class);
			startActivity(intent);
			break;
		case R.id.accountsafe_setpassword:
			// A stored mobile that is neither null nor empty counts as a bound phone, and only
			// then is the password screen opened; otherwise the user is sent to bind a phone
			// first.
			if(spUtil.getUserInfo().getMobile()!=null&&!"".equals(spUtil.getUserInfo().getMobile())){
			Intent ps=new Intent(mContext,SetPasswordActivity.class);
			startActivity(ps);
			}else{
				Intent pm=new Intent(mContext,BoundPhoneNumActivity.class);
				startActivity(pm);
			}
			break;
		case R.id.accountsafe_checkphone:
			// Uses the same mobile test, so an already bound phone gets a toast instead of the
			// binding screen again.
			if(spUtil.getUserInfo().getMobile()!=null&&!"".equals(spUtil.getUserInfo().getMobile())){
				showToast("已验证，无需重复验证");
			}else{
				Intent te=new Intent(mContext,BoundPhoneNumActivity.class);
			startActivity(te);
			}
			break;
		case R.id.accountsafe_completeinfo:
			Intent in=new Intent(mContext,UserInfoEditActivity.class);
			startActivity(in);
			break;
		// phonesManage gets a listener in setListener but has no case here, so its clicks end in
		// this branch.
		default:
			break;
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_accountsafe;
	}

	@Override
	public String setTitle() {
		return "账号安全";
	}
	public  void getAccountSafeData(){
		// The user id goes into the path and the sign goes into the query string, so no
		// RequestParams are passed.
		getByLiangLiangBase("/yxt/api/user/"+spUtil.getUserInfo().getId()+"/safeCenter?sign="+spUtil.getUserInfo().getSign(), null, new AsyncHttpResponseHandler() {
			@Override
			
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			// The body is decoded with the platform default charset before Gson parses it.
			String jsonStr = new String(arg2);
				SafeBean  sBean = new Gson().fromJson(jsonStr, new TypeToken<SafeBean>()
					{
					}.getType());
				Log.e("getAccountSafeData",jsonStr);
				// Code 1 is the only success value; any other code is handled as an expired login
				// and opens LoginActivity.
				if(sBean.getCode()==1){
					List<SafeBean.Safe> safes = sBean.getSafe();
					// An empty list leaves the flags and stars exactly as the layout drew them.
					if(safes.size()!=0){
						
						// Only the first entry is read, and a field equal to 1 counts as passed.
						SafeBean.Safe s = safes.get(0);
						if(s.getThird()==1){
							starCount++;
							bindFlag.setImageResource(R.drawable.icon_true);
						}else{
							bindFlag.setImageResource(R.drawable.icon_false);
						}
						if(s.getPwd()==1){
							starCount++;
		setPasswordFlag.setImageResource(R.drawable.icon_true);
						}else{
							setPasswordFlag.setImageResource(R.drawable.icon_false);
						}
						if(s.getMobile()==1){
							starCount++;
		checkPhoneFlag.setImageResource(R.drawable.icon_true);
						}else{
							checkPhoneFlag.setImageResource(R.drawable.icon_false);
						}
						if(s.getNickname()==1){
							starCount++;	
		comepleteInfoFlag.setImageResource(R.drawable.icon_true);
						}else{
							comepleteInfoFlag.setImageResource(R.drawable.icon_false);
						}
						// Called once, after all four checks have been counted, so the view gets
						// the final total.
						starView.setStar(starCount);
					}
				}else {
					showToast("验证失败，请重新登录");
					Intent intent=new Intent(AccountSafeActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// A network failure only shows a toast, and the flags and stars stay as they were.
				showNoNetToast();
			}
		});
	}
}
