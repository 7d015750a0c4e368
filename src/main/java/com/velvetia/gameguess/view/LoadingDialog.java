/*
 * A loading dialog on VelvetiaBaseDialog using the view_loading layout; setText replaces the
 * message label found in initView.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.widget.TextView;

import com.velvetia.gameguess.R;

public class LoadingDialog extends VelvetiaBaseDialog {

	private TextView content;
	
	public LoadingDialog(Context context) {
		super(context, R.layout.view_loading);
	}

	@Override
	public void initView() {
		content = (TextView) findViewById(R.id.loading_text);
	}

	@Override
	public void setListener() {
	}

	@Override
	public void initData() {
	}

	public void setText(String str){
		content.setText(str);
	}
}
