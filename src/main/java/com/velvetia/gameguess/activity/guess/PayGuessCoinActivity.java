/*
 * Shows the user's coin balance and exchanges an entered amount of it into betting coins. initData
 * fetches the balance with a GET and stores it in velvetiaNum. A tap on the commit label runs
 * goPay, which checks the typed amount against that balance and opens a VelvetiaChangeGuessDialog.
 * sureChange, the SureVelvetiaExchangeGuess callback, calls pay, which posts the amount and
 * finishes the activity when the server answers with code 0. onDestroy reads the shared dialog
 * field so that a dialog still showing is dismissed.
 */
package com.velvetia.gameguess.activity.guess;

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
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.interfaces.SureVelvetiaExchangeGuess;
import com.velvetia.gameguess.mode.UserVelvetia;
import com.velvetia.gameguess.view.VelvetiaChangeGuessDialog;
import com.syvolio.android.utils.StringUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class PayGuessCoinActivity extends VelvetiaBaseActivity implements View.OnClickListener, SureVelvetiaExchangeGuess {
	
    private TextView tvVelvetiaNun,tvPay;
    private EditText etInput;
    //用户拥有的 玩币数量
    private int velvetiaNum=0;
    /**
     * goPay sets this after parsing the input, but pay does not use it and reads the text field
     * again instead.
     */
    private int inPutNum;
    
	private VelvetiaChangeGuessDialog dialog;
	
	@Override
	public void initView() {
		tvVelvetiaNun = (TextView) findViewById(R.id.tv_activity_pay_guess_velvetia_num);
		tvPay = (TextView) findViewById(R.id.tv_activity_pay_guess_commit);
		etInput=(EditText) findViewById(R.id.et_activity_pay_guess_input);
	}

	@Override
	public void setListener() {
		tvPay.setOnClickListener(this);
	}

	@Override
	public void initData() {
		getVelvetiaNum();
	}
	@Override
	public int getLayout() {
		return R.layout.activity_pay_guess_coin;
	}

	@Override
	public String setTitle() {
		return "充值投注币";
	}

	/**
	 * Asks for the stored user id and appends the stored sign as a query parameter.
	 */
	private void getVelvetiaNum(){
		
		String url="/yxt/api/user/" + spUtil.getUserInfo().getId()+
				"?sign="+spUtil.getUserInfo().getSign();
		
		getByLiangLiangBase(url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				
				 Log.e("userinfo",new String(responseBody));
				String jStr = new String(responseBody);
				UserVelvetia uVelvetia = new Gson().fromJson(jStr,
						new TypeToken<UserVelvetia>() {
						}.getType());
				// This is read before the code check; a null or empty list is caught by the guard
				// below and leaves the balance unchanged.
				List<UserVelvetia.VelvetiaCoin> user = uVelvetia.getUser();
			
				// In this response code 1 means success and code 2 means the sign was rejected,
				// which opens the login screen; any other code changes nothing.
				if (uVelvetia.getCode() == 1) {
					if (null != user && user.size() > 0) {
						UserVelvetia.VelvetiaCoin velvetiaCoin = user.get(0);
						// A negative balance is ignored, so velvetiaNum and the label keep their
						// previous values.
						if (velvetiaCoin.getMoney() >= 0) {
							velvetiaNum = velvetiaCoin.getMoney();
							tvVelvetiaNun.setText(String.valueOf(velvetiaCoin.getMoney()));
						}
					}
				} else if (uVelvetia.getCode() == 2) {
					showToast("验证失败，请重新登录");
					Intent intent = new Intent(PayGuessCoinActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
				
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Only the label is reset; velvetiaNum keeps whatever it held, which is 0 if nothing
				// has loaded yet.
				tvVelvetiaNun.setText("0");
				 showNoNetToast();
				
			}
		});
		
		 
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a dialog that is still showing before the activity goes away keeps Android
		// from reporting a leaked window.
		if(null!=dialog){
			if(dialog.isShowing()) dialog.dismiss();
		}
	}
	public void goPay(){
		// Checks run in order: empty, then multiple of 100, then above zero, then balance. Only
		// input passing all four opens the confirm dialog.
		if(StringUtil.isEmpty(etInput.getText().toString())){
			showToast("请先输入转入金额");
			return;
		}else{
			// ifMultiple also rejects text that is not an int, so "abc" or "99999999999" gets the
			// multiple-of-100 toast instead of throwing at the parse below.
			if(!ifMultiple(etInput.getText().toString())){
				showToast("请输入100的倍数");
				return;
			}
		}
		inPutNum = Integer.parseInt(etInput.getText().toString());
		// This check is needed because ifMultiple accepts zero and negatives: "0" and "-100" both
		// leave a remainder of 0.
		if(inPutNum <= 0){
			showToast("请先输入转入金额");
			return;
		}
		// Example: with a balance of 250, "300" is refused and the field is cleared, while "200"
		// opens the dialog.
		if(inPutNum > velvetiaNum){
			showToast(getString(R.string.money_name)+"余额不足");
			etInput.setText("");
			return ;
		}
		dialog =new VelvetiaChangeGuessDialog(mContext);
		dialog.show();
		
	}
	
	public void pay(){
		 RequestParams map = new RequestParams();
		 map.put("openid", spUtil.getOpenId());
		 map.put("uid", spUtil.getUserInfo().getId());
		 // The amount is the field's text, trimmed, and not inPutNum.
		 map.put("amount", etInput.getText().toString().trim());
		postGuess("/currency/exchangePtb", map,
				new AsyncHttpResponseHandler() {


					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						
						 Log.e("pay",new String(responseBody));
						try {
					        JSONObject object = new JSONObject( new String(responseBody));
					     
					        // Here success is code 0, unlike the balance call. A missing code
					        // counts as failure, and so does unparsable JSON through the catch
					        // below.
					        if ( object.isNull("code")||object.getInt("code") != 0){
					            showToast("充值失败");
					            return;
					        }else{
					        	 showToast("充值成功");
					        	 finish() ;
					        }
					    } catch (Exception e) {
					        e.printStackTrace();
					        showToast("充值失败");
					    }
					
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						 showNoNetToast();
						
					}
				});
	}
	/**
	 * Example: "300" gives 300 % 100 == 0, so true; "250" leaves 50, so false.
	 */
	public boolean ifMultiple(String num){
		int payNum;
		try {
			payNum = Integer.parseInt(num);
		} catch (NumberFormatException e) {
			return false;
		}
		return payNum % 100 == 0;
	}
	@Override
	public void sureChange() {
		pay();

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.tv_activity_pay_guess_commit://充值
			goPay();
			
			break;
		}

	}

	
	

}
