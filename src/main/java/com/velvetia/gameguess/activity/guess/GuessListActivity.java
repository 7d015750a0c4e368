/*
 * Lists the games of one category or cup named in the Intent. getGameListData sends the id as
 * cate_id when type is "1" and as cup_id otherwise, to /match/gamelists. Pull-down and a tap on
 * the noData view both reload the list; pull-up does nothing. A status-0 response with non-empty
 * content replaces the adapter data and shows the list. Any other response, or a failed request,
 * hides the list and shows noData. There is no paging: each load sends only the id.
 */
package com.velvetia.gameguess.activity.guess;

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
import com.velvetia.gameguess.adapter.GameGuessListAdapter;
import com.velvetia.gameguess.mode.GameGuessListBean;
import com.syvolio.android.utils.StringUtil;

import org.apache.http.Header;

public class GuessListActivity extends VelvetiaBaseActivity {
    private PullToRefreshListView pullToRefreshListView;
    private View noData;
    private String type, id, name;
    private GameGuessListAdapter adapter;

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_activity_guess_list);
        // PULL_FROM_START allows only pull-down refresh, so the pull-up callback below is never
        // triggered.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        noData = findViewById(R.id.noData);
    }

    @Override
    public void setListener() {
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        getGameListData();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                    }
                });
        noData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getGameListData();
            }
        });

    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        adapter = new GameGuessListAdapter(mContext, spUtil, null);
        pullToRefreshListView.setAdapter(adapter);
        getGameListData();
    }

    /**
     * 获取游戏列表
     */
    private void getGameListData() {
        // Matched by hideLoading in both the success and failure callbacks, so the indicator is
        // always cleared.
        showLoading();
        RequestParams map = new RequestParams();
        // The constant comes first, so a missing type extra, which is null, falls through to the
        // cup_id branch.
        if ("1".equals(type)) {
            map.put("cate_id", id);
        } else {
            map.put("cup_id", id);
        }
        postGuess("/match/gamelists", map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                pullToRefreshListView.onRefreshComplete();
                String jsonStr = new String(responseBody);
                logE("getGuessListByGame", jsonStr);
                GameGuessListBean beanByGameId = new Gson().fromJson(jsonStr,
                        new TypeToken<GameGuessListBean>() {
                        }.getType());
                if (beanByGameId.getStatus() == 0 && beanByGameId.getContent() != null
                        && beanByGameId.getContent().size() > 0) {
                    // 设置列表数据源
                    adapter.setDatas(beanByGameId.getContent());
                    noData.setVisibility(View.GONE);
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                } else {
                    // The adapter keeps its previous data here; only the visibility changes, so an
                    // empty reply hides the list instead of clearing it.
                    noData.setVisibility(View.VISIBLE);
                    pullToRefreshListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                hideLoading();
                pullToRefreshListView.onRefreshComplete();
                showNoNetToast();
                noData.setVisibility(View.VISIBLE);
                pullToRefreshListView.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_guess_list;
    }

    @Override
    public String setTitle() {
        // Falls back to the default title when no name extra was passed.
        return StringUtil.isNotEmpty(name) ? name : "赛事";
    }

}
