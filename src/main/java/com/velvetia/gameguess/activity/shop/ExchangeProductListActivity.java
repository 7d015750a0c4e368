/*
 * Pages through the user's exchange records in a pull-to-refresh list. Pulling down resets to page
 * 1 and pulling up asks for the next page. postData fetches the current page, clears the
 * accumulated list when page is 1, appends the results and hands the whole list to the adapter. A
 * failed request steps page back so the next pull retries it. Tapping a row opens
 * ExchangeDetailActivity with that record's id and virtual flag.
 */
package com.velvetia.gameguess.activity.shop;

import android.content.Intent;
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
import com.velvetia.gameguess.adapter.ExchangeProductAdapter;
import com.velvetia.gameguess.mode.ExchangeProductBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ExchangeProductListActivity extends VelvetiaBaseActivity{

    private PullToRefreshListView exchange_product_lv;
    private ExchangeProductAdapter mExchangeProductAdapter;
    /**
     * One-based page number; only the refresh listener and the failure handler change it.
     */
    private int page = 1;
    private List<ExchangeProductBean.OrderRecordBean> datas;
    @Override
    public void initView() {
        exchange_product_lv = (PullToRefreshListView) findViewById(R.id.exchange_product_lv);
    }

    @Override
    public void setListener() {
        exchange_product_lv.setMode(PullToRefreshBase.Mode.BOTH);
        exchange_product_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page =1;
                postData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                postData(true);
            }
        });

        exchange_product_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExchangeProductListActivity.this,ExchangeDetailActivity.class);
                // The row position is one ahead of the datas index because the pull-to-refresh
                // list counts its header row, so position-1 selects the record.
                intent.putExtra("orderId",String.valueOf(datas.get(position-1).getId()));
                // The flag is sent as the text "true" or "false", which ExchangeDetailActivity
                // forwards in its query.
                intent.putExtra("isVirtual",datas.get(position-1).isIsVirtual()?"true":"false");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        mExchangeProductAdapter = new ExchangeProductAdapter(this, spUtil, null);
        exchange_product_lv.setAdapter(mExchangeProductAdapter);
        // datas is created before the first request so the success handler can clear it and append
        // to it.
        datas = new ArrayList<>();
        postData(false);
    }

    private void postData(boolean isRefresh){
        showNoDataView(exchange_product_lv, 7, isRefresh);
        getByLiangLiangBase("/mall/java/exchangeRecord?userId="+spUtil.getUserInfo().getId()+"&sign="+spUtil.getUserInfo().getSign()+"&page="+page, null,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideNoDataView(exchange_product_lv);
                String result = new String(bytes);
                ExchangeProductBean exchangeProductBean= new Gson().fromJson(result, new TypeToken<ExchangeProductBean>(){}.getType());
                if (exchangeProductBean.getCode() == 1){
                    // Clearing only for page 1 makes a pull-down replace the list while a pull-up
                    // appends to it.
                    if (page == 1 ) datas.clear();
                    if (exchangeProductBean.getOrderRecord().size() != 0){
                        datas.addAll(exchangeProductBean.getOrderRecord());
                        mExchangeProductAdapter.setDatas(datas);
                    }else {
                        // An empty page leaves datas unchanged and shows a toast, but page stays
                        // incremented: after an empty page 3, the next pull-up asks for page 4.
                        exchange_product_lv.onRefreshComplete();
                        showToast("没有更多数据");
                    }
                    // When page 1 returns nothing, datas is empty and the empty view is shown.
                    if (datas.size() == 0)
                        showNoDataView(exchange_product_lv,1,false);
                }
                // onRefreshComplete runs on every success, including a non-1 code, which otherwise
                // leaves the list as it was.
                exchange_product_lv.onRefreshComplete();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // If a pull-up from page 2 to 3 fails, page goes back to 2, so the next pull-up
                // asks for 3 again; page never drops below 1.
                if (page > 1) page--;
                showNoNetToast();
                showNoDataView(exchange_product_lv,5,false);
                exchange_product_lv.onRefreshComplete();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_exchange_product_list;
    }

    @Override
    public String setTitle() {
        return "兑换记录";
    }

    @Override
    public void onNoDataClick() {
        super.onNoDataClick();
        // Tapping the empty view repeats the request for the current page value.
        postData(false);
    }


}
