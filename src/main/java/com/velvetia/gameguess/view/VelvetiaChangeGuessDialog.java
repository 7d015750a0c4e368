/*
 * Confirmation dialog for changing a guess. Cancel closes it, and confirm calls sureChange on the
 * hosting context.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.interfaces.SureVelvetiaExchangeGuess;
import com.syvolio.android.base.YebBaseDialog;

public class VelvetiaChangeGuessDialog extends YebBaseDialog {
	private TextView cancle, sure;
	private String channel;
	private SureVelvetiaExchangeGuess listener;
	public VelvetiaChangeGuessDialog(Context context) {
		super(context, R.layout.dialog_velvetia_exchange_guess);
		// The context must implement SureVelvetiaExchangeGuess, or construction fails with a
		// ClassCastException.
		listener = (SureVelvetiaExchangeGuess) context;
	}

	@Override
	protected void initView() {
		cancle = (TextView) findViewById(R.id.dialog_velvetia_exchange_guess_cancle);
		sure = (TextView) findViewById(R.id.dialog_velvetia_exchange_guess_sure);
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
		
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm does not dismiss the dialog. listener is assigned after super returns
				// and is read only here, at tap time.
				listener.sureChange();
			}
		});
	}

}
