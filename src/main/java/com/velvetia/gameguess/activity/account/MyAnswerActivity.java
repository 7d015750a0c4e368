/*
 * Loads a paged list from the reply path for the current user id, with pull-down refresh and
 * pull-up paging. Both gestures adjust page and call postData. postData posts uid, page and
 * PAGENUM and parses the response into MyAnswerBean with Gson. On result code 0, page 1 replaces
 * the rows in datas and later pages append to them, and the whole list goes to the adapter. A
 * failed request steps the page back so the same page is asked for again.
 */
package com.velvetia.gameguess.activity.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.adapter.MyAnswerAdapter;
import com.velvetia.gameguess.mode.MyAnswerBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 回复我的
 */
public class MyAnswerActivity extends VelvetiaBaseActivity {
    public static String myComment = "myComment";
    private PullToRefreshListView my_answer_lv;
    /**
     * One-based page to request; pull-down resets it to 1 and pull-up raises it before postData
     * reads it.
     */
    private int page = 1;
    /**
     * Every loaded page accumulates here, and the adapter receives this same list on each
     * successful load.
     */
    private List<MyAnswerBean.DataBean> datas;
    private MyAnswerAdapter myAnswerAdapter;

    @Override
    public void initView() {
        my_answer_lv = ((PullToRefreshListView) findViewById(R.id.my_answer_lv));
    }

    @Override
    public void setListener() {
        my_answer_lv.setMode(PullToRefreshBase.Mode.BOTH);
        my_answer_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                postData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                postData(true);
            }
        });
        my_answer_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void initData() {
        myAnswerAdapter = new MyAnswerAdapter(this, spUtil, null);
        my_answer_lv.setAdapter(myAnswerAdapter);
        datas = new ArrayList<>();
        postData(false);
    }

    private void postData(boolean isRefresh) {
        // Puts the empty view into its pre-request state; isRefresh is true for pull gestures and
        // false for the first load and for retries.
        showNoDataView(my_answer_lv, 7, isRefresh);
        RequestParams params = new RequestParams();
        params.put("uid", spUtil.getUserInfo().getId());
        params.put("page", page);
        params.put("limit", PAGENUM);
        postGuess("/arena/reply", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideNoDataView(my_answer_lv);
                String result = new String(responseBody);
                MyAnswerBean myAnswerBean = new Gson().fromJson(result, new TypeToken<MyAnswerBean>() {
                }.getType());
                if (myAnswerBean.getCode() == 0) {
                    // Page 1 replaces earlier rows, so a pull-down refresh does not duplicate
                    // them; e.g. after pages 1 and 2, a refresh leaves only the new page 1.
                    if (page == 1) {
                        datas.clear();
                    }
                    if (myAnswerBean.getData().size() != 0) {
                        datas.addAll(myAnswerBean.getData());
                        myAnswerAdapter.setDatas(datas);
                    } else {
                        my_answer_lv.onRefreshComplete();
                        showToast("没有更多数据");
                    }
                    // The empty view comes back, in state 1, only when nothing at all has been
                    // loaded.
                    if (datas.size() == 0) {
                        showNoDataView(my_answer_lv, 1, false);
                    }
                }
                my_answer_lv.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showNoNetToast();
                showNoDataView(my_answer_lv, 5, false);
                // Undoes the pull-up increment so the failed page is asked for again; e.g. a
                // failed request for page 3 leaves page at 2, and the next pull-up retries 3,
                // while page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                my_answer_lv.onRefreshComplete();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_answer;
    }

    @Override
    public String setTitle() {
        return "回复我的";
    }

    /**
     * Tapping the empty view reloads the current page without the pull-gesture flag.
     */
    @Override
    public void onNoDataClick() {
        super.onNoDataClick();
        postData(false);
    }
}
