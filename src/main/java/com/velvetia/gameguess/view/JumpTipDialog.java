/*
 * A confirmation dialog for unbinding a login channel. setChannel stores the channel name and
 * writes it into the warning text, and the confirm button hands that stored channel to the
 * listener set by setDialogListener. The cancel button only dismisses.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.syvolio.android.base.YebBaseDialog;

public class JumpTipDialog extends YebBaseDialog {

	private TextView cancle;
	private TextView unbind;
	private TextView content;
	private UnBindDialog.OnDialogMakesureListener listener;
	private String channel;

	public JumpTipDialog(Context context) {
		super(context, R.layout.dialog_jumptip);
	}

	@Override
	protected void initView() {
		cancle = (TextView) findViewById(R.id.dialog_jump_cancle);
		unbind = (TextView) findViewById(R.id.dialog_jump_unbind);
		content = (TextView) findViewById(R.id.dialog_jump_content);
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
		// Does not dismiss the dialog; it only forwards channel, which stays null if setChannel
		// was never called.
		unbind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDialogMakesure(channel);
			}
		});
	}

	public void setDialogListener(UnBindDialog.OnDialogMakesureListener listener) {
		this.listener = listener;
	}

	/**
	 * Needs content to have been found by initView already. The stored value is what a confirm
	 * click passes on.
	 */
	public void setChannel(String channel) {
		this.channel = channel;
		content.setText("解绑后你将无法通过" + channel + "登录\n账户，确定要解绑吗？");
	}

	public interface OnDialogMakesureListener {
		void onDialogMakesure(String channel);
	}

}
