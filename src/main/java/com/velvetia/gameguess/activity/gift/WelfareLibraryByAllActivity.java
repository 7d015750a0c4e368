/*
 * Lists gifts either across all games or for one game, chosen by the "type" intent extra read in
 * initView: 0 loads /yxt/api/gift through getGiftListData, 1 loads /yxt/api/gift/game/{gameId}
 * through getGameGiftListData and hides the filter button. Both loaders share page and giftList:
 * refresh paths set page to 1, pull-up increments it, and a page 1 reply clears giftList before
 * the new gifts are appended and the whole list goes to the adapter. Both send page and datasType,
 * adding userId, sign and username only when spUtil reports a login. A reply code of 2 opens
 * LoginActivity, and a result code of 666 from a started activity reloads from page 1.
 */
package com.velvetia.gameguess.activity.gift;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.adapter.WelfareLibByAllAdapter;
import com.velvetia.gameguess.mode.GiftsAll;
import com.velvetia.gameguess.mode.SpecialGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 玩福利_礼包库
 */
public class WelfareLibraryByAllActivity extends VelvetiaBaseActivity implements View.OnClickListener {
	private List<String> data_list;
	private TextView title;// 标题
	private TextView tv_title_right;// 筛选
	private PullToRefreshListView plv;// 下拉刷新
	private WelfareLibByAllAdapter adapter;// 适配器
	private int page = 1;
	/**
	 * Sent as the type query parameter; fixed at 1 here, while the by-game screen sends 2.
	 */
	private int datasType = 1;
	private String gameId;
	/**
	 * Shared by both loaders; cleared when a page 1 reply arrives, and also on no-data clicks and
	 * 666 results before the request goes out.
	 */
	private List<SpecialGame.GiftInfo> giftList = new ArrayList<SpecialGame.GiftInfo>();
	private View noData;
	/**
	 * A value other than 0 or 1 matches no switch case, so no data is ever requested.
	 */
	private int type = 0;// 0=没有gameid,1=有gameid
	private String gameName;
	private String titleName;

	@Override
	public void initView() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		// gameId and gameName are read only for type 1; for type 0 they stay null.
		if (type == 1) {
			gameId = intent.getStringExtra("gameId");
			gameName = intent.getStringExtra("gameName");
		}
		noData = findViewById(R.id.noData);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		title = (TextView) findViewById(R.id.title);
		plv = (PullToRefreshListView) findViewById(R.id.ptrlv_welfare_lib);
		plv.setMode(PullToRefreshBase.Mode.BOTH);
		switch (type) {
		case 1:
			tv_title_right.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void setListener() {
		plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// 下拉刷新
				switch (type) {
				case 0:
					page = 1;
					// The list is not cleared here; getGiftListData clears it when the page 1
					// reply arrives, so old rows stay visible until then.
					getGiftListData();
					break;
				case 1:
					page = 1;
					// Pulls pass true to showNoDataView, while initData, no-data clicks and 666
					// results pass false.
					getGameGiftListData(true);
					break;

				default:
					break;
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// 上拉加载
				switch (type) {
				case 0:
					page++;
					getGiftListData();
					break;
				case 1:
					page++;
					getGameGiftListData(true);
					break;

				default:
					break;
				}
			}
		});

		tv_title_right.setOnClickListener(this);
		noData.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The adapter is built with giftList while it is still empty and later receives it again
		// through setDatas after each successful load.
		adapter = new WelfareLibByAllAdapter(this, spUtil, giftList);
		plv.setAdapter(adapter);
		switch (type) {
		case 0:
			giftList.clear();
			page = 1;
			tv_title_right.setText("筛选");
			getGiftListData();
			break;
		case 1:
			giftList.clear();
			page = 1;
			tv_title_right.setVisibility(View.GONE);
			title.setText(gameName);
			getGameGiftListData(false);
			break;

		default:
			break;
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_welfare_library_by_all;
	}

