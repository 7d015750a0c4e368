/*
 * Base dialog whose two- and three-argument constructors set the layout and then call initView,
 * setListener and initData, in that order.
 */
package com.velvetia.gameguess.view;

import android.app.Dialog;
import android.content.Context;

import com.velvetia.gameguess.R;

public abstract class VelvetiaBaseDialog extends Dialog {
	public String tag;
	public Context mContext;

	/**
	 * This constructor sets no content, calls no hooks, and leaves mContext and tag null.
	 */
	public VelvetiaBaseDialog(Context context) {
		super(context, R.style.myDialogStyle);
	}

	public VelvetiaBaseDialog(Context context, int layout) {
		super(context, R.style.myDialogStyle);
		setContentView(layout);
		mContext = context;
		tag = this.getClass().getSimpleName();
		// Touching outside does not cancel the dialog, but the back key does.
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		// These hooks run before any subclass field initializer or constructor body, so fields the
		// subclass assigns there are still null or default inside them.
		initView();
		setListener();
		initData();
	}
	
	public VelvetiaBaseDialog(Context context,int layout,int style) {
		super(context, style);
		setContentView(layout);
		mContext = context;
		tag = this.getClass().getSimpleName();
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		initView();
		setListener();
		initData();
	}

	public abstract void initView();

	public abstract void setListener();

	public abstract void initData();
}
