/*
 * Binds an email address to the user. A click on bind first requires the text to contain '@'.
 * postSubmmit then sends a PUT with the user id, the sign and the encoded address. A response code
 * of 1 stores the address in shared preferences under SP_USER_EMAIL and closes the screen.
 */
package com.velvetia.gameguess.activity.account;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BindEmailActivity extends VelvetiaBaseActivity implements View.OnClickListener{
	private TextView bind;
	private EditText email;
	@Override
	public void initView() {
		bind = (TextView) findViewById(R.id.bind_email_bind);
		email = (EditText) findViewById(R.id.bind_email_email);
		
	}

	@Override
	public void setListener() {
		bind.setOnClickListener(this);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.bind_email_bind:
			// The check looks only for '@' in the untrimmed text, so "a@" passes; the trimmed
			// value is what gets sent.
			if(email.getText().toString().contains("@")){
				postSubmmit();
			}else{
				showToast("邮箱格式不正确");
			}
			break;
		}
		
	}

	private void postSubmmit() {
		// Declared final so that the callback stores exactly the address that was sent.
		final String address = email.getText().toString().trim();
		String urlStr = "https://api.example/yxt/api/user/" + spUtil.getUserInfo().getId() +
				"?sign=" + spUtil.getUserInfo().getSign() +
				"&email=" + Uri.encode(address);
		client.put(urlStr, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jObject = new JSONObject(new String(responseBody));
					// The server message is shown for every code, success or not.
					showToast(jObject.getString("msg"));
					if (jObject.getInt("code") == 1) {
						spUtil.sp.edit().putString(spUtil.SP_USER_EMAIL, address).apply();
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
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
		return R.layout.activity_bind_email;
	}

	@Override
	public String setTitle() {
		return null;
	}

}
