/*
 * Asks before downloading an update over the network. setData stores the download URL, version
 * code and version text. Confirming sends them to UpdataInstallService in an Intent and then
 * closes the dialog, while cancel only closes it.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.service.UpdataInstallService;
import com.syvolio.android.base.YebBaseDialog;

public class UpdataUseNetDialog extends YebBaseDialog {

	private TextView cancle, sure;
	private String downUrl;
	private String verCode;
	private String verContent;
	private Context mContext;

	public UpdataUseNetDialog(Context context) {
		super(context, R.layout.dialog_updata_use_net, R.style.myDialogStyle2);
		mContext = context;
	}

	@Override
	protected void initView() {
		cancle = (TextView) findViewById(R.id.dialog_updata_cancle);
		sure = (TextView) findViewById(R.id.dialog_updata_sure);
	}

	@Override
	protected void initData() {
	}

	/**
	 * Call this before the confirm tap; any field left unset is sent as a null extra.
	 */
	public void setData(String downUrl, String verCode, String verContent) {
		this.downUrl = downUrl;
		this.verCode = verCode;
		this.verContent = verContent;
	}

	@Override
	protected void setListener() {
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentUpdata = new Intent(mContext,
						UpdataInstallService.class);
				// Each key is the same as its field name. The service is started with the dialog's
				// context before the dialog is dismissed.
				intentUpdata.putExtra("downUrl", downUrl);
				intentUpdata.putExtra("verCode", verCode);
				intentUpdata.putExtra("verContent", verContent);
					mContext.startService(intentUpdata);
				dismiss();
			}
		});

	}
}
