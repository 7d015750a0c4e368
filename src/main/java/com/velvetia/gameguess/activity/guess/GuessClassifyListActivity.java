/*
 * Shows matches for one category, whose id and type come from the Intent, in a list that pages in
 * both directions. Pull-up calls getData, which appends the next page of current matches from
 * /match/matchList using counter page. Pull-down calls getHistoryData, which inserts older matches
 * from /match/match_history at the front using a separate counter gPage. If the first current-list
 * load is empty, returns an error code or fails, it falls back to a first-time history load. Every
 * update passes mData through dealListData to merge entries that share a time. Tapping the flash
 * image resets both counters and reloads from the start.
 */
package com.velvetia.gameguess.activity.guess;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.velvetia.gameguess.adapter.GuessListNewAdpter;
import com.velvetia.gameguess.mode.GuessListNew;
import com.syvolio.android.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GuessClassifyListActivity extends VelvetiaBaseActivity implements View.OnClickListener {
    private String id, type, titleStr;
    private PullToRefreshListView pullToRefreshListView;
    private GuessListNewAdpter adapter;
    private ImageView ivFlash;
    /**
     * Index of the next /match/matchList page to request. It advances only after a non-empty
     * result, so an empty pull-up asks for the same page again next time.
     */
    private int page = 0;
    /**
     * Shared by both loaders: current pages are added at the end and history pages at the front,
     * so the list runs from oldest history to newest current matches.
     */
    private List<GuessListNew.GuessListData> mData = new ArrayList<>();
    /**
     * Index of the next /match/match_history page; it advances the same way as page.
     */
    private int gPage = 0;
    private ListView refreshableView;

    @Override
    public void initView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_guess_classify_list);
        ivFlash = (ImageView) findViewById(R.id.iv_guess_classify_list);
        // BOTH enables pull-down, which loads history, and pull-up, which loads more current
        // matches.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        title = (TextView) findViewById(R.id.title);
        refreshableView = pullToRefreshListView.getRefreshableView();

    }

    @Override
    public void setListener() {
        ivFlash.setOnClickListener(this);
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        getHistoryData(false);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        getData(true, false);
                    }

                });
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        titleStr = getIntent().getStringExtra("title");
        adapter = new GuessListNewAdpter(mContext, spUtil, null);
        pullToRefreshListView.setAdapter(adapter);
        Log.e("LIST", "id:" + id + "type:" + type + "title:" + titleStr);
        // Both id and type are sent with every request, so the screen closes if either is missing.
        if (StringUtil.isNotEmpty(id) && StringUtil.isNotEmpty(type)) {
            getData(false, true);
        } else {
            showToast("参数错误");
            finish();
        }

    }

    /**
     * 历史赛事
     */
    private void getHistoryData(final boolean isFristTime) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type_id", type);
        params.put("pages", gPage);
        Log.e("getHistoryData", params.toString());
        postGuess("/match/match_history", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                pullToRefreshListView.onRefreshComplete();
                String jsonStr = new String(responseBody);
                logE("getHistoryData", jsonStr);
                GuessListNew listNew = new Gson().fromJson(jsonStr, new TypeToken<GuessListNew>() {
                }.getType());
                if (listNew.getCode() == 0) {
                    if (listNew.getData() != null && listNew.getData().size() > 0) {
                        if (isFristTime) {
                            // Reached only through the fallback from getData, so whatever current
                            // data was held is dropped before the history is shown.
                            mData.clear();
                        }
                        hideNoDataView(pullToRefreshListView);
                        gPage = gPage + 1;
                        // Inserting at index 0 puts older matches above those already shown.
                        mData.addAll(0, listNew.getData());
                        Log.e("getHistoryData", "size:" + mData.size());
                        adapter.setDatas(dealListData(mData));
                        if (!isFristTime) {
                            // Selecting position n, the number of entries just inserted, keeps the
                            // previously first row in view. For example, inserting 5 entries
                            // selects row 5. This is counted before dealListData merges entries.
                            refreshableView.setSelection(listNew.getData().size());
                        }
                    } else {
                        if (isFristTime) {
                            showNoDataView(pullToRefreshListView, 2, false);
                        } else {
                            // On a pull-down with no older data the list is kept and only a toast
                            // is shown.
                            showToast("暂无历史数据");
                        }
                    }
                } else {
                    showToast(listNew.getMsg());
                    if (isFristTime) {
                        showNoDataView(pullToRefreshListView, 2, false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                if (isFristTime) {
                    showNoDataView(pullToRefreshListView, 5, false);
                }
                showNoNetToast();
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }


    /**
     * 获取数据
     *
     * @param isFristTime 是否是第一次获取数据
     */
    public void getData(boolean isLoading, final boolean isFristTime) {
        // Shown before each request and hidden on any success response.
        showNoDataView(pullToRefreshListView, 7, isLoading);
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type_id", type);
        params.put("pages", page);
        Log.e("getData", params.toString());
        postGuess("/match/matchList", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideNoDataView(pullToRefreshListView);
                pullToRefreshListView.onRefreshComplete();
                String jsonStr = new String(responseBody);
                logE("getData", jsonStr);
                GuessListNew listNew = new Gson().fromJson(jsonStr, new TypeToken<GuessListNew>() {
                }.getType());
                if (listNew.getCode() == 0) {
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                    if (listNew.getData() != null && listNew.getData().size() > 0) {
                        // A page counter of 0 means this is a fresh load, so the first page
                        // replaces the list instead of adding to it.
                        if (page == 0) {
                            mData.clear();
                        }
                        mData.addAll(listNew.getData());
                        adapter.setDatas(dealListData(mData));
                        page = page + 1;
                    } else {
                        if (isFristTime) {
                            // When the first current-list load returns nothing, history is loaded
                            // as a first-time load instead.
                            getHistoryData(true);
                        } else {
                            showToast("暂无更多最新数据");
                        }
                    }
                } else {
                    // On a non-zero code after the first load, two toasts follow: the server
                    // message and the no-more-data notice.
                    showToast(listNew.getMsg());
                    if (isFristTime) {
                        getHistoryData(true);
                    } else {
                        showToast("暂无更多最新数据");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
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
        // The retry reloads as a first-time load, but page is not reset here, unlike the
        // flash-image reset.
        getData(true, true);
    }

    /**
     * 处理数据(合并相同时间的)
     */
    private List<GuessListNew.GuessListData> dealListData(List<GuessListNew.GuessListData> mList) {
        // Merges at most one pair per call. It finds the first index i whose non-empty times
        // equals that of entry i+1, appends i+1's games to i's games, copies i+1's count, removes
        // i+1 and stops. For example, times [A, A, B, B] become [A, B, B]; the B pair stays until
        // a later call. The list passed in is changed in place and returned.
        for (int i = 0; i < mList.size(); i++) {
            // The last entry has no successor to compare with, so the scan stops there.
            if (i == mList.size() - 1) {
                break;
            }
            GuessListNew.GuessListData listData = mList.get(i);
            if (StringUtil.isNotEmpty(listData.getTimes())) {
                if (mList.get(i + 1) != null && StringUtil.isNotEmpty(mList.get(i + 1).getTimes())) {
                    if (listData.getTimes().equals(mList.get(i + 1).getTimes())) {
                        List<GuessListNew.GuessListData.GuessGame> guessGames = mList.get(i + 1).getGame();
                        List<GuessListNew.GuessListData.GuessGame> games = mList.get(i).getGame();
                        games.addAll(guessGames);
                        mList.get(i).setGame(games);
                        // The merged entry takes the later entry's count; the two counts are not
                        // added together.
                        mList.get(i).setCount(mList.get(i + 1).getCount());
                        mList.remove(i + 1);
                        // Stops after one merge, because removing i+1 shifts the later indexes.
                        break;
                    }

                }
            }
        }
        return mList;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_guess_classify_list;
    }

    @Override
    public String setTitle() {
        return StringUtil.isNotEmpty(titleStr) ? titleStr : "赛事";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_guess_classify_list:
                // Both counters and the data are reset so that the next first page replaces the
                // list and history starts again from page 0.
                page = 0;
                gPage = 0;
                mData.clear();
                // Tells the list that the data has changed.
                adapter.notifyDataSetChanged();
                getData(true, true);
                listViewMoveToTop(refreshableView);
                break;
        }
    }

    /**
     * One smooth scroll can stop before reaching the top, so a Handler checks again every 100 ms
     * and scrolls again until the first visible position is 0. After that it stops rescheduling.
     */
    public void listViewMoveToTop(final ListView mLv) {
        mLv.smoothScrollToPosition(0);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mLv.getFirstVisiblePosition() > 0) {
                    mLv.smoothScrollToPosition(0);
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }
}
