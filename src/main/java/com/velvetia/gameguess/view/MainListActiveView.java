/*
 * A LinearLayout that inflates the active-item row layout into itself and exposes setContent to
 * set its single text line. All three constructors run initView, so content is found before any
 * caller can use it.
 */
package com.velvetia.gameguess.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;

public class MainListActiveView extends LinearLayout {

	private TextView content;

	@SuppressLint("NewApi")
	public MainListActiveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MainListActiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MainListActiveView(Context context) {
		super(context);
		initView(context);
	}

	public void initView(Context context) {
		// Passing this as the root attaches the inflated layout as a child of this view.
		LayoutInflater.from(context).inflate(R.layout.view_item_mainlist_active,
				this);
		content = (TextView) findViewById(R.id.item_mainlist_active_content);
	}

	public void setContent(String str) {
		this.content.setText(str);
	}
}
