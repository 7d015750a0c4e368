/*
 * Entry screen for searching game guides. The keyboard action sends the trimmed input to
 * SearchResultGameStrategyActivity under the SEARCH extra key, or sends the first recommended name
 * when the input is blank. The cancel text closes the screen, and the clear icon empties both the
 * text and the hint.
 */
package com.velvetia.gameguess.activity.game;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.mode.SearchRec;
import com.syvolio.android.utils.StringUtil;

import java.util.List;

/**
 * 游戏攻略搜索
 */
public class SearchGameStrategyActivity extends VelvetiaBaseActivity implements
		View.OnClickListener {
	private EditText et_search;
	private TextView tv_cancel;
	private ImageView ivCancel;
	/**
	 * Recommendations used as the fallback term for a blank search; a blank search is ignored
	 * while this list is null or empty.
	 */
	private List<SearchRec.SearchMode> searchModeList;
	/**
	 * Extra key under which toSearchResult passes the term.
	 */
	public static final String SEARCH = "search";

	@Override
	public void initView() {
		et_search = (EditText) findViewById(R.id.et_search);
		tv_cancel = (TextView) findViewById(R.id.tv_search_cancel);
		ivCancel = (ImageView) findViewById(R.id.iv_search_cancel);
	}

	@Override
	public void setListener() {
		tv_cancel.setOnClickListener(this);
		ivCancel.setOnClickListener(this);

		// 监听键盘上的动作键
		TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
			// 点击键盘上的动作按钮时触发事件
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Any action id triggers this, not only the search key; the input is trimmed
				// first, so input made only of spaces counts as blank.
				if (StringUtil.isEmpty(et_search.getText().toString().trim())) {
					// 输入为空时，使用第一条推荐的名称搜索
					if (searchModeList == null || searchModeList.size() <= 0) {
						return false;
					} else if (searchModeList.get(0).getpName() == null) {
						return false;
					}
					toSearchResult(searchModeList.get(0).getpName());
				} else {
					toSearchResult(et_search.getText().toString().trim());
				}
				// Returning true consumes the action once a search has started; the false returns
				// above leave a blank search with no fallback unhandled.
				return true;
			}
		};

		et_search.setOnEditorActionListener(editorActionListener);
	}

	public void toSearchResult(String searchStr) {
		// 执行搜索并显示界面
		Intent intent = new Intent(SearchGameStrategyActivity.this,
				SearchResultGameStrategyActivity.class);
		intent.putExtra(SEARCH, searchStr);
		startActivity(intent);
	}

	@Override
	public void initData() {
	}

	@Override
	public int getLayout() {
		return R.layout.activity_search_game_strategy;
	}

	@Override
	public String setTitle() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_cancel:
			finish();
			break;
		case R.id.iv_search_cancel:
			et_search.setText("");
			et_search.setHint("");
			break;
		default:
			break;
		}
	}
}
