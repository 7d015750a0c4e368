/*
 * Shows a paged, pull-to-refresh list of hot recommendations and opens a tapped item's address in
 * GameRecommedWeb. getData fetches the page held in the shared page field. It replaces the list
 * for page 1 and appends for later pages, and it shows a loading indicator for every request, pull
 * gestures included.
 */
package com.velvetia.gameguess.activity.game;

import android.content.Intent;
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
import com.velvetia.gameguess.adapter.HotRecommedAdapter;
import com.velvetia.gameguess.mode.HotRecommedBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class RecommendActivity extends VelvetiaBaseActivity {

    private List<HotRecommedBean> hotRecommedBean;
    private PullToRefreshListView plv;
    /**
     * Page requested next; page_size is sent unchanged with each request.
     */
    private int page = 1;
    private int page_size = 1;
    private HotRecommedAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_recommend;
    }

    @Override
    public String setTitle() {
        return "热门推荐";
    }

    @Override
    public void initView() {
        plv = (PullToRefreshListView) findViewById(R.id.hot_recommed_list);

    }

    @Override
    public void setListener() {
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getData();  //获取网络数据, 加载列表数据
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getData();
            }
        });

        plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions run one ahead of hotRecommedBean indices, so position 1 maps to
                // get(0).
                getWeb(hotRecommedBean.get(position - 1).getUrl());
            }
        });
    }

    public void getWeb(String url) {
        Intent intent = new Intent(this, GameRecommedWeb.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void initData() {
        // The list and adapter are created before the first getData so its callback can clear and
        // fill them.
        hotRecommedBean = new ArrayList<>();
        adapter = new HotRecommedAdapter(mContext, spUtil, null);
        plv.setAdapter(adapter);
        getData();   //加载网络数据  加载数据列表
    }

    private void getData() {
        showLoading();
        String url = "http://www.velvetia.com.cn" + "/Sdknews/HotNews?page=" + page + "&page_size=" + page_size;
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                Log.e("str", str);
                List<HotRecommedBean> data = new Gson().fromJson(str, new TypeToken<List<HotRecommedBean>>() {
                }.getType());
                // The page value read here is the one current when the response arrives: page 1
                // clears the list so a pull-down replaces it, and later pages append. A null parse
                // result adds nothing but still refreshes the adapter.
                if (page == 1) {
                    hotRecommedBean.clear();
                }
                if (data != null) {
                    hotRecommedBean.addAll(data);
                }
                adapter.setDatas(hotRecommedBean);
                hideLoading();
                plv.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Rolls back the page raised by a failed pull-up so the next pull-up asks for the
                // same page. For example, a failed request for page 3 leaves page at 2 and the
                // next pull-up retries 3; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                hideLoading();
                plv.onRefreshComplete();
            }
        });
    }
}
