/*
 * Lets a user signed in with both an ordinary and a channel account choose which one to log out
 * of, reusing the unbind dialog layout with relabelled buttons. Each button dismisses the dialog
 * first and then calls one method of the listener passed to the constructor.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.syvolio.android.base.YebBaseDialog;

public class LogoutDialog extends YebBaseDialog {

	private TextView cancle;
	private TextView unbind;
	private TextView content;
	private OnLogoutSelectListener listener;
	private String channel;

	public LogoutDialog(Context context,OnLogoutSelectListener listener) {
		super(context, R.layout.dialog_unbind);
		this.listener = listener;
	}

	@Override
	protected void initView() {
		cancle = (TextView) findViewById(R.id.dialog_unbind_cancle);
		unbind = (TextView) findViewById(R.id.dialog_unbind_unbind);
		content = (TextView) findViewById(R.id.dialog_unbind_content);
	}

	@Override
	protected void initData() {
		// The cancel view is relabelled for the ordinary account and the unbind view for the
		// channel account; setListener maps them to onLogoutUser and onLogoutAgent respectively.
		content.setText("您已登录普通账号和渠道账\n请选择要退出的账号");
		cancle.setText("普通账号");
		unbind.setText("渠道账号");
	}

	@Override
	protected void setListener() {
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onLogoutUser();
			}
		});
		unbind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onLogoutAgent();
			}
		});
	}

	public interface OnLogoutSelectListener {
		void onLogoutUser();
		void onLogoutAgent();
	}

}
