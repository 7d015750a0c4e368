/*
 * Shows a paged, pull-to-refresh list of news items for one game and opens a tapped item's
 * news_url in a web view. initData reads the game id, attaches the adapter and loads page 1. A
 * pull-down reloads from page 1, and a pull-up asks for the next page. getData builds the GET URL
 * from page and id. On page 1 it replaces the list, otherwise it appends, and it records the
 * server's page count, which later pulls use to skip requests past the last page.
 * gameDynamicBeanList is the list handed to the adapter after each load.
 */
package com.velvetia.gameguess.activity.game;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.velvetia.gameguess.adapter.GameDynamicAdapter;
import com.velvetia.gameguess.constant.Constant;
import com.velvetia.gameguess.mode.GameDynamicBean;
import com.velvetia.gameguess.mode.GameDynamicBeans;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

//游戏动态更多
public class GameDynamicMore extends VelvetiaBaseActivity {
    private PullToRefreshListView plv;
    private int page = 1;
    private GameDynamicAdapter dAdapter;
    private List<GameDynamicBean> gameDynamicBeanList; //动态列表
    private String id;//游戏id
    /**
     * Only ends the refresh animation; the message code is ignored.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            plv.onRefreshComplete();
        }
    };
    /**
     * Starts at 1, so before any reply only page 1 may be requested; each successful reply
     * overwrites it with the server's pagecount.
     */
    private int pageCount = 1;

    @Override
    public void initView() {
        plv = (PullToRefreshListView) findViewById(R.id.game_dynamic_more_pull_list);
    }

    @Override
    public void setListener() {
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; onFailure steps it back, so the same
                // page is asked for again next time.
                page++;
                getData();
            }
        });

        plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of gameDynamicBeanList, so position 1 maps to the
                // first item.
                getWeb(gameDynamicBeanList.get(position - 1).getNews_url());
            }
        });
    }

    /**
     * 游戏动态跳转web
     */
    public void getWeb(String news_url) {
        Intent intent = new Intent(this, GaneDynamicWebViewActivity.class);
        intent.putExtra("news_url", news_url);
        startActivity(intent);
    }

    /**
     * 获取Inten
     */
    public void getInten() {
        id = getIntent().getStringExtra("game_id");
    }

    @Override
    public void initData() {
        gameDynamicBeanList = new ArrayList<GameDynamicBean>();
        dAdapter = new GameDynamicAdapter(mContext,spUtil, null);
        plv.setAdapter(dAdapter);
        // Must run before getData so the URL carries the game id rather than the text null.
        getInten();
        getData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_game_dynamic_more;
    }

    @Override
    public String setTitle() {
        return "更多资讯";
    }

    public void getData() {
        showLoading();
        // Past the last known page no request is sent, and mHandler ends the refresh after 99 ms.
        // With pagecount 3, for example, pulling up on page 3 makes page 4, which is skipped. page
        // is not stepped back here, so later pull-ups keep counting up until a pull-down resets
        // it.
        if (page > pageCount){
            hideLoading();
            mHandler.sendEmptyMessageDelayed(1000, 99);
            return;
        }
        String url = Constant.DYNAMIC_URL + "/api/public/game/gamenews/?id=" + id + "&page=" + page;
        Log.e("url", url);
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                Log.e("str", str);
                Gson gson = new Gson();
                GameDynamicBeans datas = gson.fromJson(str, new TypeToken<GameDynamicBeans>() {
                }.getType());
                pageCount = datas.getPagecount();
                // Page 1 replaces the accumulated items; later pages are appended to them.
                if (page == 1){
                    gameDynamicBeanList.clear();
                    }
                gameDynamicBeanList.addAll(datas.getList());
                dAdapter.setDatas(gameDynamicBeanList);
                hideLoading();
                plv.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Page 1 is never decremented, so a failed first load is retried as page 1.
                if (page > 1) {
                    page--;
                }
                hideLoading();
                plv.onRefreshComplete();
            }
        });
    }
}
