/*
 * Builds the news screen: a pull-to-refresh list of hot news under a header that holds a banner
 * image and a horizontal strip of games. initData starts independent requests: setHeadImage for
 * the banner, getData for one news page and getGameList for the strip. Tapping a news row opens it
 * in GameRecommedWeb. Tapping a game in the strip resolves its strategy address through postUrl
 * and opens GameStrategyDetailsActivity. The two "more" buttons open GameStrategyActivity and
 * RecommendActivity, and the page field is shared by the pull handlers and getData.
 */
package com.velvetia.gameguess.activity.game;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.adapter.HotNewsAdapter;
import com.velvetia.gameguess.adapter.NewsGameListAdapter;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GameStrategyUrlBean;
import com.velvetia.gameguess.mode.HotNewsBean;
import com.velvetia.gameguess.mode.NewsGameListBean;
import com.velvetia.gameguess.mode.NewsHeadImgBean;
import com.velvetia.gameguess.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class InformationActivity extends VelvetiaBaseActivity implements View.OnClickListener {
    private HotNewsAdapter adapter;
    /**
     * News rows loaded so far, in display order; row clicks index into it with an offset of two.
     */
    private List<HotNewsBean> hotNewsBean;
    private PullToRefreshListView list_info;
    /**
     * Current news page, reset to 1 on pull-down and raised on pull-up; page_size is sent
     * unchanged with every request.
     */
    private int page = 1;
    private int page_size = 1;
    private View headView;
    private NewsGameListAdapter newsGameListAdapter;
    /**
     * Games shown in the horizontal strip; each successful getGameList replaces the whole list.
     */
    private List<NewsGameListBean.DataBean> datas;
    private HorizontalListView info_recommend_hlist;
    private ImageView img_head_info;
    private TextView btn_check_str_more;
    private TextView btn_check_news_more;

    @Override
    public void initView() {
        list_info = (PullToRefreshListView) findViewById(R.id.list_info);
        list_info.setMode(PullToRefreshBase.Mode.BOTH);
        initHeadView();
    }

    private void initHeadView() {
        // The header is added here, before initData sets the adapter. Its image and strip are
        // looked up inside headView, while the two "more" buttons are found through the activity's
        // view tree.
        headView = View.inflate(this, R.layout.head_info, null);
        list_info.getRefreshableView().addHeaderView(headView);
        img_head_info = (ImageView) headView.findViewById(R.id.img_head_info);
        info_recommend_hlist = (HorizontalListView) headView.findViewById(R.id.info_recommend_hlist);
        btn_check_str_more = (TextView) findViewById(R.id.btn_check_str_more);
        btn_check_news_more = (TextView) findViewById(R.id.btn_check_news_more);

    }

    @Override
    public void setListener() {
        // Depends on initView having built the header, since img_head_info and
        // info_recommend_hlist come from headView.
        img_head_info.setOnClickListener(this);

        list_info.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getData(false);  //获取网络数据, 加载列表数据
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getData(false);
            }
        });

        list_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 is ignored and news rows start at position 2, so position 2 maps to
                // hotNewsBean.get(0).
                if (position == 1) {
                    return;
                } else {
                    getWeb(hotNewsBean.get(position - 2).getUrl());
                }
            }
        });

        info_recommend_hlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The strip has no header, so its position indexes datas directly.
                String gameID = datas.get(position).getId();
                //拿着游戏id获取到游戏攻略的url
                postUrl(gameID);
            }
        });

        btn_check_str_more.setOnClickListener(this);
        btn_check_news_more.setOnClickListener(this);
    }

    //点击访问详情
    public void getWeb(String url) {
        // Opens the tapped news item's address in GameRecommedWeb, passed as the "url" extra.
        Intent intent = new Intent(this, GameRecommedWeb.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 找到攻略详情的url
     *
     * @param gameID
     */
    private void postUrl(String gameID) {
        String url = "http://www.velvetia.com.cn/Sdknews/GetUrl?id=" + gameID;
        // The loading indicator is hidden in both callbacks; on success the address from data.url
        // goes to GameStrategyDetailsActivity as the "url" extra.
        showLoading();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String result = new String(responseBody);
                GameStrategyUrlBean data = new Gson().fromJson(result, GameStrategyUrlBean.class);
                String url = data.getData().getUrl();
                Intent intent = new Intent(InformationActivity.this, GameStrategyDetailsActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showNoNetToast();
            }
        });
    }


    @Override
    public void initData() {
        // The banner request starts first, and the adapters and lists are created before the list
        // requests because those callbacks clear and fill the lists.
        setHeadImage();
        newsGameListAdapter = new NewsGameListAdapter(this, spUtil, null);
        info_recommend_hlist.setAdapter(newsGameListAdapter);
        datas = new ArrayList<>();
        hotNewsBean = new ArrayList<>();
        adapter = new HotNewsAdapter(mContext, spUtil, null);
        list_info.setAdapter(adapter);
        getData(true);//获取网络数据  加载数据列表
        getGameList();
    }

    //设置资讯页头图
    private void setHeadImage() {
        // Relative path passed to getByLiangLiangBase rather than to client.
        String url = "/yxt/api/infoImg";
        getByLiangLiangBase(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                NewsHeadImgBean bean = new Gson().fromJson(result, new TypeToken<NewsHeadImgBean>() {
                }.getType());
                // Only code 1 touches the banner: a non-empty imgPath shows img_head_info and
                // loads the image with a fallback drawable, while an empty or missing one hides
                // it. Any other code, and a failed request, leave the banner as the layout set it.
                if (bean.getCode() == 1) {
                    String imgPath = bean.getZxAd().getImgPath();
                    if (imgPath != null && !(TextUtils.isEmpty(imgPath))) {
                        img_head_info.setVisibility(View.VISIBLE);
                        //设置头view图片
                        GameApplication.loadImage(InformationActivity.this, imgPath, img_head_info, R.drawable.bg_failed_rectangle_480);
                    } else {
                        img_head_info.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });


    }

    @Override
    public int getLayout() {
        return R.layout.activity_info;
    }

    @Override
    public String setTitle() {
        return getString(R.string.info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check_str_more:
                //跳转到攻略页面
                startActivity(new Intent(this, GameStrategyActivity.class));
                break;

            case R.id.btn_check_news_more:
                Intent intent = new Intent();
                intent.setClass(InformationActivity.this, RecommendActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    public void getGameList() {
        //显示加载图
        showLoading();
        // The loading indicator is hidden on success and on failure. Status 200 with a non-null
        // data array replaces the whole strip; any other response keeps the current games.
        String url = "http://www.velvetia.com.cn/sdknews/gamelist";
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                NewsGameListBean newsGameListBean = new Gson().fromJson(result, new TypeToken<NewsGameListBean>() {
                }.getType());
                if (newsGameListBean.getStatus() == 200) {
                    if (newsGameListBean.getData() != null) {
                        datas.clear();
                        datas.addAll(newsGameListBean.getData());
                        newsGameListAdapter.setDatas(datas);
                    }
                }
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
            }
        });
    }

    private void getData(boolean isRefresh) {
        // isRefresh is only forwarded to showNoDataView; initData passes true, and the pull and
        // retry paths pass false.
        showNoDataView(list_info, 7, isRefresh);
        String url = "http://www.velvetia.com.cn/sdknews/Hotnews/?page=" + page + "&page_size=" + page_size;
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                Log.e("str", str);
                List<HotNewsBean> data = new Gson().fromJson(str, new TypeToken<List<HotNewsBean>>() {
                }.getType());
                // Page 1 clears the list before rows are added, so pull-down replaces and pull-up
                // appends. For example, after a pull-up to page 2 the list holds page 1's rows
                // followed by page 2's. A null parse result shows the no-data view with mode 1
                // instead of appending, and the adapter receives hotNewsBean in either case.
                if (page == 1) {
                    hotNewsBean.clear();
                }
                if (data == null) {
                    showNoDataView(list_info, 1, false);
                } else {

                    hideNoDataView(list_info);
                    hotNewsBean.addAll(data);
                }
                adapter.setDatas(hotNewsBean);
                list_info.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure shows the no-data view and ends the pull refresh; hotNewsBean and page
                // keep their values.
                hideLoading();
                hideLoading();
                showNoDataView(list_info, 1, false);
                list_info.onRefreshComplete();
            }
        });

    }

    @Override
    public void onNoDataClick() {
        // Retrying from the no-data view reloads the current news page and the game strip without
        // calling the base handler.
        getData(false);
        getGameList();
    }

}
