/*
 * Confirms a download for a URL given at construction. The hosting context must implement the
 * nested OnDialogMakesureListener, and confirming passes it that URL.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.syvolio.android.base.YebBaseDialog;

public class WebViewDownDialog extends YebBaseDialog {

	private TextView cancle, unbind;
	private OnDialogMakesureListener listener;
	private String url;

	public WebViewDownDialog(Context context, String url) {
		super(context, R.layout.dialog_webview_download);
		// The cast throws ClassCastException unless the context implements this class's own
		// OnDialogMakesureListener; UnBindDialog's interface of the same name does not count.
		listener = (OnDialogMakesureListener) context;
		this.url = url;
	}

	@Override
	protected void initView() {
		cancle = (TextView) findViewById(R.id.dialog_webview_cancle);
		unbind = (TextView) findViewById(R.id.dialog_webview_sure);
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
				// Sends the stored URL through the parameter named channel and leaves the dialog
				// open.
				listener.onDialogMakesure(url);
			}
		});
	}

	public interface OnDialogMakesureListener {
		void onDialogMakesure(String channel);
	}
}
