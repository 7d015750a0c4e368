/*
 * Last step of changing a password: collects the old password, the new one and its confirmation,
 * checks them locally, and then sends a PUT. The PUT carries the new password, the stored user's
 * mobile and the verification code received from ResetPasswordActivity. When the server answers
 * with code 1, the login screen opens with "toMain" set; any other code shows the server's message
 * and closes this screen.
 */
package com.velvetia.gameguess.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.mode.EasyBean;
import com.syvolio.android.utils.StringUtil;

import org.apache.http.Header;

public class ResetPasswordFinishActivity extends VelvetiaBaseActivity{

	private EditText input;
	private EditText reInput;
	private TextView submmit;
	private String codeStr;
	private EditText inputOld; // 原密码
	
	@Override
	public void initView() {
		// Code passed in by ResetPasswordActivity after the server accepted it; it is sent
		// unchanged as checkCode.
		codeStr = getIntent().getStringExtra("codeStr");
		input = (EditText) findViewById(R.id.resetpassword_input);
		reInput = (EditText) findViewById(R.id.resetpassword_reinput);
		submmit = (TextView) findViewById(R.id.resetpassword_submmit);
		inputOld = (EditText) findViewById(R.id.resetpassword_input_old);
	}

	@Override
	public void setListener() {
		submmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submmit();
			}
		});
	}

	/**
	 * Checks run in order (old password non-empty, new password non-empty, confirmation exactly
	 * equal to the new text). The first check that fails shows its toast and nothing is sent.
	 */
	private void submmit() {
		if(StringUtil.isEmpty(inputOld.getText().toString())){
			showToast("原密码不能为空");
		}else if(StringUtil.isEmpty(input.getText().toString())){
			showToast("新密码不能为空");
		}else if(!input.getText().toString().equals(reInput.getText().toString())){
			showToast("两次输入的密码不一样");
		}else{
			postSubmmit();
		}
	}

	private void postSubmmit() {
		showLoading();
		// Only the password is trimmed and URL-encoded with Uri.encode, so characters such as & or
		// spaces cannot break the query string; the mobile and the code are inserted as they are.
		String url = "http://api.app.example/java/user/p11/password?password="+Uri.encode(reInput.getText().toString().trim())+
				"&mobile="+spUtil.getUserInfo().getMobile()+"&checkCode="+codeStr;
		client.put(url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Hidden before the branch, so the loading indicator clears whatever the code is.
				hideLoading();
				String jsonStr = new String(responseBody);
				Gson gson = new Gson();
				EasyBean eBean = gson.fromJson(jsonStr, new TypeToken<EasyBean>(){}.getType());
				int code = eBean.getCode();
				switch (code) {
				case 1:
					showToast("修改密码成功");
					Intent intent = new Intent(ResetPasswordFinishActivity.this, LoginActivity.class);
					// Extra read by LoginActivity; set only on success.
					intent.putExtra("toMain", true);
					startActivity(intent);
					break;

				default:
					showToast(eBean.getMsg());
					// On any code other than 1, the screen closes after the message.
					finish();
					break;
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
	public void initData() {
	}

	@Override
	public int getLayout() {
		return R.layout.activity_resetpassword_finish;
	}

	@Override
	public String setTitle() {
		return "设置密码";
	}
	
}