	@Override
	public String setTitle() {
		return "玩福利";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right:
			Intent intent = new Intent(this, WelfareLibraryByGameActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 联网获取礼包库列表数据
	 */

	public void getGameGiftListData(final boolean isRefresh) {
		// Runs before the request is sent, using the isRefresh flag from the caller.
		showNoDataView(plv, 7, isRefresh);

		Map<String, String> pa = new HashMap<String, String>();
		pa.put("page", String.valueOf(page));
		pa.put("type", String.valueOf(datasType));
		// Credentials are optional: a logged-out user still gets the list, just without userId,
		// sign or username.
		if (spUtil.isLogin()) {
			pa.put("userId", spUtil.getUserInfo().getId() + "");
			pa.put("sign", spUtil.getUserInfo().getSign());
			pa.put("username", spUtil.getUserInfo().getUsername());
		}
		RequestParams params = new RequestParams(pa);
		getByLiangLiangBase("/yxt/api/gift/game/" + gameId, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String jsonString = new String(responseBody);
				logE("getGameGiftListData", jsonString);
				// Clearing on the reply rather than before the request keeps the old rows on
				// screen until page 1 arrives.
				if (page == 1) {
					giftList.clear();
				}
				GiftsAll gistAll = new Gson().fromJson(jsonString, new TypeToken<GiftsAll>() {
				}.getType());
				int code = gistAll.getCode();
				if (code == 1) {
					Log.e("GiftsAll", "---" + gistAll.toString());
					// Null or empty gifts are skipped, so an empty later page keeps earlier rows
					// and hides the no-data view, while an empty page 1 shows it.
					if (gistAll.getGifts() != null && gistAll.getGifts().size() > 0) {
						giftList.addAll(gistAll.getGifts());
					}
					// 判断是否有数据，如果有加载数据，没有显示空布局
					if (giftList.size() > 0) {
						adapter.setDatas(giftList);
						hideNoDataView(plv);
					} else {
						showNoDataView(plv, 1, false);
					}
					plv.onRefreshComplete();

				} else if (code == 2) {
					hideNoDataView(plv);
					plv.onRefreshComplete();
					// page never drops below 1; a failure on page 3 returns it to 2, while one on
					// page 1 leaves it at 1.
					if (page > 1) {
						page--;
					}
					showToast("验证失败，请重新登录");
					Intent intent = new Intent(WelfareLibraryByAllActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					showNoDataView(plv, 1, false);
					plv.onRefreshComplete();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				showNoNetToast();
				showNoDataView(plv, 1, false);
				plv.onRefreshComplete();
				if (page > 1) {
					page--;
				}
			}
		});
	}

	private void getGiftListData() {
		showLoading();
		Map<String, String> pa = new HashMap<String, String>();
		pa.put("page", String.valueOf(page));
		pa.put("type", String.valueOf(datasType));
		if (spUtil.isLogin()) {
			pa.put("userId", spUtil.getUserInfo().getId() + "");
			pa.put("sign", spUtil.getUserInfo().getSign());
			pa.put("username", spUtil.getUserInfo().getUsername());
		}
		RequestParams params = new RequestParams(pa);
		getByLiangLiangBase("/yxt/api/gift", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String jsonString = new String(responseBody);
				if (page == 1) {
					// Only the raw JSON of a first-page reply is cached through setCacheGiftAll.
					spUtil.setCacheGiftAll(mContext, "000", jsonString);
					giftList.clear();
				}
				GiftsAll gistAll = new Gson().fromJson(jsonString, new TypeToken<GiftsAll>() {
				}.getType());
				Log.e("GiftsAll", gistAll.toString());
				int code = gistAll.getCode();
				switch (code) {
				case 1:
					// Code 1 appends the gifts and refreshes the adapter; page 1 hides loading
					// through the overload that takes plv, later pages through the plain one.
					giftList.addAll(gistAll.getGifts());
					adapter.setDatas(giftList);
					plv.onRefreshComplete();
					if (page == 1) {
						hideLoading(plv);
					} else {
						hideLoading();
					}
					break;
				case 2:
					if (page > 1) {
						page--;
					}
					showToast("验证失败，请重新登录");
					Intent intent = new Intent(WelfareLibraryByAllActivity.this, LoginActivity.class);
					startActivity(intent);
					break;
				default:
					if (page > 1) {
						page--;
					}
					showNoNetToast();
					break;
				}
				// These run after every code, so branch 2 and the default branch also end the pull
				// and hide loading.
				plv.onRefreshComplete();
				hideLoading();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				showNoNetToast();
				plv.onRefreshComplete();
				if (page > 1) {
					page--;
				}
				hideLoading();
			}
		});

	}

	@Override
	public void onNoDataClick() {
		// Both cases restart from page 1 with an empty list, the same steps as the 666 path in
		// onActivityResult.
		switch (type) {
		case 0:
			giftList.clear();
			page = 1;
			getGiftListData();
			break;
		case 1:
			giftList.clear();
			page = 1;
			getGameGiftListData(false);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Only the result code is checked; request code and data are ignored, so any started
		// activity that returns 666 triggers the reload.
		switch (arg1) {
		case 666:
			switch (type) {
			case 0:
				giftList.clear();
				page=1;
				getGiftListData();
				break;
			case 1:
				giftList.clear();
				page=1;
				getGameGiftListData(false);
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}
}
