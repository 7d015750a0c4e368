/*
 * Reuses the login screen with its own title, hides two layout sections after the parent binds its
 * views, and prefills the username from a separately stored last channel username.
 */
package com.velvetia.gameguess.activity.login;

import android.view.View;

public class ChannelLoginActivity extends LoginActivity {

	@Override
	public void initView() {
		super.initView();
		
		rlMOut.setVisibility(View.INVISIBLE);
		llBOut.setVisibility(View.INVISIBLE);
	}

	@Override
	public String setTitle() {
		return "渠道管理登录";
	}
	
	@Override
	public void setLastUserName() {
		if (spUtil.getChannelUNameLate(mContext) != null
				&& spUtil.getChannelUNameLate(mContext).length() > 0) {
			username.setText(spUtil.getChannelUNameLate(mContext));
		}
	}

}
