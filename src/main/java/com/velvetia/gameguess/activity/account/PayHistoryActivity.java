/*
 * Shows the signed-in user's coin top-up records as a paged list that can be pulled from either
 * end. initView finds the pull-to-refresh list, setListener wires pull-down to reload from page 1
 * and pull-up to fetch the next page, and initData attaches an empty adapter and loads the first
 * page. Every load goes through postData, which appends each page to the shared datas list and
 * hands the whole list to the adapter. initData uses lv, which initView sets.
 */
package com.velvetia.gameguess.activity.account;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.adapter.PayHistoryAdapter;
import com.velvetia.gameguess.mode.PayWbListBean;
import com.velvetia.gameguess.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PayHistoryActivity extends VelvetiaBaseActivity {

	/**
	 * 1-based page number sent as the page query parameter; pull-down and the no-data tap reset it
	 * to 1, pull-up increments it, and a failed request decrements it.
	 */
	private int page = 1;
	private PayHistoryAdapter adapter;
	private ListView lv;
	private PullToRefreshListView refreshListView;
	/**
	 * Holds every page loaded since the last reset; the full list is passed to the adapter after
	 * each successful fetch.
	 */
	private List<PayWbListBean.PayWbBean> datas = new ArrayList<PayWbListBean.PayWbBean>();

	@Override
	public void initView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.pay_history_lv);
		lv = refreshListView.getRefreshableView();
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

	}

	@Override
	public void setListener() {
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Clearing datas before the request makes the reloaded first page replace
						// the shown rows instead of being appended to them.
						page = 1;
						datas.clear();
						postData(false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Raised before the request, e.g. from 2 to 3; if the request fails,
						// onFailure steps it back to 2 so the next pull-up asks for page 3 again.
						page += 1;
						postData(false);
					}
				});
	}

	@Override
	public void initData() {
		adapter = new PayHistoryAdapter(mContext, spUtil, null);
		lv.setAdapter(adapter);
		// Only this first load passes true as isRefresh to showNoDataView; pulls and the retry tap
		// pass false.
		postData(true);
	}
	
	private void postData(boolean isRefresh){
		showNoDataView(lv, 7, isRefresh);
		String url = "http://api.app.example/mall/java/user/"+spUtil.getUserInfo().getId()+"/coin?"
				+ "sign="+spUtil.getUserInfo().getSign()+"&page="+page;
		client.get(url, null, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Stops the pull indicator first, on both success and failure, whatever the
				// response holds.
				refreshListView.onRefreshComplete();
				String json = new String(responseBody);
				Log.e("PayWbListBean", json);
				Gson gson = new Gson();
				PayWbListBean pBean = gson.fromJson(json, new TypeToken<PayWbListBean>(){}.getType());
				// Code 1 appends this page's orders; if the list is still empty after that, the
				// empty-state view is shown instead of updating the adapter.
				if(pBean.getCode() == 1){
					datas.addAll(pBean.getProductOrders());
					if(datas.size() == 0){
						showNoDataView(lv, 1, false);
					}else{
						adapter.setDatas(datas);
						hideNoDataView(lv);
					}
				}else if(pBean.getCode() == 2){
					showToast(pBean.getMsg());
					Intent intent = new Intent(PayHistoryActivity.this, LoginActivity.class);
					startActivity(intent);
				}
				hideNoDataView(lv);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				refreshListView.onRefreshComplete();
				showNoDataView(lv, 5, false);
				showNoNetToast();
				page --;
			}
		});
	}
	
	@Override
	public void onNoDataClick() {
		// Tapping the empty-state view starts again from the first page, the same way a pull-down
		// does.
		page = 1;
		datas.clear();
		postData(false);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_pay_history;
	}

	@Override
	public String setTitle() {
		return "充值记录";
	}

}
