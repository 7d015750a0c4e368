/*
 * Shows the signed-in user's own gift records in a pull-to-refresh list and lets one record be
 * deleted. Every load goes through postData, which builds a GET path from the stored user's name,
 * id and sign plus the shared page counter, then appends the parsed gifts to datas and hands the
 * whole list to the adapter. Pull-down, the no-data view and a successful delete all set page to 1
 * and clear datas before calling postData, while pull-up increments page first. A failed request
 * or a reply code other than 1 steps page back by one. onLongDelect sends a DELETE for one record
 * and, when the reply code is 1, reloads from page 1.
 */
package com.velvetia.gameguess.activity.gift;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.adapter.WelfareAdapter;
import com.velvetia.gameguess.mode.WelfareResultBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 用户礼包库
 */
public class UserWelfareActivity extends VelvetiaBaseActivity {

	private PullToRefreshListView pullto;//上拉刷新控件
	private View titleView;
	private WelfareAdapter adapter;//适配器

	/**
	 * Accumulates every page loaded since the last reset; postData appends to it and the adapter
	 * gets the whole list, so it must be cleared whenever page goes back to 1 or earlier rows
	 * would repeat.
	 */
	private List<WelfareResultBean.WelfareBean> datas = new ArrayList<>();//数据源
	
	/**
	 * 1-based page sent in the request; pull-up raises it before the request and failures lower it
	 * again, so after pages 1 and 2 load and page 3 fails it is back at 2.
	 */
	private int page =1;//当前页数
	@Override
	public void initView() {
		pullto = (PullToRefreshListView) findViewById(R.id.mygift_lv);
		pullto.setMode(PullToRefreshBase.Mode.BOTH);//设置上拉加载，下拉刷新
	}

	@Override
	public void setListener() {
		pullto.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				//下拉刷新
				page = 1;
				// Clearing before the request means the list holds only the fresh first page once
				// the reply arrives.
				datas.clear();
				postData(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//上拉加载 
				page++;
				postData(false);
			}
		});
	}
	
	

	@Override
	public void initData() {
		// The adapter starts with null data; rows only arrive through setDatas in postData.
		adapter = new WelfareAdapter(mContext, spUtil, null);
		pullto.setAdapter(adapter);
		//显示暂无数据
		postData(true);
	}

	/**
	 * 联网获取礼包库数据
	 */
	private void postData(boolean isRefresh) {
		// isRefresh is passed straight through to showNoDataView; initData passes true and every
		// other caller passes false.
		showNoDataView(pullto, 7, isRefresh);
		// The username forms part of the path while id, page and sign go in the query string, all
		// read again from spUtil's stored user info on each call.
		String url = "/yxt/api/gift/user/"+spUtil.getUserInfo().getUsername()+"?userId="
				+ spUtil.getUserInfo().getId()+"&page="+page+"&sign="+spUtil.getUserInfo().getSign();
		getByLiangLiangBase(url, null, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String json = new String(responseBody);
				logE("福利库", json);
				WelfareResultBean bean = new Gson().fromJson(json,new TypeToken<WelfareResultBean>(){}.getType());
				// Only code 1 adds data; an empty gift list on page 1 leaves datas empty and shows
				// the no-data view, whereas an empty later page keeps the earlier rows and hides
				// it.
				if(bean.getCode()==1){
					datas.addAll(bean.getGifts());
					if(datas.size()==0){//没有获取到数据
						Log.e("福利库", datas.size()+"");
						showNoDataView(pullto, 1, false);
						
					}else{
						adapter.setDatas(datas);//更新适配器数据
						hideNoDataView(pullto);//隐藏暂无数据
					}
				}else{
					showNoDataView(pullto, 1, false);
					// Undoes the increment made by pull-up so the next pull asks for the same page
					// again.
					page --;
				}
				hideLoading();
				// Runs on every success branch so the pull header or footer leaves its refreshing
				// state.
				pullto.onRefreshComplete();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				page --;
				hideLoading();
				showNoDataView(pullto, 1, false);
				showNoNetToast();
				pullto.onRefreshComplete();
			}
		});
	}

	@Override
	public void onNoDataClick() {
		page = 1;
		datas.clear();
		postData(false);
	}

	/**
	 * 长按时删除自己的礼包库记录
	 * 
	 * @param wBean
	 */
	public void onLongDelect(WelfareResultBean.WelfareBean wBean) {
		showLoading();
		// An absolute URL rather than the relative path given to getByLiangLiangBase; the record
		// is picked by its getLibaoGetId value and sent with the stored id and sign.
		client.delete(mContext, "http://api.gamegift.example/yxt/api/gift/"+wBean.getLibaoGetId()+"?userId="
				+ spUtil.getUserInfo().getId() + "&sign=" + spUtil.getUserInfo().getSign(), new AsyncHttpResponseHandler(){

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						hideLoading();
						String jsonStr = new String(responseBody);
						Log.e("delect", "onSuccess:"+jsonStr);
						try {
							JSONObject jsonObject = new JSONObject(jsonStr);
							
							// Code 1 reloads from page 1 so the deleted row disappears; code 2
							// shows the server's msg and opens LoginActivity; any other code or a
							// JSON parsing error leaves the list as it was.
							if (jsonObject.getInt("code")==1) {
								showToast("删除成功");
								page = 1;
								datas.clear();
								postData(false);
							} else if(jsonObject.getInt("code")==2){
								showToast(jsonObject.getString("msg"));
								Intent intent = new Intent(mContext, LoginActivity.class);
								startActivity(intent);
							}
							
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("delect", "onFailure");
						hideLoading();
						showNoNetToast();
					}
					
				});

	}

	@Override
	public int getLayout() {
		return R.layout.activity_user_welfare;
	}

	@Override
	public String setTitle() {
		return "礼包库";
	}
}
