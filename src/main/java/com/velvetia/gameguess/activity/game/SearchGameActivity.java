/*
 * Game search screen that shows up to five recent search terms and a server-recommended game list,
 * and hands any chosen term to SearchGameResultActivity. initData starts the recommendation
 * request, loads stored terms from RecordsDao into temp, and reverses them into searchRecordsList
 * so the newest comes first. updateUI then copies that list into the five header TextViews. The
 * history header is inflated separately and added to lv as its header view, so the recommended
 * games sit below it and list positions are offset by one. Submitting from the keyboard stores a
 * new term in both temp and the database, refreshes the header and opens the results screen.
 */
package com.velvetia.gameguess.activity.game;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.adapter.SearchGameRecommedAdapter;
import com.velvetia.gameguess.mode.SearchGameRecommed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 游戏搜索
 */
public class SearchGameActivity extends VelvetiaBaseActivity implements
		View.OnClickListener {

	private EditText ev_serarch;
	private ListView lv;
	private TextView tv_cancel;
	private ImageView iv_cancel;
	/** 搜索历史记录 */

	private LinearLayout histext;
	/**
	 * Five fixed slots for history, filled newest first by updateUI; records beyond the fifth stay
	 * in storage but are never shown.
	 */
	private TextView tv_record1, tv_record2, tv_record3, tv_record4, tv_record5;
	private ImageView iv_no_data, iv_no_title;
	/** 搜索关键字 */
	private String search;
	/** 反序后用于显示的搜索记录 */
	private List<String> searchRecordsList;
	private RecordsDao recordsDao;
	/** bean */
	private List<SearchGameRecommed.rGameRecommed> rGameMode;
	private ImageView delete_iv;
	private TextView his_tv;
	/** 从数据库读取出的记录（原序） */
	private List<String> temp;

	@Override
	public void initView() {

		// The header layout is inflated without a parent, so its views must be looked up on view
		// rather than through the activity's findViewById.
		View view = LayoutInflater.from(this).inflate(
				R.layout.head_view_recommed, null);
		histext = (LinearLayout) view.findViewById(R.id.his_lin);
		his_tv = (TextView) view.findViewById(R.id.histotry_search);
		tv_record1 = (TextView) view.findViewById(R.id.his_one);
		tv_record2 = (TextView) view.findViewById(R.id.his_two);
		tv_record3 = (TextView) view.findViewById(R.id.his_three);
		tv_record4 = (TextView) view.findViewById(R.id.his_four);
		tv_record5 = (TextView) view.findViewById(R.id.his_five);

		delete_iv = (ImageView) view.findViewById(R.id.pic_deleate);
		ev_serarch = (EditText) findViewById(R.id.search_edit_text);
		lv = (ListView) findViewById(R.id.search_result_game);

		tv_cancel = (TextView) findViewById(R.id.search_tv_cancel);
		iv_cancel = (ImageView) findViewById(R.id.search_iv_cancel);
		iv_no_data = (ImageView) findViewById(R.id.iv_nodata);
		iv_no_title = (ImageView) findViewById(R.id.img_txt_no_data);

		// The header takes position 0 in lv, which is why item clicks subtract one when indexing
		// rGameMode.
		lv.addHeaderView(view);
	}

	@Override
	public void setListener() {
		tv_cancel.setOnClickListener(this);
		iv_cancel.setOnClickListener(this);
		// 监听键盘上的"搜索键"
		TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

			// 点击键盘上的"搜索"按钮时触发事件
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (ev_serarch.getText().toString().length() > 0) {
						// 存数据库
						String record = ev_serarch.getText().toString();
						// A term already in the database is not added again, so repeating an old
						// search keeps its place in the history; e.g. searching A, then B, then A
						// again still shows B first, then A.
						boolean isHas = recordsDao.isHasRecord(record);
						if (!isHas) {
							// temp follows the database order with the oldest first, so appending
							// here makes the term the newest once reversedList runs.
							temp.add(record);
							recordsDao.addRecords(record);
						}
						// 遍历更新显示最新搜索的记录
						reversedList();
						// 判断搜索记录的长度
						checkRecordsSize();
						// 执行搜索并显示界面
						showResultSerach(ev_serarch.getText().toString());
						// updateUI reads only searchRecordsList, so it must come after
						// reversedList.
						updateUI();
					} else {
						showToast("搜索内容不能为空");
					}
				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs after the search starts.
				return false;
			}
		};
		
		ev_serarch.setOnEditorActionListener(editorActionListener);

		ev_serarch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		tv_record1.setOnClickListener(this);
		his_tv.setOnClickListener(this);
		tv_record2.setOnClickListener(this);
		tv_record3.setOnClickListener(this);
		tv_record4.setOnClickListener(this);
		tv_record5.setOnClickListener(this);
		delete_iv.setOnClickListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("onBannerClick", "position:" + position + "id:" + id);
				// 头部视图的 id 为负数，列表项需减去头部所占的位置
				if (id >= 0) {
					// A click on the first game row has position 1 and reads rGameMode index 0;
					// the recommended game's name is searched directly.
					showResultSerach(rGameMode.get(position - 1).getgName());
				}

			}
		});

	}

	private void checkRecordsSize() {
		// 当无搜索记录时，隐藏布局
		if (searchRecordsList.size() == 0) {
			histext.setVisibility(View.GONE);

		} else {
			histext.setVisibility(View.VISIBLE);
		}
	}

	public void showResultSerach(String searchStr) {
		// 执行搜索并显示界面
		Intent intent = new Intent(SearchGameActivity.this,
				SearchGameResultActivity.class);
		intent.putExtra("searchStr", searchStr);
		startActivity(intent);
	}

	@Override
	public void initData() {
		// The request is only started here; its callback touches lv and ev_serarch, not the
		// history fields created below.
		getGameRecommed();
		recordsDao = new RecordsDao(this);
		searchRecordsList = new ArrayList<String>();
		temp = new ArrayList<String>();
		// 从数据库读取出数据
		temp.addAll(recordsDao.getRecordList());
		// 将数据反序过来，让最新的记录排在第一个
		reversedList();
		checkRecordsSize();
		// 更新界面
		updateUI();

	}

	private void updateUI() {
		// All five slots are hidden first so that slots filled from a longer earlier list do not
		// stay visible; INVISIBLE rather than GONE keeps their layout space.
		tv_record1.setVisibility(View.INVISIBLE);
		tv_record2.setVisibility(View.INVISIBLE);
		tv_record3.setVisibility(View.INVISIBLE);
		tv_record4.setVisibility(View.INVISIBLE);
		tv_record5.setVisibility(View.INVISIBLE);
		// 记录不足五条时在越界处停止，其余保持隐藏
		try {
			tv_record1.setText(searchRecordsList.get(0));
			tv_record1.setVisibility(View.VISIBLE);
			tv_record2.setText(searchRecordsList.get(1));
			tv_record2.setVisibility(View.VISIBLE);
			tv_record3.setText(searchRecordsList.get(2));
			tv_record3.setVisibility(View.VISIBLE);
			tv_record4.setText(searchRecordsList.get(3));
			tv_record4.setVisibility(View.VISIBLE);
			tv_record5.setText(searchRecordsList.get(4));
			tv_record5.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_search_game;
	}

	@Override
	public String setTitle() {
		return null;
	}

	private void showEmptyList() {
		lv.setAdapter(new SearchGameRecommedAdapter(this, spUtil,
				new ArrayList<SearchGameRecommed.rGameRecommed>()));
	}

	public void getGameRecommed() {

		getByLiangLiangBase("/yxt/api/game/search/recommend", null,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

						String searchResult = new String(responseBody);
						Log.e("searchResult------>", searchResult);
						// 解析json
						Gson gson = new Gson();
						SearchGameRecommed gameRecommed = gson.fromJson(
								searchResult,
								new TypeToken<SearchGameRecommed>() {
								}.getType());
						// Only code 1 counts as success. Any other code, or an empty list, gives
						// lv an empty adapter so the history header still shows.
						if (gameRecommed.getCode() == 1) {
							rGameMode = gameRecommed.getrGame();
							if (rGameMode.size() > 0) {
								// The first recommended name becomes the input hint until the
								// clear icon in onClick removes it.
								ev_serarch.setHint(rGameMode.get(0).getgName());
								SearchGameRecommedAdapter adapter = new SearchGameRecommedAdapter(
										SearchGameActivity.this, spUtil,
										rGameMode);
								lv.setAdapter(adapter);
							} else {
								showEmptyList();
							}
						} else {

							showEmptyList();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A network failure also shows the no-data images, which a response with a
						// code other than 1 does not.
						iv_no_data.setVisibility(View.VISIBLE);
						iv_no_title.setVisibility(View.VISIBLE);
						showEmptyList();
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_iv_cancel:
			// The hint is cleared as well, which removes the recommended name set after loading.
			ev_serarch.setHint("");
			ev_serarch.setText("");
			break;
		case R.id.search_tv_cancel:
			finish();
			break;
		case R.id.pic_deleate:
			// Clearing temp and rebuilding searchRecordsList keeps the in-memory lists in step
			// with the emptied database; the slot TextViews keep their old text, but their
			// container is hidden.
			temp.clear();
			reversedList();
			recordsDao.deleteAllRecords();
			histext.setVisibility(View.GONE);
			break;
		case R.id.his_one:
			// Tapping a slot searches its shown text; the history order does not change, so
			// updateUI redraws the same slots.
			showResultSerach(tv_record1.getText().toString());
			updateUI();
			break;
		case R.id.his_two:
			showResultSerach(tv_record2.getText().toString());
			updateUI();
			break;
		case R.id.his_three:
			showResultSerach(tv_record3.getText().toString());
			updateUI();
			break;
		case R.id.his_four:
			showResultSerach(tv_record4.getText().toString());
			updateUI();
			break;
		case R.id.his_five:
			showResultSerach(tv_record5.getText().toString());
			updateUI();
			break;

		}
	}

	/***
	 * 反序list
	 */
	private void reversedList() {
		// The list is rebuilt from scratch on each call: a temp of [A, B, C] becomes [C, B, A].
		searchRecordsList.clear();
		for (int i = temp.size() - 1; i >= 0; i--) {
			searchRecordsList.add(temp.get(i));
		}

	}

}
