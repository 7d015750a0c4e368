/*
 * Shows gifts grouped by game in a pull-to-refresh grid, loading pages from /yxt/api/gift with
 * type 2 and no user credentials. getGiftListData sends the shared page counter and, on a code 1
 * reply, appends the returned games to gameGiftList and gives the whole list to the adapter.
 * Pull-down clears that list and resets page to 1 first, while pull-up increments page. A
 * first-page reply is cached raw through setCacheGiftGame, and a code 2 reply opens LoginActivity.
 */
package com.velvetia.gameguess.activity.gift;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.adapter.WelfareLibByGameAdapter;
import com.velvetia.gameguess.mode.GiftByGame;
import com.syvolio.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 玩福利_礼包库（按游戏分类）
 */
public class WelfareLibraryByGameActivity extends VelvetiaBaseActivity implements View.OnClickListener {
	private List<String> data_list;
	private TextView tv_right;
	private PullToRefreshGridView pgv;// 下拉刷新
	private WelfareLibByGameAdapter adapter;// 适配器
	/**
	 * Sent as the type parameter with value 2, where the all-gifts screen sends 1.
	 */
	private int datasType = 2;
	/**
	 * Accumulates games across every page loaded since the last pull-down; the adapter always
	 * receives the whole list.
	 */
	private List<GiftByGame.GameGift> gameGiftList = new ArrayList<GiftByGame.GameGift>();
	private int page = 1;

	@Override
	public void initView() {

		tv_right = (TextView) findViewById(R.id.tv_title_right);
		pgv = (PullToRefreshGridView) findViewById(R.id.pgv_welfare_lib_by_game);
		pgv.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void setListener() {
		tv_right.setOnClickListener(this);
		pgv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// 下拉刷新
				page = 1;
				gameGiftList.clear();
				getGiftListData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// 上拉加载
				page++;
				getGiftListData();
			}
		});
	}

	@Override
	public void initData() {
		adapter = new WelfareLibByGameAdapter(this, spUtil, null);
		pgv.setAdapter(adapter);
		tv_right.setText("全部");
		// The right-hand button gets its text but is then hidden, so onClick cannot be reached
		// from it while it stays gone.
		tv_right.setVisibility(View.GONE);
		getGiftListData();
	}

	@Override
	public int getLayout() {
		return R.layout.activity_welfare_library_by_game;
	}

	@Override
	public String setTitle() {
		return "玩福利";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right:
			Intent intent = new Intent(this, WelfareLibraryByAllActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void onNoDataClick() {
		// Reloads using page and gameGiftList as they currently are, without resetting either.
		getGiftListData();
	}

	/**
	 * 联网获取礼包库列表数据
	 */

	private void getGiftListData() {
		// The loading view is shown over the grid for every request, pull-up pages included.
		showLoading(pgv);
		Map<String, String> pa = new HashMap<String, String>();
		pa.put("page", String.valueOf(page));
		pa.put("type", String.valueOf(datasType));
		RequestParams params = new RequestParams(pa);
		getByLiangLiangBase("/yxt/api/gift", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String jsonString = new String(responseBody);
				logE("getGiftListData", jsonString);
				if (page == 1) {
					spUtil.setCacheGiftGame(mContext, jsonString);
				}
				GiftByGame giftByGame = new Gson().fromJson(jsonString, new TypeToken<GiftByGame>() {
				}.getType());
				int code = giftByGame.getCode();
				// Only code 1 changes the list; code 2 and any other code just end the pull and
				// hide loading, and page keeps its current value.
				if (code == 1) {
					LogUtil.e("GiftByGame", giftByGame.toString());
					gameGiftList.addAll(giftByGame.getGames());
					adapter.setDatas(gameGiftList);
					pgv.onRefreshComplete();
					hideNoDataView(pgv);
					hideLoading();
				} else if (code == 2) {
					pgv.onRefreshComplete();
					hideLoading();
					showToast("验证失败，请重新登录");
					Intent intent = new Intent(WelfareLibraryByGameActivity.this, LoginActivity.class);
					startActivity(intent);
					
				}else{
					pgv.onRefreshComplete();
					hideLoading();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				pgv.onRefreshComplete();
				// Steps page back after a failure but never below 1; a failed pull for page 2
				// returns it to 1, so the next pull-up asks for page 2 again.
				if (page > 1) {
					page--;
				}
				logE("getGiftListData", "onFailure");
				showNoNetToast();
				hideLoading();
				if (gameGiftList != null && gameGiftList.size() == 0) {
				}
			}
		});
	}
}
