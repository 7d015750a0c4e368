/*
 * Lists the user's bet history in a pull-to-refresh list, filtered by one of three tabs. The type
 * field holds the filter. A tab tap recolours the headers through dealTitleColor, sets type and
 * reloads. initData, onResume, onNoDataClick and a pull-down all call getUserGuessData, which
 * posts uid, sign and the current type. The response either fills the shared adapter or switches
 * the list to a no-data view, and a 3001 code opens the login screen.
 */
package com.velvetia.gameguess.activity.guess;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.adapter.UserGuessHistoryAdapter;
import com.velvetia.gameguess.mode.GameGuessHistoryBean;
import com.velvetia.gameguess.util.GuessCallback;
import com.velvetia.gameguess.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/*
 *我的竞猜历史
 */
public class UserGameGuessActivity extends VelvetiaBaseActivity implements
		View.OnClickListener {
	private TextView tvAll, tvStarted,tvOver;
	private View vAll,vStarted, vOver;
	private PullToRefreshListView pullToRefreshListView;
	private UserGuessHistoryAdapter adapter;
	/**
	 * Values 1, 2 and 3 match the all, unstart and over tabs in onClick, and 1 is the first tab.
	 */
	private int type = 1;
	/**
	 * The index order in these two lists is the position that dealTitleColor compares against: 0
	 * all, 1 unstart, 2 over.
	 */
	private List<TextView> titleTv = new ArrayList<TextView>();
	private List<View> titleV = new ArrayList<View>();
	private ListView lv;
	@Override
	public void initView() {
		 pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_user_guess);
		 // Only pull-down is enabled, so no gesture reaches the empty onPullUpToRefresh.
		 pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		 lv = pullToRefreshListView.getRefreshableView();
		   
		 tvAll = (TextView) findViewById(R.id.tv_head_user_guess_all);
		 tvStarted = (TextView) findViewById(R.id.tv_head_user_guess_unstart);
		 tvOver = (TextView) findViewById(R.id.tv_head_user_guess_over);
		 
		 vAll = findViewById(R.id.v_head_user_guess_all);
		 vStarted = findViewById(R.id.v_head_user_guess_unstart);
		 vOver = findViewById(R.id.v_head_user_guess_over);
		 
		 titleTv.add(tvAll);
		 titleTv.add(tvStarted);
		 titleTv.add(tvOver);
		 
		 titleV.add(vAll);
		 titleV.add(vStarted);
		 titleV.add(vOver);
	  
	}

	@Override
	public void setListener() {
		
		tvAll.setOnClickListener(this);
		tvStarted.setOnClickListener(this);
		tvOver.setOnClickListener(this);
		
		 pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					getUserGuessData(false);
					
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					 
					
				}
			
		});

	}

	@Override
	public void initData() {
		// The adapter starts with no rows; getUserGuessData supplies them through setDatas.
		adapter = new UserGuessHistoryAdapter(mContext, spUtil, null);
		pullToRefreshListView.setAdapter(adapter);
		getUserGuessData(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloads the selected tab each time the activity returns to the foreground.
		getUserGuessData(true);
	}

	@Override
	public void onNoDataClick() {
		 
		getUserGuessData(true);
	}
	
	private void getUserGuessData(boolean isFrist){
		// Shows the no-data view in state 7 while the request runs. Every success path hides it
		// first, and a failure replaces it with state 5.
		showNoDataView(lv, 7, true);
		RequestParams map = new RequestParams();
		map.put("uid", spUtil.getUserInfo().getId());
		map.put("sign", spUtil.getUserInfo().getSign());
		// type is read when the request is built, so onClick must set it before calling this
		// method.
		map.put("type", type);
		
		Log.e("getUserGuessData",map.toString());

		
		postGuess("/Bet/lists", map, new GuessCallback(){

			@Override
			public void success(int statuesCode, String result) {
				hideNoDataView(lv);
				// Ends the pull spinner whether a pull, a tab tap or onResume started the request.
				pullToRefreshListView.onRefreshComplete();
				logE("getUserGuessData", result);
				GameGuessHistoryBean historyBean = new Gson().fromJson(result,
						new TypeToken<GameGuessHistoryBean>() {
						}.getType());
				if (historyBean.getCode() == 0) {
					lv.setVisibility(View.VISIBLE);
					List<GameGuessHistoryBean.GuessMathHistory> mathHistories = historyBean.getData();
					 // An empty list shows state 1 and does not call setDatas, so the adapter
					 // keeps the rows it already had.
					 if(mathHistories.size()>0){
						 adapter.setDatas(mathHistories);
					
					 }else
						//当前没有竞猜赛事信息
						 showNoDataView(lv,1,false);
				} else if(historyBean.getCode() == 3001){
					showToast("账户验证失败，请重新登录");
					Intent intent = new Intent(mContext,LoginActivity.class);
					startActivity(intent);
				}else{
					showToast(historyBean.getMsg());
					showNoDataView(lv,1,false);
				}
				
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				pullToRefreshListView.onRefreshComplete();
				//加载失败详情
				showNoDataView(lv,5,false);
				
				
				showNoNetToast();
				
			}
		});

	}
	/**
	 * 处理title标题颜色
	 */
	public void dealTitleColor(int position){
		// A position outside 0 to 2 matches no index, so every header gets the plain colours.
		for(int i=0;i<titleTv.size();i++){
			TextView tv = titleTv.get(i);
			if(position == i){
				tv.setTextColor(getResources().getColor(R.color.game_text_red));
			}else{
				tv.setTextColor(getResources().getColor(R.color.game_text_impor));
			}
		}
		for(int i=0;i<titleV.size();i++){
			View view = titleV.get(i);
			if(position == i){
				view.setBackgroundColor(getResources().getColor(R.color.game_bg_red));
			}else{
				view.setBackgroundColor(getResources().getColor(R.color.white));
			}
		}
		
	}
	@Override
	public int getLayout() {
		
		return R.layout.activity_user_game_guess;
	}

	@Override
	public String setTitle() {
		return "我的竞猜";
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.tv_head_user_guess_all:
			 dealTitleColor(0);
			 // Header index i always pairs with type i + 1.
			 type = 1;
			 getUserGuessData(true);
			 break;
		case R.id.tv_head_user_guess_unstart:
			 dealTitleColor(1);
			 type = 2;
			 getUserGuessData(true);
			 break;
		case R.id.tv_head_user_guess_over:
			 dealTitleColor(2);
			 type = 3;
			 getUserGuessData(true);
			 break;
			
		}
		
	}
}
