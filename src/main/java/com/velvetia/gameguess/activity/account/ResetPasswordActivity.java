/*
 * Checks an SMS verification code before the user sets a new password. Tapping the send button
 * calls postGetMsg, which disables the button and requests a code; when the server answers with
 * code 1, startCount runs a 60-second countdown on a background thread. That thread posts the
 * seconds left to handler, which updates the button label and makes it clickable again at zero.
 * Tapping next calls checkInput, then postSbummit, which checks the code with the server and, on
 * success, opens ResetPasswordFinishActivity with the code as "codeStr". onDestroy sets isFinish
 * and clears queued messages, which stops the countdown thread.
 */
package com.velvetia.gameguess.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.syvolio.android.utils.CheckStringUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends VelvetiaBaseActivity implements View.OnClickListener {

	
	private TextView msg;
	private TextView getMsg;
	private TextView next;
	private TextView tips;
	private String mobile;
	
	
	
	/**
	 * Seconds left in the countdown; the background thread changes it, and startCount sets it back
	 * to 60 before each run.
	 */
	private int count = 60;
	/**
	 * Created with the no-argument constructor while the activity is built, so it handles messages
	 * on that thread's looper; this lets the countdown thread change the button only through
	 * messages. msg.what carries the seconds left.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what != 0){
				getMsg.setText(msg.what+"s后再次发送");
			}else{
				getMsg.setText("获取验证码");
				getMsg.setClickable(true);
			}
		};
	};
	/**
	 * Volatile so that the countdown thread sees the value onDestroy writes on the UI thread.
	 */
	private volatile boolean isFinish;

	@Override
	public void initView() {
		// May be null when the extra is absent; postGetMsg then takes the stored user's mobile for
		// the hint text.
		mobile = getIntent().getStringExtra("mobile");
		msg = (TextView) findViewById(R.id.resetpassword_msg);
		getMsg = (TextView) findViewById(R.id.resetpassword_getmsg);
		next = (TextView) findViewById(R.id.resetpassword_next);
		tips = (TextView) findViewById(R.id.resetpassword_point);
		
		// The hint stays hidden until a code has been requested.
		tips.setVisibility(View.GONE);
		
	}

	@Override
	public void setListener() {
		getMsg.setOnClickListener(this);
		next.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public int getLayout() {
		return R.layout.activity_resetpassword;
	}

	@Override
	public String setTitle() {
		return "设置密码";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resetpassword_getmsg:
			postGetMsg();
			break;
		case R.id.resetpassword_next:
			checkInput();
			break;
		default:
			break;
		}
	}

	private void checkInput() {
		// Only emptiness is checked here; whether the code is correct is left to the server.
		if(CheckStringUtil.isEmpty(msg.getText().toString())){
			showToast("请输入验证码");
		}else{
			postSbummit();
		}
	}

	private void postSbummit() {
		showLoading();
		String url = "http://api.app.example/java/user/isCheckCode?phoneNumber="+
				spUtil.getUserInfo().getMobile()+"&checkCode="+msg.getText().toString();
		 client.get(url, null, new AsyncHttpResponseHandler() {
	            @Override
	            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	                String json = new String(responseBody);
	                Log.e("json", json);
					try {
						JSONObject jsonObject = new JSONObject(json);
						// Code 1 opens the finish screen, which sends the code again as checkCode;
						// any other code shows the server's msg.
						if (jsonObject.getInt("code") == 1) {
							// 验证成功,跳到修改密码界面
							
							Intent intent = new Intent(mContext,
									ResetPasswordFinishActivity.class);
							  intent.putExtra("codeStr", msg.getText().toString());
							  startActivity(intent);
						}else{
							showToast(jsonObject.getString("msg"));
						}
					} catch (JSONException e) {
						// A JSON parse error is only printed; hideLoading after the catch still
						// runs.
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

	@Override
	protected void onDestroy() {
		isFinish = true;
		// The flag ends the thread's loop and stops its final zero message, and
		// removeCallbacksAndMessages(null) drops counts already queued, so no label update is
		// handled after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void startCount(){
		count = 60;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Sends 60, 59, ... down to 1, one second apart; once count reaches 0 the loop
				// ends and the single 0 message restores the label and clickability, about 60
				// seconds after the start.
				while(!isFinish && count != 0){
					handler.sendEmptyMessage(count);
					count --;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if(!isFinish){
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	
	private void postGetMsg() {
		// Disabled at once so that repeated taps send no more requests; it is made clickable again
		// on failure, on a non-1 code or on a parse error, or by the countdown's end after
		// success.
		getMsg.setClickable(false);
		if(mobile == null)
		mobile = spUtil.getUserInfo().getMobile();
		tips.setVisibility(View.VISIBLE);
		tips.setText("验证码已发送至" + mobile + "，请注意查收。");
		showLoading();
		// The request always uses the stored user's mobile with flag=0, while the hint text shows
		// the mobile field.
		String url = "http://passport.app.example/java/user/p11/getCode?mobile="+spUtil.getUserInfo().getMobile()+"&flag=0";
		Log.e("url", url);
		client.get(url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				Log.e("json", json);
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("code") == 1) {
						startCount();
					}else{
						getMsg.setClickable(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					getMsg.setClickable(true);
				}

				hideLoading();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				showNoNetToast();
				getMsg.setClickable(true);
				hideLoading();
			
			}

		});
		
	}
}
