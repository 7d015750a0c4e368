/*
 * Confirms deleting one order. The order id is fixed at construction and, on confirm, is passed to
 * ManifestActivity.deleteOrder before the dialog closes; cancel only dismisses.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.shop.ManifestActivity;

public class OrderDeleteDialog extends VelvetiaBaseDialog implements
		View.OnClickListener {

	private Context mContext;
	private long mOrderId;

	private TextView tvCancle;
	private TextView tvSure;

	private ManifestActivity activity;

	public OrderDeleteDialog(Context context, long orderId) {
		super(context, R.layout.dialog_order_delete, R.style.myDialogStyle2);

		mContext = context;
		mOrderId = orderId;

		// The context must be a ManifestActivity; any other context fails here with a
		// ClassCastException.
		activity = (ManifestActivity) mContext;
	}

	@Override
	public void initView() {
		// Outside touches do not close the dialog, so the user ends it through one of its two
		// buttons.
		setCanceledOnTouchOutside(false);
		tvCancle = (TextView) findViewById(R.id.dialog_order_delete_cancel);
		tvSure = (TextView) findViewById(R.id.dialog_order_delete_sure);

	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		tvCancle.setOnClickListener(this);
		tvSure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_order_delete_cancel:
			dismiss();
			break;
		case R.id.dialog_order_delete_sure:
			activity.deleteOrder(mOrderId);
			dismiss();
			break;
		default:
			break;
		}
	}

}
