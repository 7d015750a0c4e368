/*
 * Shows the user's order records page by page, fetched from the mall order endpoint with the
 * user's id and sign from spUtil. preType picks the record type and page counts from 1: pull-down
 * reloads page 1 and pull-up asks for the next page. postData rolls page back when a later page
 * comes back empty or fails, so the same page is asked next time. The host ManifestActivity
 * switches types through changeList and reloads after a delete through refreshDataAfterDelete; a
 * reply whose code is not 1 opens the login screen.
 */
package com.velvetia.gameguess.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.activity.shop.ManifestActivity;
import com.velvetia.gameguess.adapter.ManifestHistoryAdapter;
import com.velvetia.gameguess.mode.OrderRecordListBean;
import com.velvetia.gameguess.mode.OrderRecordListInBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HistoryFragment extends Fragment {

	private ManifestActivity activity;
	private PullToRefreshListView lv;
	private ManifestHistoryAdapter adapter; 
	/**
	 * Page numbers start at 1 here, and page 1 also marks a load that replaces the list.
	 */
	private int page = 1;
	/**
	 * Public so the host can read the current type; postData updates it.
	 */
	public int preType = 0;
	private List<OrderRecordListInBean> mList = new ArrayList<OrderRecordListInBean>();
	private View noData;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be a ManifestActivity, or this cast throws.
		activity = (ManifestActivity) getActivity();
		View v = inflater.inflate(R.layout.fragment_history, container, false);
		lv = (PullToRefreshListView) v.findViewById(R.id.history_lv);
		noData = v.findViewById(R.id.noData);
		lv.setMode(Mode.BOTH);
		lv.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				postData(preType);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				postData(preType);
			}
		});
		adapter = new ManifestHistoryAdapter(getActivity(), 
				((VelvetiaBaseActivity)getActivity()).spUtil, null);
		lv.setAdapter(adapter);
		postData(0);
		return v;
	}
	
	public void postData(int type) {
		activity.showLoading();
		// A new type restarts at page 1 before the URL is built from page.
		if (preType != type) {
			page = 1;
			preType = type;
		}
		activity.getByMallBase("/mall/java/order?userId=" + 
				activity.spUtil.getUserInfo().getId() + 
				"&sign=" + activity.spUtil.getUserInfo().getSign() + "&page="+page+"&type=" + type, 
				null, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				activity.hideLoading();
				lv.onRefreshComplete();
				lv.setVisibility(View.VISIBLE);
				noData.setVisibility(View.GONE);
				String jsonStr = new String(responseBody);
				Log.e("postData",jsonStr);
				Gson gson = new Gson();
				OrderRecordListBean bean = gson.fromJson(jsonStr, new TypeToken<OrderRecordListBean>(){}.getType());
				// Code 1 is the only success; any other code opens the login screen.
				if (bean.getCode() == 1) {
					if (page == 1) {
						mList.clear();
					}
					if (page == 1) {
						if (null == bean.getOrderRecord() || bean.getOrderRecord().size() <= 0 ) {
							lv.setVisibility(View.GONE);
							noData.setVisibility(View.VISIBLE);
						}
					}
					// An empty later page steps the counter back; e.g. pull-up moves page from 2
					// to 3, an empty reply returns it to 2, and the next pull-up asks for 3 again.
					if (bean.getOrderRecord() != null && bean.getOrderRecord().size() > 0) {
						mList.addAll(bean.getOrderRecord());
						adapter.setDatas(mList);
					} else if (page > 1) {
						page--;
					}
				}else {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, 
					Throwable error) {
				activity.hideLoading();
				activity.showNoNetToast();
				lv.onRefreshComplete();
				// Undoes the pull-up increment so a retry asks for the same page.
				if (page > 1) {
					page--;
				}
				lv.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
			}
		});
	}

	public void changeList(int i) {
		Log.e("HistoryFragment","HistoryFragment:" + i);
		postData(i);
	}
	
	public void refreshDataAfterDelete() {
		// Reloads the first page of the current type so the list matches the server after a
		// delete.
		page = 1;
		postData(preType);
	}
	
	public void deleteOrder(long id) {
		// Removes the row locally through the adapter, without a request.
		adapter.deleteOrder(id);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd under the same name, so analytics counts the time spent on this
		// page.
		MobclickAgent.onPageStart("HistoryFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HistoryFragment");
	}
	
	public void onNoDataClick() {
		// Reloads type 0, the type shown on creation, rather than preType.
		postData(0);
	}
	
}
