/*
 * Shows the goods of one shop category in a two-column grid, loaded page by page from the mall
 * server. initData reads the category id and name from the intent and starts the first load.
 * Pull-to-refresh resets the page and replaces the list, and reaching the bottom turns on the
 * layout's load-more state, which appends the next page. Every load goes through getCateList,
 * whose type argument (0 first load, 1 load more, 2 refresh) picks both how results are merged and
 * which progress indicator refreshFinish stops. Tapping a tile opens ShopDetailActivity with a
 * scale-up animation.
 */
package com.velvetia.gameguess.activity.shop;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.adapter.ShopCateAdapter;
import com.velvetia.gameguess.mode.GuessShopGoods;
import com.velvetia.gameguess.mode.GuessShopResult;

import java.util.List;

import org.apache.http.Header;

/**
 * 竞猜商城的商品列表页面界面
 */

public class ActivityShopCate extends VelvetiaBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    public static final String TAG = "ActivityShopCate";
    private int id = 0;          /*商品类型id*/
    private String name = "所有商品";     /*商品类型名称*/
    private ShopCateAdapter mAdapter;
    /**
     * Next page number sent to the server. It starts at 1, is incremented only after a response
     * that contains goods, and is reset to 1 by refresh and by tapping the no-data view.
     */
    private int page = 1;
    private List<GuessShopResult.GoodsListBean> goodsDatas;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;

    @Override
    public void initView() {
        swipeToLoadLayout = (SwipeToLoadLayout) $(R.id.shop_cate_swipetoloadlayout);
        recyclerView = (RecyclerView) $(R.id.swipe_target);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new ShopCateAdapter(this);
        recyclerView.setAdapter(mAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(recyclerView, 1) is false once the list cannot move further
                // down, so load-more is turned on only when scrolling has stopped at the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    //加载更多
                    swipeToLoadLayout.setLoadingMore(true);

                }
            }
        });
    }

    @Override
    public void setListener() {
        mAdapter.setOnItemClickListener(new ShopCateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GuessShopResult.GoodsListBean goodsListBean, ShopCateAdapter.GridHolder holder) {
                Intent intent = new Intent(ActivityShopCate.this, ShopDetailActivity.class);
                // The product id is passed as a string under the "productId" key.
                intent.putExtra("productId", String.valueOf(goodsListBean.getId()));

                // The scale-up starts from the tile's centre with zero initial size; for example,
                // a 300x400 tile grows from the point (150, 200).
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeScaleUpAnimation(holder.itemView,
                                holder.itemView.getWidth() / 2, holder.itemView.getHeight() / 2,
                                0, 0);
                // The Bundle overload of startActivity exists from API 16, so older devices start
                // the detail page without the animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityShopCate.this.startActivity(intent, options.toBundle());
                } else {
                    ActivityShopCate.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Falls back to category 0 when the intent has no "cateId" extra.
        id = getIntent().getIntExtra("cateId", 0);
        name = getIntent().getStringExtra("cateName");
        getCateList(0, id);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_shop_cate;
    }

    @Override
    public String setTitle() {
        return name;
    }

    /**
     * Requests the current page for cateId. When goods come back, page advances and the list is
     * replaced for type 0 or 2, or appended for type 1.
     */
    public void getCateList(final int type, int cateId) {

        Log.e(TAG, "type:" + type + "  cateId:" + cateId + "  page:" + page);
        if (type == 0) {
            // Only the first load covers the list with the state view before the request is sent.
            this.showNoDataView(swipeToLoadLayout, 7, true);
        }
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        getByMallBase("/mall/java/goods/property/" + cateId, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The indicator is stopped before parsing, so a reply whose code is not 1
                        // still ends the spinner.
                        refreshFinish(type);
                        hideNoDataView(swipeToLoadLayout);
                        String json = new String(responseBody);
                        GuessShopGoods bean = new Gson().fromJson(json, GuessShopGoods.class);
                        if (bean.getCode() == 1) {
                            if (bean.getGoodsList().size() > 0) {
                                // Example: refresh sets page to 1, the server returns goods, and
                                // page becomes 2, so the next load-more asks for page 2.
                                page++;
                                if (type == 0 || type == 2) {
                                    mAdapter.setList(bean.getGoodsList());
                                } else {
                                    mAdapter.appendGoods(bean.getGoodsList());
                                }

                            } else {
                                //没有数据了
                                if (type != 2) {
                                    if (page > 1) {
                                        showToast("没有更多数据啦~");
                                    } else {
                                        showNoDataView(swipeToLoadLayout, 1, false);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        refreshFinish(type);
                        // Failed load-more or refresh keeps the current list; only the first load
                        // falls back to the no-data view.
                        if (type == 0) {
                            showNoDataView(swipeToLoadLayout, 1, false);
                        }
                    }
                });
    }

    private void refreshFinish(int type) {
        // Type 0 hides the full-screen loading, type 1 stops the load-more footer, and type 2
        // stops the refresh header; any other value stops nothing.
        switch (type) {
            case 0:
                this.hideLoading();
                break;
            case 1:
                swipeToLoadLayout.setLoadingMore(false);
                break;
            case 2:
                swipeToLoadLayout.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onNoDataClick() {
        super.onNoDataClick();
        // Retrying from the no-data view restarts as a first load from page 1.
        page = 1;
        getCateList(0, id);
    }

    @Override
    public void onLoadMore() {
        getCateList(1, id);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getCateList(2, id);
    }

}
