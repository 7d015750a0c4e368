/*
 * Shows a paged list of guess matches with a strip of category tabs above it, all fetched through
 * the host activity's postGuess. Pulling up asks /match/matchList for the next page and appends
 * it, while pulling down asks /match/match_history and puts older entries in front; page and gPage
 * count these two directions separately. Both replies go into mData, which dealListData merges in
 * place before the adapter gets it. gType and gFilter hold the current tab and are reused by
 * refreshes and retries, and an empty or failed first load falls back to history.
 */
package com.velvetia.gameguess.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.guess.GuessClassifyActivity;
import com.velvetia.gameguess.adapter.GuessListNewAdpter;
import com.velvetia.gameguess.mode.GuessFilterBean;
import com.velvetia.gameguess.mode.GuessFilterBean.GuessFilter;
import com.velvetia.gameguess.mode.GuessListNew;
import com.velvetia.gameguess.mode.GuessListNew.GuessListData;
import com.velvetia.gameguess.mode.GuessListNew.GuessListData.GuessGame;
import com.syvolio.android.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GameGuessFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Host set in onAttach; it supplies postGuess, logging, spUtil and the sliding menu.
	 */
	private NewMainActivity activity;
	private ImageView ivSliding, ivInite, ivFilter;
	private LinearLayout llFilterOut;
	private TextView tvAll;
	private ListView refreshableView;
	private RelativeLayout rlOut;
	private PullToRefreshListView pullToRefreshListView;
	private GuessListNewAdpter adapter;
	private GuessFilterBean filterBean;
	private TextView title;
	/**
	 * Tab labels in tab order; an index here matches the tag on each tab and the index into
	 * filterBean's data.
	 */
	private List<TextView> titleList = new ArrayList<TextView>();
	/**
	 * Current tab: 99 means all categories, otherwise the index of the chosen filter tab.
	 */
	private int gType = 99;
	/**
	 * page is the next matchList page to ask for and gPage the next history page; both reset to 0
	 * when gType changes.
	 */
	private int page = 0, gPage = 0;
	/**
	 * Shared by both request paths: latest entries are appended, history entries are inserted at
	 * the front.
	 */
	private List<GuessListData> mData = new ArrayList<GuessListData>();
	private GuessFilter gFilter;
	/**
	 * Tab whose label is drawn highlighted; it starts at 99, so tapping "all" before any other tab
	 * does nothing.
	 */
	private int prePostion = 99;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Casting here means a host of any other type throws ClassCastException at attach time.
		this.activity = (NewMainActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views must exist before listeners are set and before initData starts requests whose
		// replies touch them.
		initView();
		setListener();
		initData();
		return view;
	}

	public void initView() {
		view = activity.getLayoutInflater().inflate(
				R.layout.fragment_guess_list_all, null);
		title = (TextView) view.findViewById(R.id.title);
		ivSliding = (ImageView) view.findViewById(R.id.iv_toggle_user);
		ivInite = (ImageView) view
				.findViewById(R.id.iv_fragment_game_guess_all);
		rlOut = (RelativeLayout) view
				.findViewById(R.id.rl_gragment_game_guess_out);
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.ptrlv_fragment_game_guess_all);
		refreshableView = pullToRefreshListView.getRefreshableView();
		ivFilter = (ImageView) view.findViewById(R.id.iv_head_view_guess_list);
		llFilterOut = (LinearLayout) view.findViewById(R.id.ll_head_guess_list_out);
		tvAll = (TextView) view.findViewById(R.id.tv_head_guess_list_all);
		// BOTH lets the list be pulled from either end: down for history, up for the next page.
		pullToRefreshListView.setMode(Mode.BOTH);

	}

	public void setListener() {
		ivFilter.setOnClickListener(this);
		tvAll.setOnClickListener(this);
		ivInite.setOnClickListener(this);
		ivSliding.setOnClickListener(this);
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Not a first load, so history replies go in front of the current rows instead of
				// replacing them.
				getHistoryData(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// loadingType 2 keeps the current rows on screen while the next page loads.
				getData(gType, gFilter, 2, false);
			}
		});
	}

	public void initData() {
		title.setText("全部玩法");
		ivSliding.setImageResource(R.drawable.me);
		// Starts with no rows; the first reply fills it through setDatas.
		adapter = new GuessListNewAdpter(mActivity, spUtil, null);
		pullToRefreshListView.setAdapter(adapter);
		getGameFilterData();
		// First load for all categories, shown with the loading view.
		getData(99, null, 0, true);
	}

	/***
	 * 获取数据
	 * 
	 * @param type
	 *            玩法分类type 没有则传99
	 * @param filter 玩法过滤器
	 * @param loadingType 0:加载视图 1:刷新视图 2:不加载
	 */
	public void getData(final int type, GuessFilter filter, int loadingType,
			final boolean isFristTime) {
		// Picks the placeholder for loadingType as the doc comment describes; any other value
		// leaves the view as it is.
		switch (loadingType) {
		case 0:
			showNoDataView(pullToRefreshListView, 7,
					false);
			break;
		case 1:
			showNoDataView(pullToRefreshListView, 8,
					false);
			break;
		case 2:
			showNoDataView(pullToRefreshListView, 7,
					true);
			break;
		}

		RequestParams params = new RequestParams();
		// Switching tabs restarts both directions; e.g. on tab 1 at page 3, tapping tab 2 sets
		// page to 0, so the reply clears mData and replaces it.
		if (gType != type) {
			page = 0;
			gPage = 0;
		}
		gType = type;
		gFilter = filter;
		// A tab sends its filter's id and type; "all" sends only the page.
		if (type != 99) {
			params.put("id", filter.getId());
			params.put("type_id", filter.getType());
		}
		params.put("pages", page);
		Log.e("getData", params.toString());
		activity.postGuess("/match/matchList", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Stops the pull spinner before any branch runs, so it does not stay
						// shown.
						pullToRefreshListView.onRefreshComplete();
						String jsonStr = new String(responseBody);
						activity.logE("getData", jsonStr);
						try {
							GuessListNew listNew = new Gson().fromJson(jsonStr,
									new TypeToken<GuessListNew>() {
									}.getType());
							if (listNew.getCode() == 0) {
								if (listNew.getData() != null
										&& listNew.getData().size() > 0) {
									hideNoDataView(pullToRefreshListView);
									pullToRefreshListView.setVisibility(View.VISIBLE);
									// A first load of page 0 replaces the list. page only advances when a reply
									// holds data, so an empty reply leaves the same page to ask
									// for next time.
									if (page == 0 && isFristTime) {
										mData.clear();
									}
									mData.addAll(listNew.getData());
									// dealListData merges mData in place, so mData and the
									// adapter's rows stay the same list.
									adapter.setDatas(dealListData(mData));
									page++;
								} else {
									// An empty first load shows history instead of an empty list;
									// later empty pages only raise a toast.
									if (isFristTime) {
										getHistoryData(true);
									} else {
										showToast("暂无更多最新数据");
									}
								}
							} else {
								showToast(listNew.getMsg());
								if (isFristTime) {
									getHistoryData(true);
								} else {
									showToast("暂无更多最新数据");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A reply that cannot be parsed shows the no-data view, and tapping it
							// retries through onNoDataClick.
							showNoDataView(pullToRefreshListView,
									2, false);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						showNoNetToast();
						if (isFristTime) {
							getHistoryData(true);
						}
						pullToRefreshListView.onRefreshComplete();
					}
				});
	}

	@Override
	public void onNoDataClick() {
		super.onNoDataClick();
		// Retries the current tab and filter as a first load with the loading view.
		getData(gType, gFilter, 0, true);
	}

	/***
	 * 更新历史玩法列表
	 */
	private void getHistoryData(final boolean isFristTime) {
		RequestParams params = new RequestParams();
		// Uses the same tab and filter as the last getData call.
		if (gType != 99) {
			params.put("id", gFilter.getId());
			params.put("type_id", gFilter.getType());
		}
		params.put("pages", gPage);
		Log.e("getHistoryData", params.toString());
		postGuess("/match/match_history", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							pullToRefreshListView.onRefreshComplete();
							String jsonStr = new String(responseBody);
							activity.logE("getHistoryData", jsonStr);
							GuessListNew listNew = new Gson().fromJson(jsonStr,
									new TypeToken<GuessListNew>() {
									}.getType());
							if (listNew.getCode() == 0) {
								if (listNew.getData() != null
										&& listNew.getData().size() > 0) {
									// On a first load, history replaces the rows; otherwise it
									// goes in front of them.
									if (isFristTime) {
										mData.clear();
									}
									hideNoDataView(pullToRefreshListView);
									gPage++;
									// Size before prepending, used to keep the user's place.
									int oldSize = mData.size();
									mData.addAll(0, listNew.getData());
									Log.e("getHistoryData", "size:" + mData.size());
									adapter.setDatas(dealListData(mData));
									if (!isFristTime) {
										// Jumps to the row that was on top before; e.g. 10 rows
										// plus 4 history rows with no merge gives selection 4. The
										// size is read after dealListData, so a merge lowers it by
										// one.
										refreshableView.setSelection(mData.size() - oldSize);
									}
								} else {
									if (isFristTime) {
										showNoDataView(pullToRefreshListView,
												2, false);
									} else {
										showToast("暂无历史数据");
									}
								}
							} else {
								showToast(listNew.getMsg());
								if (isFristTime) {
									showNoDataView(pullToRefreshListView,
											2, false);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (isFristTime) {
								showNoDataView(pullToRefreshListView,
										2, false);
							} else {
								showToast("暂无历史数据");
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Only a first load swaps the list for the error view; a failed pull keeps
						// the current rows.
						if (isFristTime) {
							showNoDataView(pullToRefreshListView,
									5, false);
						}
						showNoNetToast();
						pullToRefreshListView.onRefreshComplete();
					}
				});
	}

	private void getGameFilterData() {
		RequestParams requestParams = new RequestParams();
		// Asks only for recommended categories, which become the tabs.
		requestParams.put("is_recommend", "1");
		activity.postGuess("/cate/catelists", requestParams,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String jsonStr = new String(responseBody);
						Log.e("getGameFilterData", jsonStr);
						try {
							filterBean = new Gson().fromJson(jsonStr,
									new TypeToken<GuessFilterBean>() {
									}.getType());
							// Tabs are built only when the reply has code 0 and a non-empty list;
							// otherwise, and on failure, the strip stays as laid out.
							if (filterBean.getCode() == 0
									&& filterBean.getData() != null
									&& filterBean.getData().size() > 0) {
								llFilterOut.setVisibility(View.VISIBLE);
								dealFilterView(filterBean.getData());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

	/***
	 * 处理筛选视图
	 * 
	 * @param mList
	 */
	private void dealFilterView(List<GuessFilter> mList) {
		activity.spUtil.getScreenWidth();
		mList.size();
		for (int i = 0 ; i < mList.size() ; i++ ) {
			GuessFilter filter = mList.get(i);
			View viewFilter = LayoutInflater.from(activity).inflate(R.layout.item_fragment_title, null);
			LinearLayout ll = (LinearLayout) viewFilter.findViewById(R.id.ll_item_fragment_title_out);
			TextView tvName = (TextView) viewFilter.findViewById(R.id.tv_item_fragment_title);
			titleList.add(tvName);
			// Type "1" labels the tab with its category name and "2" with its cup name; any other
			// type keeps the label text from the layout.
			if (StringUtil.isNotEmpty(filter.getType())
					&& "1".equals(filter.getType())) {
				tvName.setText(filter.getCate_name());
			} else if (StringUtil.isNotEmpty(filter.getType())
					&& "2".equals(filter.getType())) {
				tvName.setText(filter.getCup_name());
			}
			// The tag is the filter's index, which onClick reads back to choose the tab.
			ll.setTag(i);
			ll.setOnClickListener(this);
			llFilterOut.addView(viewFilter);
		}
	}

	/***
	 * 处理名单融合
	 * 
	 * @param mList
	 * @return
	 */
	private List<GuessListData> dealListData(List<GuessListData> mList) {
		// Merges two neighbouring entries that share the same times value: the second's games are
		// appended to the first, the first takes the second's count, and the second is removed.
		// The loop breaks after one merge, so each call joins at most one pair; e.g. times [A, A,
		// B] becomes [A, B], and [A, A, A] becomes [A, A]. The list passed in is changed and then
		// returned.
		for (int i = 0; i < mList.size(); i++) {
			GuessListData listData = mList.get(i);
			if (i != mList.size() - 1
					&& StringUtil.isNotEmpty(listData.getTimes())
					&& mList.get(i + 1) != null
					&& StringUtil.isNotEmpty(mList.get(i + 1).getTimes())
					&& listData.getTimes().equals(mList.get(i + 1).getTimes())) {
				List<GuessGame> guessGames = mList.get(i + 1).getGame();
				List<GuessGame> games = mList.get(i).getGame();
				games.addAll(guessGames);
				mList.get(i).setGame(games);
				mList.get(i).setCount(mList.get(i + 1).getCount());
				mList.remove(i + 1);
				break;
			}
		}
		return mList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_toggle_user:
			((NewMainActivity) getActivity()).menu.toggle(true);
			break;
		case R.id.iv_head_view_guess_list:
			Intent intent = new Intent(mActivity, GuessClassifyActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_head_guess_list_all://全部
			// Acts only when another tab is selected; it resets every tab label to the normal
			// colour and loads all categories.
			if(prePostion != 99){
				tvAll.setTextColor(getResources().getColor(R.color.game_text_red));
				getData(99, null, 2, true);
				for(int i = 0 ; i < titleList.size(); i++){
					TextView textView = titleList.get(i);
					textView.setTextColor(getResources().getColor(R.color.game_text_impor));
				}
				prePostion = 99;
			}
			break;
		case R.id.iv_fragment_game_guess_all://点击刷新
			// Reset before getData so the reply clears the list even when gType is unchanged.
			page = 0;
			gPage = 0;
			mData.clear();
			adapter.notifyDataSetChanged();
			getData(gType, gFilter, 2, true);
			listViewMoveToTop(refreshableView);
			break;
		case R.id.ll_item_fragment_title_out:
			// The tag is the filter index set in dealFilterView; it is passed as the type to
			// getData, so gType then holds that index.
			int position = (Integer)v.getTag();
			if(position != prePostion){
				
				tvAll.setTextColor(getResources().getColor(R.color.game_text_impor));
				getData(position, filterBean.getData().get(position), 2, true);
				for(int i = 0 ; i < titleList.size(); i++){
					TextView textView = titleList.get(i);
					if(i == position){
						textView.setTextColor(getResources().getColor(R.color.game_text_red));
					}else{
						textView.setTextColor(getResources().getColor(R.color.game_text_impor));
					}
				}
				prePostion = position;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A single smooth scroll can stop short of the top on a long list, so a Handler on the calling
	 * thread checks every 100 ms and scrolls again until the first visible row is 0.
	 */
	public void listViewMoveToTop(final ListView mLv) {
		mLv.smoothScrollToPosition(0);
		final Handler handler = new Handler();
	       handler.postDelayed(new Runnable() {
           	@Override
           	public void run() {
           		if(mLv.getFirstVisiblePosition() > 0){
           			mLv.smoothScrollToPosition(0);
           			handler.postDelayed(this, 100);
           		}
           	}
		}, 100);
	}
	
	/**
	 * Same retry loop as listViewMoveToTop, scrolling toward position 2 every 100 ms while the
	 * first visible row is below 3.
	 */
	public void listViewMoveToThree(final ListView mLv) {
		mLv.smoothScrollToPosition(2);
		final Handler handler = new Handler();
	       handler.postDelayed(new Runnable() {
           	@Override
           	public void run() {
           		if(mLv.getFirstVisiblePosition() < 3){
           			mLv.smoothScrollToPosition(2);
           			handler.postDelayed(this, 100);
           		}
           	}
		}, 100);
	}
	
}
