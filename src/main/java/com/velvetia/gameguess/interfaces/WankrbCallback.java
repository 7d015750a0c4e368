/*
 * Parses a user-info HTTP response as JSON into a UserVelvetia. When the code is 1 and the user
 * list has an entry, the first entry's money goes to onGetWankrbSuccess. That amount is then
 * stored, along with the mobile and third-party name, in preferences. Otherwise the response code
 * is passed to onGetWankrbFailure.
 */
package com.velvetia.gameguess.interfaces;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.mode.UserVelvetia;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

import org.apache.http.Header;

public abstract class WankrbCallback extends AsyncHttpResponseHandler{

	private Context mContext;
	public WankrbCallback(Context mContext){
		this.mContext = mContext;
	}
	
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Log.e("userinfo",new String(responseBody));
		String jStr = new String(responseBody);
		Gson gson = new Gson();
		UserVelvetia uVelvetia = gson.fromJson(jStr, new TypeToken<UserVelvetia>() {
		}.getType());
		List<UserVelvetia.VelvetiaCoin> user = uVelvetia.getUser();
		// A null or empty user list takes the failure path even when the code is 1.
		if(uVelvetia.getCode()==1 && user!=null && user.size()>0){
		UserVelvetia.VelvetiaCoin velvetiaCoin = user.get(0);
		// The raw amount is reported before clamping, so a subclass may receive -5 while 0 is
		// stored.
		onGetWankrbSuccess(velvetiaCoin.getMoney());
		
			// Negative balances are stored as 0; zero and above are stored as received.
			if (velvetiaCoin.getMoney() >= 0) {
				GameSharePerfermance.getInstance(mContext).setVelvetiaB(uVelvetia.getUser().get(0).getMoney());
			} else {
				GameSharePerfermance.getInstance(mContext).setVelvetiaB(0);
			}
			GameSharePerfermance.getInstance(mContext).setMobileAndThirdName(
					uVelvetia.getUser().get(0).getMobile(),
					uVelvetia.getUser().get(0).getThirdUserName());
			
		}else{
			
			// Only the code is passed on; the body is logged above but not forwarded.
			onGetWankrbFailure(uVelvetia.getCode());
		}
	}
	
	public abstract void onGetWankrbSuccess(int wankrb);
	public abstract void onGetWankrbFailure(int code);
	
}
