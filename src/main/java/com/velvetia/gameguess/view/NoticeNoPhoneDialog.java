/*
 * A prompt offering to open BoundPhoneNumActivity or simply close. Both buttons go through
 * onClick: the bind button starts that activity from the constructor's context and then dismisses,
 * while the other button only dismisses.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.account.BoundPhoneNumActivity;

public class NoticeNoPhoneDialog extends VelvetiaBaseDialog implements
		View.OnClickListener {
	private TextView tvBind;
	private TextView tvKnow;
	private Context mContext;

	public NoticeNoPhoneDialog(Context context) {
		// The three-argument base constructor applies the myDialogStyle2 theme.
		super(context, R.layout.dialog_notice_no_dialog, R.style.myDialogStyle2);
		mContext = context;
	}

	@Override
	public void setListener() {
		tvBind.setOnClickListener(this);
		tvKnow.setOnClickListener(this);
	}

	@Override
	public void initView() {
		tvBind = (TextView) findViewById(R.id.dialog_notice_no_bind);
		tvKnow = (TextView) findViewById(R.id.dialog_notice_no_cancel);

	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_notice_no_cancel:
			dismiss();
			break;
		case R.id.dialog_notice_no_bind:
			Intent intent = new Intent(mContext, BoundPhoneNumActivity.class);
			mContext.startActivity(intent);
			dismiss();
			break;
		default:
			break;
		}
	}

}
