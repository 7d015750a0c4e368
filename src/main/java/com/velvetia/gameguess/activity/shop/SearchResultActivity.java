/*
 * Lists the products matching the query passed in the "search" extra, loaded from the mall search
 * endpoint into a pull-to-refresh list. initView calls initeIntent first, which reads the query
 * and sets the title from it. initData, each pull-down and each tap on the no-data view all rerun
 * getSearchResult. That method shows a placeholder, sends the request, and then either fills the
 * adapter or shows an empty view.
 */
package com.velvetia.gameguess.activity.shop;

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
import com.velvetia.gameguess.adapter.SearchResultAdpter;
import com.velvetia.gameguess.mode.SearchResultListBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;

/**
 * 搜索结果页
 */
public class SearchResultActivity extends VelvetiaBaseActivity {

    private PullToRefreshListView ptrflv;
    /**
     * Set once from the intent and used both for the title and for every request.
     */
    private String searchStr;
    private SearchResultAdpter adpter;

    @Override
    public void initView() {
        initeIntent();
        ptrflv = (PullToRefreshListView) findViewById(R.id.ptrf_search_result);
        // Only pull-down is enabled, so the empty pull-up handler is not reached.
        ptrflv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void setListener() {
        ptrflv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                getSearchResult();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

            }
        });
    }

    @Override
    public void initData() {
        // The adapter starts with no data and is filled by setDatas when a non-empty result
        // arrives.
        adpter = new SearchResultAdpter(this, spUtil,null);
        ptrflv.setAdapter(adpter);
        getSearchResult();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_result;
    }

    @Override
    public String setTitle() {
        return null;
    }

    public void initeIntent() {
        searchStr = getIntent().getStringExtra("search");
        title = (TextView) findViewById(R.id.title);
        // Queries of 12 or more characters are cut to their first 10 plus "...". A 15-character
        // query shows 10 characters and the ellipsis, while an 11-character query is shown whole.
        if (searchStr.length() >= 12) {
            String sub = searchStr.substring(0, 10);
            title.setText(sub + "...");
        } else {
            title.setText(searchStr);
        }
    }

    public void getSearchResult() {
        // The placeholder appears before the request and is hidden or replaced in both callbacks.
        showNoDataView(ptrflv, 7, true);
        String productName;
        try {
            // Encoding keeps spaces and non-ASCII characters intact in the query string. Every
            // Java platform must support UTF-8, so the raw-text fallback is not expected to run.
            productName = URLEncoder.encode(searchStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            productName = searchStr;
        }
        getByMallBase("/mall/java/product/search/qeg?productName=" + productName, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                hideNoDataView(ptrflv);
                // The pull indicator is stopped in both callbacks, so a pull-down never stays
                // spinning.
                ptrflv.onRefreshComplete();
                String jsonStr = new String(bytes);
                SearchResultListBean sBean = new Gson().fromJson(jsonStr, new TypeToken<SearchResultListBean>() {
                }.getType());
                Log.e("getSarchResult",sBean.toString());
                // An empty product list swaps the placeholder for the no-data view instead of
                // showing an empty list.
                if (sBean.getProducts().size() <= 0) {
                    showNoDataView(ptrflv, 4, false);
                } else {
                    adpter.setDatas(sBean.getProducts());
                    hideNoDataView(ptrflv);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                ptrflv.onRefreshComplete();
                showNoNetToast();
                // A failure shows the same no-data view as an empty result, and tapping it retries
                // through onNoDataClick.
                showNoDataView(ptrflv, 4, false);
            }
        });
    }

    @Override
    public void onNoDataClick() {
        getSearchResult();
    }
}
