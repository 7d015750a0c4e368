/*
 * Shows the user's sign-in reward records as a paged pull-to-refresh list. The setup hooks find
 * the list and attach pull handlers; initData then creates the adapter and loads page 1. Pulling
 * down resets the page to 1, while pulling up moves to the next page. Both call postData, which
 * fetches that page for the stored user and either replaces or extends the shared datas list
 * before handing it to the adapter.
 */
package com.velvetia.gameguess.activity.sliding;

import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.adapter.SignDetailsAdapter;
import com.velvetia.gameguess.mode.SginDetailsBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

// 签到记录
public class SignDetailsActivity extends VelvetiaBaseActivity implements View.OnClickListener {
    private PullToRefreshListView sign_details_lv;
    private SignDetailsAdapter signDetailsAdapters;
    private List<SginDetailsBean.RewardRecordsBean> datas;
    /**
     * One-based page number sent with each request; page 1 replaces the list, and higher pages
     * append to it.
     */
    private int page = 1;

    @Override
    public String setTitle() {
        return getString(R.string.signDetails);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sign_details;
    }

    @Override
    public void initView() {
        sign_details_lv = (PullToRefreshListView) findViewById(R.id.sign_details_lv);
    }

    @Override
    public void setListener() {
        sign_details_lv.setMode(PullToRefreshBase.Mode.BOTH);// 上啦加载, 下拉刷新.
        sign_details_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                postData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request is made, and onFailure steps it back so
                // that a failed load-more asks for the same page again.
                page++;
                postData();
            }
        });
    }

    @Override
    public void initData() {
        // Uses sign_details_lv, so initView must already have run.
        signDetailsAdapters = new SignDetailsAdapter(this, spUtil,null);
        sign_details_lv.setAdapter(signDetailsAdapters);

        datas = new ArrayList<SginDetailsBean.RewardRecordsBean>();
        postData();
    }

    private void postData() {
        String url = "http://api.sample.example/yxt/api/clock/user?userId=" + spUtil.getUserInfo().getId() + "&sign="
                + spUtil.getUserInfo().getSign() + "&page=" + page;
        showLoading();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                String result = new String(responseBody);
                SginDetailsBean signDetailsBean = new Gson().fromJson(result, new TypeToken<SginDetailsBean>() {
                }.getType());
                if (signDetailsBean.getCode() == 1) {
                    // A page-1 result replaces all earlier rows; for example, pulling down after
                    // reaching page 3 leaves only the fresh first page.
                    if (page == 1) {
                        datas.clear();
                    }
                    // A null or empty record list leaves datas as it was, but the adapter is still
                    // given the list.
                    if (signDetailsBean.getRewardRecords() != null && signDetailsBean.getRewardRecords().size() > 0) {
                        datas.addAll(signDetailsBean.getRewardRecords());
                    }
                    signDetailsAdapters.setDatas(datas);

                }
                // Runs whatever the response code is, so the pull indicator never stays spinning.
                sign_details_lv.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showNoNetToast();
                // For example, a failed page 3 sets page back to 2, so the next pull-up requests
                // page 3 again; page never drops below 1.
                if (page > 1) {
                    page--;
                }
                sign_details_lv.onRefreshComplete();
            }
        });
    }


    @Override
    public void onNoDataClick() {
        // Retries with whatever page value is current.
        postData();
    }

    @Override
    public void onClick(View v) {

    }
}
