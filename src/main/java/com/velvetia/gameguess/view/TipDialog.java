/*
 * One-button message dialog. setContent fills the text once initView has found it, and the button
 * dismisses the dialog.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.syvolio.android.base.YebBaseDialog;

public class TipDialog extends YebBaseDialog {
	private TextView content, makeSure;
	public TipDialog(Context context) {
		super(context, R.layout.dialog_tips);
	}

	@Override
	protected void initView() {
		content = (TextView) findViewById(R.id.dialog_tip_content);
		// The makeSure field is bound to the dialog_tip_cancle view, and tapping it only dismisses
		// the dialog.
		makeSure = (TextView) findViewById(R.id.dialog_tip_cancle);
	}
	
	/**
	 * initView must have run first, because this writes into the TextView found there.
	 */
	public void setContent(String content){
		this.content.setText(content);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		makeSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
