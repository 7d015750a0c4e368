/*
 * Lists the user's messages page by page in a pull-to-refresh list, then opens a detail screen for
 * the tapped message. pageNum and mgList are shared state: a pull-down or a no-data click resets
 * them to page 1 and an empty list, a pull-up advances the page, and each successful fetch appends
 * its page to mgList and hands the whole list to the adapter. Tapping an item reads its system
 * message and either opens a web detail page or, from a prefixed id, a game, product, gift or
 * guess detail.
 */
package com.velvetia.gameguess.activity.sliding;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.velvetia.gameguess.activity.AdsDataBaseActivity;
import com.velvetia.gameguess.activity.game.SystemMsgDetailsActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.adapter.MsgAdapter;
import com.velvetia.gameguess.mode.UserMsgList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class MessageUserActivity extends AdsDataBaseActivity {

    /**
     * Page requested next, starting at 1; after a failed load-more it is stepped back so the same
     * page is asked for again.
     */
    private int pageNum = 1;
    private MsgAdapter adapter;
    private PullToRefreshListView ptlv;
    private UserMsgList umLi;
    /**
     * Accumulates every loaded page; the adapter is always given this same list.
     */
    private List<UserMsgList.Msg> mgList = new ArrayList<UserMsgList.Msg>();


    @Override
    public void initView() {
        ptlv = (PullToRefreshListView) findViewById(R.id.ptlr_message_user);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        ptlv.setMode(PullToRefreshBase.Mode.BOTH);

    }

    @Override
    public void setListener() {
        ptlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                // Clearing before the fetch makes the list rebuild from page 1 instead of
                // appending duplicate rows.
                mgList.clear();
                getMsgData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;
                getMsgData(true);
            }
        });
        ptlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The pull-to-refresh list puts a header row at position 0, so i - 1 maps the
                // tapped row to its entry in mgList.
                if (mgList != null && mgList.size() > 0) {
                    if (mgList.get(i - 1).getImgPath() != null && mgList.get(i - 1).getSystemMessage() != null) {
                        String imgUrl = mgList.get(i - 1).getSystemMessage().getImgPath();
                        String dataUrl = mgList.get(i - 1).getSystemMessage().getJumpData();
                        int type = mgList.get(i - 1).getSystemMessage().getJumpType();
                        // Jump type 1 opens the web detail with jumpData as its url, and only when
                        // both the image path and jump data are non-empty.
                        if (type == 1) {
                            if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(dataUrl)) {
                                Intent intent = new Intent(MessageUserActivity.this, SystemMsgDetailsActivity.class);
                                intent.putExtra("url", dataUrl);
                                startActivity(intent);
                            }
                        } else if(type==2){
                            // Type 2 data is a prefix plus a numeric id, e.g. "game:42" becomes 42
                            // and opens the game detail; a path with none of the four prefixes is
                            // ignored.
                            String path = mgList.get(i-1).getSystemMessage().getJumpData();
                            if(path.startsWith("game:")){
                                long ids = Long.parseLong(path.replaceAll("game:", ""));
                                goGameDetail(ids);
                            }else if(path.startsWith("product:")){
                                long ids = Long.parseLong(path.replaceAll("product:", ""));
                                goShopDetail(ids);
                            }else if(path.startsWith("gift:")){
                                long ids = Long.parseLong(path.replaceAll("gift:", ""));
                                goGiftDatail(ids);
                            }else if(path.startsWith("guess:")){
                                long ids = Long.parseLong(path.replaceAll("guess:",""));
                                goGuessDetail(ids);
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        // The adapter gets its rows through setDatas each time a page loads.
        adapter = new MsgAdapter(mContext, spUtil, null);
        ptlv.setAdapter(adapter);
        // The first load passes false to showNoDataView, while pull refreshes pass true.
        getMsgData(false);
        setMsgRead();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_message_user;
    }

    @Override
    public String setTitle() {
        return "我的消息";
    }

    @Override
    public void onNoDataClick() {
        pageNum = 1;
        mgList.clear();
        getMsgData(false);
        setMsgRead();
    }

    public void setMsgRead() {
        // Sends a PUT with no body to the user's message resource, signed with the stored sign;
        // both callbacks ignore the outcome.
        client.put("http://api.host.example/yxt/api/user//" + spUtil.getUserInfo().getId() + "/message?sign=" + spUtil.getUserInfo().getSign(), null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jStr = new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    public void getMsgData(boolean isRefresh) {
        // The no-data view is shown before every request; success paths hide it and failure
        // replaces it with state 5.
        showNoDataView(ptlv, 7, isRefresh);
        Map<String, String> ps = new HashMap<String, String>();
        ps.put("sign", spUtil.getUserInfo().getSign());
        // Page and sign go as query params; e.g. after a reset, the second pull-up sends page=3.
        ps.put("page", String.valueOf(pageNum));
        RequestParams params = new RequestParams(ps);
        getByLiangLiangBase("/yxt/api/user/" + spUtil.getUserInfo().getId() + "/message", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jStr = new String(responseBody);
                Log.e("jStr", jStr);
                umLi = new Gson().fromJson(jStr, new TypeToken<UserMsgList>() {
                }.getType());
                int code = umLi.getCode();
                // Code 1 is the only success; any other code is treated as a failed account check
                // and sends the user to login for a result.
                if (code == 1) {
                    // An empty page keeps the rows already loaded; the empty-state view appears
                    // only when nothing has been loaded at all.
                    if (umLi.getMessages() != null && umLi.getMessages().size() > 0) {
                        mgList.addAll(umLi.getMessages());
                        adapter.setDatas(mgList);
                        ptlv.onRefreshComplete();
                        hideNoDataView(ptlv);
                    } else {
                        hideNoDataView(ptlv);
                        if (mgList == null || mgList.size() == 0) {
                            showNoDataView(ptlv, 1, false);
                        }
                    }
                    ptlv.onRefreshComplete();
                } else {
                    Log.e("getMsgData", jStr);
                    hideNoDataView(ptlv);
                    showToast("账户验证失败，请重新登录");
                    Intent intent = new Intent(MessageUserActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 0);
                    showToast("请先登录");
                    ptlv.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Undoing the increment from onPullUpToRefresh keeps pageNum on the page that
                // failed, so the next pull-up requests it again; page 1 is never decremented.
                if (pageNum > 1) {
                    pageNum--;
                }
                showNoDataView(ptlv, 5, false);
                showNoNetToast();
                ptlv.onRefreshComplete();
            }
        });
    }
}
