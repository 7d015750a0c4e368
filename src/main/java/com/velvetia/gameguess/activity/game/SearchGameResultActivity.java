/*
 * Shows games matching the term passed in the searchStr extra in a pull-to-refresh list, fetched
 * from the search endpoint together with the app's channel. Each successful response replaces
 * gameDatas and builds a new adapter over it. Tapping a game or its download button fetches that
 * game's detail and opens the matching detail screen. A broadcast receiver registered in initData
 * and removed in onDestroy updates the per-game download state in gameDatas and pushes it to the
 * current adapter.
 */
package com.velvetia.gameguess.activity.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.adapter.SearchGameResultAdapter;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.interfaces.OnGameItemClickListenser;
import com.velvetia.gameguess.mode.GameSearchResult;
import com.velvetia.gameguess.mode.HomeResultBean;
import com.velvetia.gameguess.mode.SpecialGame;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 游戏搜索结果
 */
public class SearchGameResultActivity extends VelvetiaBaseActivity {
	/** 游戏的bean */
	private List<HomeResultBean.MainGame> gameDatas;
	/** 下载监听的广播 */
	private DownLoadMainStateReceiver receiver;
	/** View */
	private PullToRefreshListView plv;
	/** adapter */
	private SearchGameResultAdapter adapter;
	/** 搜索关键字 */
	private String searchStr;
	/** 页标 */
	private int page = 1;

	@Override
	public void initView() {
		plv = (PullToRefreshListView) findViewById(R.id.plv_game_result);
		// Only pulling from the top is enabled; a pull-down resets page to 1 and reloads the same
		// search.
		plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	public void setListener() {
		plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				getSearchGameResult(false);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page++;
				getSearchGameResult(false);
			}
		});

	}

	@Override
	public void initData() {
		gameDatas = new ArrayList<HomeResultBean.MainGame>();
		initReceiver();
		// initIntent must run before the first request, because the URL is built from searchStr.
		initIntent();
		// searchStr is already encoded with Uri.encode when the URL is built, so the client's own
		// URL encoding is switched off first to avoid encoding the term twice.
		client.setURLEncodingEnabled(false);
		getSearchGameResult(true);
	}

	/** 初始化广播 */
	public void initReceiver() {
		receiver = new DownLoadMainStateReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("downloadstate");
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_search_game_result;
	}

	@Override
	public String setTitle() {
		return null;
	}

	/** 初始化intent的数据 */
	public void initIntent() {
		searchStr = getIntent().getStringExtra("searchStr");
		title = (TextView) findViewById(R.id.title);
		title.setText(searchStr);
	}

	public void getSearchGameResult(final boolean isRefresh) {
		
		// The path and query are assembled by hand; e.g. a space in the term becomes %20 in the
		// path.
		getByLiangLiangBase("/yxt/api/game/search/" + Uri.encode(searchStr)
				+ "?agent=" + GameApplication.getChannel(mContext), null,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// Any earlier no-data view is hidden and the refresh spinner stopped
						// before parsing, so both happen even when the code is not 1.
						hideNoDataView(plv);
						plv.onRefreshComplete();

						String str = new String(responseBody);
						// 解析json
						Gson gson = new Gson();
						GameSearchResult result = gson.fromJson(str,
								new TypeToken<GameSearchResult>() {
								}.getType());

						gameDatas = result.getGames();
						Log.e("str", str);

						// A new adapter is built for each response; its download callback reads
						// gameDatas through the field, so it sees the list from the latest
						// response.
						adapter = new SearchGameResultAdapter(
								SearchGameResultActivity.this, spUtil,
								new OnGameItemClickListenser() {

									@Override
									public void onGameItemClick(HomeResultBean.MainGame bean) {
										postDetail(bean, false);
									}

									@Override
									public void onDownLoadClick(int position) {
										// getTruePosition turns the list position into an index
										// into gameDatas before the detail request.
										postDetail(gameDatas
												.get(adapter
														.getTruePosition(position)),
												true);
									}
								}, null, null);

						plv.setAdapter(adapter);
						adapter.setDatas(gameDatas);
						// The adapter is filled before the code check, so with a code other than 1
						// any games returned are still set, and then the no-data view and a toast
						// are shown.
						if (result.getCode() != 1) {
							showNoDataView(plv, 4, false);
							showToast("该渠道没有游戏");
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						plv.onRefreshComplete();
						// A failure shows the no-data view; onNoDataClick then retries the same
						// search.
						showNoDataView(plv, 4, false);
					}
				});
	}

	/***
	 * 
	 * @param packageName
	 *            该下载包的包名
	 * @return 该位置在集合中的下标，找不到时返回 -1
	 */
	private int getPositionByPackageName(String packageName) {
		// Linear search by package name; the first matching game wins.
		for (int i = 0; i < gameDatas.size(); i++) {
			HomeResultBean.MainGame game = gameDatas.get(i);
			String packageName2 = game.getPackage_name();
			if (packageName.equals(packageName2)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 更新游戏下载状态--广播
	 */
	class DownLoadMainStateReceiver extends BroadcastReceiver {

		/**
		 * The last matched index, reused across broadcasts; -1 when the package is not in
		 * gameDatas.
		 */
		private int position;

		@Override
		public void onReceive(Context context, Intent intent) {
			// The state defaults to 0 when the extra is missing, and 0 is then stored as 102
			// below.
			int state = intent.getIntExtra("state", 0);
			String packageName = intent.getStringExtra("packagename");
			position = getPositionByPackageName(packageName);
			logE("主页", "position:" + position + "state:" + state);
			if (position != -1) {
				// State 0 becomes 102, state 100 leaves the game's state as it was, and any other
				// value is stored unchanged; e.g. state 45 for a listed package sets that game's
				// state to 45.
				if (state == 0) {
					gameDatas.get(position).setState(102);
				} else if (state != 100) {
					gameDatas.get(position).setState(state);
				}

			}
			// Once created, the adapter is refreshed on every broadcast, even when no game matched.
			if (adapter != null) {
				adapter.setDatas(gameDatas);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registerReceiver call made in initData.
		unReReceiver();
	}

	/** 取消广播 */
	public void unReReceiver() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	/** 点击列表，进入对应游戏的详情页面 */
	private void postDetail(final HomeResultBean.MainGame bean, final boolean isDownLoad) {
		// The loading indicator is hidden on success and on failure alike.
		showLoading();
		String url = "/yxt/api/game/" + bean.getGame_id();
		getByLiangLiangBase(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String jsonString = new String(responseBody);
				Log.e("onSuccess", jsonString);
				SpecialGame sGame = new Gson().fromJson(jsonString,
						new TypeToken<SpecialGame>() {
						}.getType());
				if (sGame.getCode() == 1) {
					Intent intent = new Intent();
					// Type 1 opens the special detail screen and any other type the normal one;
					// both get the list bean, the parsed detail and whether the download button
					// started the request.
					if (sGame.getType() == 1) {
						intent.setClass(mContext, GameSpecialInfoActivity.class);
					} else {

						intent.setClass(mContext, GameNormalInfoActivity.class);
					}
					intent.putExtra("bean", bean);
					intent.putExtra("detailbean", sGame);
					intent.putExtra("isDownload", isDownLoad);
					startActivity(intent);
				} else {
					showToast(sGame.getMsg());
				}
				hideLoading();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				hideLoading();
			}
		});
	}

	/** 点击无数据时的接口回调 */
	@Override
	public void onNoDataClick() {
		// Retrying after a failed or empty search reuses the same term.
		getSearchGameResult(false);
	}
}
