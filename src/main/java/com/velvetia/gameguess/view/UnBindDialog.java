/*
 * Confirms unbinding a login channel. setChannel stores the channel name and shows it in the
 * message. The unbind button passes that name to the listener set through setDialogListener.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.syvolio.android.base.YebBaseDialog;

public class UnBindDialog extends YebBaseDialog {

	private TextView cancle, unbind;
	private TextView content;
	private String channel;
	private OnDialogMakesureListener listener;

	public UnBindDialog(Context context) {
		super(context, R.layout.dialog_unbind);
	}

	@Override
	protected void initView() {
		cancle = (TextView) findViewById(R.id.dialog_unbind_cancle);
		unbind = (TextView) findViewById(R.id.dialog_unbind_unbind);
		content = (TextView) findViewById(R.id.dialog_unbind_content);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		unbind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes whatever setChannel stored, which is null if it was never called, and
				// does not dismiss the dialog. A listener must be set first, or this throws
				// NullPointerException.
				listener.onDialogMakesure(channel);
			}
		});
	}

	public void setDialogListener(OnDialogMakesureListener listener) {
		this.listener = listener;
	}

	public void setChannel(String channel) {
		this.channel = channel;
		// The message says that after unbinding the user can no longer log in through this
		// channel, and asks for confirmation. initView must already have found content.
		content.setText("解绑后你将无法通过" + channel + "登录\n账户，确定要解绑吗？");
	}

	public interface OnDialogMakesureListener {
		void onDialogMakesure(String channel);
	}
}
