/*
 * A dialog showing the dialog_check_math_way layout with a single close image; onClick dismisses
 * only for that image's id and ignores any other id.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velvetia.gameguess.R;
import com.syvolio.android.base.YebBaseDialog;

public class MathWayDialog extends YebBaseDialog implements View.OnClickListener {

	private ImageView ivDismiss;

	public MathWayDialog(Context context) {
		super(context, R.layout.dialog_check_math_way);
	}

	@Override
	protected void initView() {
		ivDismiss = (ImageView) findViewById(R.id.iv_dialog_check_math_way_dismiss);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		ivDismiss.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_dialog_check_math_way_dismiss:
			dismiss();
			break;
		default:
			break;
		}
	}

}
