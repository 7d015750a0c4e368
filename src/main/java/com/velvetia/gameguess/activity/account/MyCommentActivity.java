/*
 * Lists the current user's comments, loaded page by page from the my_discuss path and parsed into
 * MyCommentBean with Gson. Pull-down sets page to 1 and pull-up advances it, and both go through
 * postData. On result code 0, postData clears datas for page 1, appends the received rows and
 * passes the whole list to the adapter. Tapping a row opens the guess detail screen for that row's
 * match id with the myComment marker extra.
 */
package com.velvetia.gameguess.activity.account;

import android.content.Intent;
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
import com.velvetia.gameguess.activity.guess.GuessDetailActivity;
import com.velvetia.gameguess.adapter.MyCommentAdapter;
import com.velvetia.gameguess.mode.MyCommentBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的回复
 */
public class MyCommentActivity extends VelvetiaBaseActivity {
    /**
     * Used as both key and value of the extra sent to the detail screen, to mark that it was
     * opened from this list.
     */
    public static String myComment = "myComment";
    private PullToRefreshListView my_comment_lv;
    private List<MyCommentBean.DataBean> datas;
    private MyCommentAdapter mMyCommentAdapter;
    /**
     * Next page to request, starting at 1; pull-up raises it before the request and onFailure
     * lowers it again.
     */
    private int page = 1;

    @Override
    public void initView() {
        my_comment_lv = ((PullToRefreshListView) findViewById(R.id.my_comment_lv));
    }

    @Override
    public void setListener() {
        my_comment_lv.setMode(PullToRefreshBase.Mode.BOTH);
        my_comment_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
        my_comment_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCommentActivity.this, GuessDetailActivity.class);
                // The pull-to-refresh list counts its header as position 0, so the first row
                // arrives as position 1 and maps to datas.get(0).
                intent.putExtra("id", datas.get(position - 1).getMatch_id());
                intent.putExtra(myComment, myComment);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        mMyCommentAdapter = new MyCommentAdapter(this, spUtil, null);
        my_comment_lv.setAdapter(mMyCommentAdapter);
        datas = new ArrayList<>();
        postData(false);
    }

    private void postData(boolean isRefresh) {
        // Enters the pre-request empty-view state; isRefresh separates pull gestures from the
        // first load and retries.
        showNoDataView(my_comment_lv, 7, isRefresh);
        RequestParams params = new RequestParams();
        // uid, page and a limit of PAGENUM select one page of the user's comments.
        params.put("uid", spUtil.getUserInfo().getId());
        params.put("page", page);
        params.put("limit", PAGENUM);
        postGuess("/arena/my_discuss", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideNoDataView(my_comment_lv);
                String result = new String(responseBody);
                MyCommentBean myCommentBean = new Gson().fromJson(result, new TypeToken<MyCommentBean>() {
                }.getType());
                // Rows are used only when the result code is 0; otherwise the handler only stops
                // the refresh indicator.
                if (myCommentBean.getCode() == 0) {
                    // A reload from page 1 drops the collected rows first, so a refresh does not
                    // stack duplicates.
                    if (page == 1) {
                        datas.clear();
                    }
                    if (myCommentBean.getData().size() != 0) {
                        datas.addAll(myCommentBean.getData());
                        mMyCommentAdapter.setDatas(datas);
                    } else {
                        my_comment_lv.onRefreshComplete();
                        showToast("没有更多数据");
                    }
                    // State 1 of the empty view shows only when no rows have been loaded at all.
                    if (datas.size() == 0) {
                        showNoDataView(my_comment_lv, 1, false);
                    }
                }
                my_comment_lv.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Rolls back the pull-up increment so the same page is retried, but never below 1;
                // e.g. a failure on page 2 leaves page at 1.
                if (page > 1) {
                    page--;
                }
                showNoNetToast();
                showNoDataView(my_comment_lv, 5, false);
                my_comment_lv.onRefreshComplete();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_comment;
    }

    @Override
    public String setTitle() {
        return "我的回复";
    }

    /**
     * A retry from the empty view repeats the current page as a non-gesture load.
     */
    @Override
    public void onNoDataClick() {
        super.onNoDataClick();
        postData(false);
    }
}
