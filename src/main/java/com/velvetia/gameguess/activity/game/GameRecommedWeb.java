/*
 * Loads the "url" extra in the web view; on the back arrow or the back key it finishes with
 * RESULT_OK and an empty Intent, so the caller always sees success.
 */
package com.velvetia.gameguess.activity.game;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.velvetia.gameguess.activity.WebviewBaseActivity;

public class GameRecommedWeb extends WebviewBaseActivity {

	private String url;

	@Override
	public void initData() {
		url = getIntent().getStringExtra("url");
		loadUrl(url);
	}

	@Override
	public void goBack(View view) {
		goFinish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goFinish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	private void goFinish() {
		Intent intent = new Intent();

		setResult(RESULT_OK, intent);
		finish();
	}

}
