/*
 * Shows a grid of lottery products fetched page by page, with pull-down to reload from page 1 and
 * pull-up to append the next page. The page field is shared by both pull directions and postData:
 * the listeners change it before calling postData, and a failed request moves it back by one.
 * Results are kept in datas and pushed to the adapter after each successful load, and the
 * adapter's counter is stopped when the screen is destroyed.
 */
package com.velvetia.gameguess.activity.shop;

import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.adapter.SurpriseAllGvAdapter;
import com.velvetia.gameguess.mode.LotteryResultBean;
import com.velvetia.gameguess.mode.ProductPriceBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SurpriseAllActivity extends VelvetiaBaseActivity {
    private PullToRefreshGridView pGridView;
    private GridView gridView;
    private SurpriseAllGvAdapter gvAdapter;
    private List<ProductPriceBean> datas;
    /**
     * Page number for the next request; starts at 1 so the first load and every pull-down fetch
     * the first page.
     */
    private int page = 1;

    @Override
    public void initView() {
        pGridView = (PullToRefreshGridView) findViewById(R.id.surpriceall_gv);
        gridView = pGridView.getRefreshableView();
        // BOTH enables pull-down refresh and pull-up loading on the grid.
        pGridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setSelector(android.R.color.transparent);
    }

    @Override
    public void setListener() {
        pGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                page = 1;
                postData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                page++;
                postData();
            }
        });
    }

    @Override
    public void initData() {
        datas = new ArrayList<>();
        gvAdapter = new SurpriseAllGvAdapter(mContext, spUtil, null);
        gridView.setAdapter(gvAdapter);
        postData();
    }

    private void postData() {
        String url = "/mall/java/product/lottery?page=" + page;
        getByMallBase(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                LotteryResultBean bean = new Gson().fromJson(json, new TypeToken<LotteryResultBean>() {
                }.getType());
                // Ends the refresh indicator whatever code the response carries.
                pGridView.onRefreshComplete();
                if (bean.getCode() == 1) {
                    // Page 1 replaces the list; later pages append, so after pages 1 and 2 datas
                    // holds both in order.
                    if (page == 1) {
                        datas.clear();
                    }
                    datas.addAll(bean.getProducts());
                    gvAdapter.setDatas(datas);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Undoes the page step so the next pull-up asks for the same page again: a failed
                // page 3 sets page back to 2, and the next pull-up requests 3.
                page--;
                pGridView.onRefreshComplete();
                showNoNetToast();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the adapter's counter before the screen goes away.
        gvAdapter.stopCounter();
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_surpriseall;
    }

    @Override
    public String setTitle() {
        return "最新揭晓";
    }
}
