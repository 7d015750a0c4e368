/*
 * Shows a web page whose address and title come from intent extras keyed by the two static names,
 * with the share button hidden.
 */
package com.velvetia.gameguess.activity;

import android.content.Intent;
import android.view.View;

public class GeneralWebActivity extends WebviewBaseActivity {
	/**
	 * Extra keys that callers use when building the intent for this screen.
	 */
	public static String titles = "title";
	public static String url = "url";
	private String title_web;
	private String url_web;
	@Override
	public void initData() {
		share.setVisibility(View.GONE);
		Intent intent = getIntent();
		title_web = intent.getStringExtra(titles);
		url_web = intent.getStringExtra(url);
		loadUrl(url_web);
		
		// The title is applied only once the page has finished loading, not when loading starts.
		setOnPageFinished(new OnPageFinished() {
			@Override
			public void onPageFinished() {
				title.setText(title_web);
				
			}
		});
	}
}
