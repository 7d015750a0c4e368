/*
 * Shows a paged, pull-to-refresh list of player strategy guides and opens a guide's page when an
 * item is tapped. postData fetches one page per request using the shared page field: pulling down
 * resets page to 1 so the response replaces datas, and pulling up raises it so the response is
 * appended. Tapping an item sends that item's id to postUrl, which asks the server for the guide's
 * page address and passes it to GameStrategyDetailsActivity as the "url" extra. The title bar's
 * right button opens SearchGameStrategyActivity.
 */
package com.velvetia.gameguess.activity.game;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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

/**
 * 玩家攻略
 */
public class GameStrategyActivity extends VelvetiaBaseActivity implements View.OnClickListener {
    private PullToRefreshListView plv_game_strategy;
    private GameStrategyAdapter mGameStrategyAdapter;
    /**
     * Holds every row loaded since the last page-1 response and is the list handed to the adapter,
     * so item clicks index into it.
     */
    private List<GameStrategyBean.DataBean> datas;
    private ImageView title_right_button;
    /**
     * Page number sent with the next list request; it starts at 1, is reset to 1 on pull-down and
     * is raised by one on pull-up, so after two pull-ups the request asks for page 3.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_game_strategy;
    }

    @Override
    public String setTitle() {
        return getString(R.string.strategy);
    }

    @Override
    public void initView() {
        plv_game_strategy = (PullToRefreshListView) findViewById(R.id.game_strategy_lv);
        title_right_button = (ImageView) findViewById(R.id.title_right_button);
    }

    @Override
    public void setListener() {

        plv_game_strategy.setMode(PullToRefreshBase.Mode.BOTH);
        plv_game_strategy.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                postData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                postData(false);
            }
        });

        plv_game_strategy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of datas indices, so position 1 maps to
                // datas.get(0).
                String gameID = datas.get(position - 1).getId();
                //拿着游戏id获取到游戏攻略的url
                postUrl(gameID);
            }
        });

        title_right_button.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The adapter starts with no data and is filled through setDatas once a page arrives;
        // datas is created before postData so the success callback can clear and append to it.
        mGameStrategyAdapter = new GameStrategyAdapter(this, spUtil, null);
        plv_game_strategy.setAdapter(mGameStrategyAdapter);
        datas = new ArrayList<>();
        postData(true);
    }

    /**
     * 获取玩家攻略列表
     */
    private void postData(boolean isRefresh) {
        // isRefresh is only forwarded to showNoDataView before the request; initData passes true,
        // and the pull and retry paths pass false.
        String url = "http://www.velvetia.com.cn/Sdknews/RaidersList?page=" + page;
        showNoDataView(plv_game_strategy, 7, isRefresh);
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                hideNoDataView(plv_game_strategy);
                String result = new String(responseBody);
                GameStrategyBean gameStrategyBean = new Gson().fromJson(result, new TypeToken<GameStrategyBean>() {
                }.getType());
                // Only status 200 changes the list. The page value read here is the one current
                // when the response arrives: page 1 clears datas first so a pull-down replaces the
                // list, while later pages append. A null data array leaves datas unchanged but
                // still ends the refresh.
                if (gameStrategyBean.getStatus() == 200) {
                    if (page == 1) {
                        datas.clear();
                    }
                    if (gameStrategyBean.getData() != null) {
                        datas.addAll(gameStrategyBean.getData());
                        mGameStrategyAdapter.setDatas(datas);
                    }
                    plv_game_strategy.onRefreshComplete();
                } else {
                    // A non-200 status shows the no-data view with mode 1 and ends the pull
                    // refresh without touching datas.
                    showNoDataView(plv_game_strategy, 1, false);
                    plv_game_strategy.onRefreshComplete();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showNoNetToast();
                showNoDataView(plv_game_strategy, 1, false);
                // Ending the refresh on failure too keeps the list from staying in its refreshing
                // state after a pull gesture.
                plv_game_strategy.onRefreshComplete();
            }
        });
    }

    /**
     * 找到攻略详情的url
     *
     * @param gameID
     */
    private void postUrl(String gameID) {
        // Resolves the strategy page address for one game id without a loading indicator; on
        // success the address under data.url becomes the "url" extra that
        // GameStrategyDetailsActivity reads.
        String url = "http://www.velvetia.com.cn/Sdknews/GetUrl?id=" + gameID;
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String result = new String(responseBody);
                GameStrategyUrlBean data = new Gson().fromJson(result, GameStrategyUrlBean.class);
                String url = data.getData().getUrl();
                Intent intent = new Intent(GameStrategyActivity.this, GameStrategyDetailsActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showNoNetToast();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_button:
                //跳到搜索界面
                startActivity(new Intent(this, SearchGameStrategyActivity.class));
                break;
        }
    }

    @Override
    public void onNoDataClick() {
        // Retrying from the no-data view reloads the current page after the base handling runs.
        super.onNoDataClick();
        postData(false);
    }
}
