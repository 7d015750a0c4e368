/*
 * Searches game strategy articles by the keyword in the "search" intent extra and lists them in a
 * pull-to-refresh list that loads pages in both directions. initData creates the result list and
 * adapter and fetches the first page. The pull callbacks then move the shared page counter and
 * call postData again, and each response either replaces or extends the list. Tapping an item
 * sends its id to postUrl, which asks the server for the article URL and opens the details screen
 * with it.
 */
package com.velvetia.gameguess.activity.game;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.adapter.GameStrategyAdapter;
import com.velvetia.gameguess.mode.GameStrategyBean;
import com.velvetia.gameguess.mode.GameStrategyUrlBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchResultGameStrategyActivity extends VelvetiaBaseActivity implements View.OnClickListener {
    private PullToRefreshListView plv_game_strategy;
    /**
     * 1-based page sent with each search. Pull-down resets it to 1, pull-up advances it before the
     * request, and a failed request steps it back.
     */
    private int page = 1;
    private GameStrategyAdapter mGameStrategyAdapter;
    /**
     * Results gathered across pages. It is created in initData, handed to the adapter after each
     * successful load, and indexed by item clicks.
     */
    private List<GameStrategyBean.DataBean> datas;
    private String searchKey;
    private Intent intent;

    @Override
    public void initView() {
        plv_game_strategy = (PullToRefreshListView) findViewById(R.id.game_strategy_lv);
        intent = getIntent();
        // Every later request reuses this keyword; postData URL-encodes it, so spaces or
        // ampersands in it don't break the query string.
        searchKey = intent.getStringExtra("search");


    }

    @Override
    public void setListener() {
        plv_game_strategy.setMode(PullToRefreshBase.Mode.BOTH);
        plv_game_strategy.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes the response replace the list instead of appending to
                // it.
                page = 1;
                postData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page advances before the request. If the request fails, onFailure steps it
                // back, so page 3 pulled up becomes 4, returns to 3, and the next pull asks for 4
                // again.
                page++;
                postData(false);
            }
        });

        plv_game_strategy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header occupies position 0
                postUrl(datas.get(position - 1).getId());
            }
        });
    }

    @Override
    public void initData() {
        mGameStrategyAdapter = new GameStrategyAdapter(this, spUtil, null);
        plv_game_strategy.setAdapter(mGameStrategyAdapter);

        datas = new ArrayList<>();
        postData(true);
    }

    private void postData(boolean isRefresh) {
        String url = "http://www.game-site.example/Sdknews/SearchGame?name=" + Uri.encode(searchKey) + "&page=" + page;
        // isRefresh is true only for the first load from initData; both pull gestures pass false.
        showNoDataView(plv_game_strategy, 7, isRefresh);
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                String result = new String(bytes);
                Gson gson = new Gson();
                GameStrategyBean gameStrategyBean = gson.fromJson(result, new TypeToken<GameStrategyBean>() {
                }.getType());
                if (gameStrategyBean.getStatus() == 200) {
                    // Only page 1 clears the list; every later page is appended to it.
                    // A null data field leaves both the list and the adapter as they were.
                    if (gameStrategyBean.getData() != null) {
                        if (page == 1) {
                            datas.clear();
                        }
                        datas.addAll(gameStrategyBean.getData());
                        mGameStrategyAdapter.setDatas(datas);
                        // Only an empty list overall switches to the no-data view; an empty later
                        // page appended to earlier results does not.
                        if (datas.size() == 0) {
                            showNoDataView(plv_game_strategy, 4, false);
                        }
                    }
                }
                // Reached on success even for a non-200 status or null data, so those cases still
                // end the pull indicator.
                plv_game_strategy.onRefreshComplete();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                showNoNetToast();
                // Undo the pull-up increment so the failed page is requested again; page 1 is
                // never taken below 1.
                if (page > 1) {
                    page--;
                }
                // showNoDataView is called on every failure, whatever the list already holds.
                showNoDataView(plv_game_strategy, 4, false);
                plv_game_strategy.onRefreshComplete();
            }
        });


    }

    /**
     * Resolves an article id to its URL and opens the details screen with it. A failed request
     * shows the no-network toast.
     */
    private void postUrl(String id) {
        String url = "http://www.game-site.example/Sdknews/GetUrl?id=" + id;
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                Gson gson = new Gson();
                GameStrategyUrlBean data = gson.fromJson(result, GameStrategyUrlBean.class);
                // Expects a data object holding the url. The resolved url, not the article id,
                // goes to the details screen as the "url" extra.
                String url = data.getData().getUrl();

                Intent intent = new Intent(SearchResultGameStrategyActivity.this, GameStrategyDetailsActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                showNoNetToast();
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.activity_search_result_game_strategy;
    }

    @Override
    public String setTitle() {
        return getString(R.string.strategy);
    }

    @Override
    public void onClick(View view) {

    }
}
