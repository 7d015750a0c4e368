/*
 * Shows the user's shopping cart and keeps a running selection total for checkout. postData
 * fetches the cart and splits its items by surplus: items still buyable go to trueDatas in the
 * swipe list, and the rest go to overTimeDatas in the footer list. The adapter reports selection
 * and quantity changes back through the OnManifestEditCountListener callbacks. Those callbacks,
 * along with select-all and swipe-delete, keep selectDatas and the static selectCount and
 * totalPrice in step. Quantity edits and deletes change local state only after the server replies
 * with code 1. When no buyable items remain, getEmptyData fills up to two recommendation slots.
 */
package com.velvetia.gameguess.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.shop.ManifestActivity;
import com.velvetia.gameguess.activity.shop.OrderMakesureCartActivity;
import com.velvetia.gameguess.activity.shop.ShopDetailActivity;
import com.velvetia.gameguess.adapter.ManifestAdapter;
import com.velvetia.gameguess.adapter.ManifestBottomAdapter;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.interfaces.OnManifestEditCountListener;
import com.velvetia.gameguess.mode.EmptyProductBean;
import com.velvetia.gameguess.mode.HotProductBean;
import com.velvetia.gameguess.mode.ManifestProductBean;
import com.velvetia.gameguess.mode.ManifestResultBean;
import com.velvetia.gameguess.view.AutoHeightListView;
import com.velvetia.gameguess.view.TipDialog;
import com.syvolio.android.utils.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * #购物车
 *
 */
public class CartFragment extends Fragment implements View.OnClickListener, OnManifestEditCountListener{

	private SwipeMenuListView swipeListview;
	private TextView submmit;
	/**
	 * Holds the raw product list from the last successful cart response; it is reassigned on each
	 * fetch, and the two lists below are rebuilt from it.
	 */
	public List<ManifestProductBean> datas;
	/**
	 * Items whose surplus is at least 1; every adapter callback position and list-click position
	 * is an index into this list.
	 */
	public List<ManifestProductBean> trueDatas;
	/**
	 * Items whose surplus is below 1; they are shown in the footer list and removed together by
	 * clearHistory.
	 */
	public List<ManifestProductBean> overTimeDatas;
	/**
	 * The selected subset of trueDatas, serialized to JSON for the checkout screen.
	 */
	public List<ManifestProductBean> selectDatas;
	private TextView orderInfo;
	private ManifestAdapter adapter;
	private ManifestBottomAdapter bottomAdapter;
	/**
	 * Static like the two fields below, so their values outlive a fragment instance until onResume
	 * resets them; count is refreshed from selectDatas.size() in updateOrderInfo.
	 */
	public static int count;
	public static int selectCount;
	/**
	 * Kept equal to the sum of num * price over the selected items, in int arithmetic, and updated
	 * by adding or subtracting each change.
	 */
	public static int totalPrice;
	private LinearLayout emptyLl;
	private final String cartUrl="https://api.cartshop.example/mall/java/cart";
	private TextView clear;
	private AutoHeightListView bottomLv;
	public CheckBox selectAll;
	private View footView;
	private RelativeLayout clearTop ;
	/**
	 * Set to 1 at the end of onCreateView, which runs before onResume, so every resume after the
	 * view exists resets the selection and refetches the cart.
	 */
	private int isFirst = 0;
	/**
	 * Built in postData as a comma-prefixed list such as ",7,9"; clearHistory strips the leading
	 * comma before sending it.
	 */
	private String historyIds;
	private LinearLayout llEmptyOut1,llEmptyOut2;
	private RelativeLayout rlGuess;
	private ImageView ivEmpty1,ivEmpty2;
	private TextView tvEmptyName1,tvEmptyName2,tvEmptyProgress1,tvEmptyProgress2;
	private ProgressBar pbEmpty1,pbEmpty2;
	
	@SuppressLint("WrongViewCast")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_manifest, container, false);
		swipeListview=(SwipeMenuListView)v.findViewById(R.id.manifest_plv);
		orderInfo = (TextView) v.findViewById(R.id.manifest_orderinfo);
		selectAll = (CheckBox)v.findViewById(R.id.manifest_select_all);
		emptyLl = (LinearLayout)v.findViewById(R.id.icon_manifest_empty_ll);
		
		llEmptyOut1 = (LinearLayout)v.findViewById(R.id.ll_empty_car_out1);
		llEmptyOut2 = (LinearLayout)v.findViewById(R.id.ll_empty_car_out2);
		
		rlGuess = (RelativeLayout)v.findViewById(R.id.rl_empty_car_guess);
		
		ivEmpty1 = (ImageView)v.findViewById(R.id.iv_empty_car_out1);
		ivEmpty2 = (ImageView)v.findViewById(R.id.iv_empty_car_out2);
		
		tvEmptyName1 = (TextView)v.findViewById(R.id.tv_empty_car_name_out1);
		tvEmptyName2 = (TextView)v.findViewById(R.id.tv_empty_car_name_out2);
		
		tvEmptyProgress1 = (TextView)v.findViewById(R.id.tv_empty_car_progress_out1);
		tvEmptyProgress2 = (TextView)v.findViewById(R.id.tv_empty_car_progress_out2);
		
		pbEmpty1 = (ProgressBar)v.findViewById(R.id.pb_empty_car_progress_out1);
		pbEmpty2 = (ProgressBar)v.findViewById(R.id.pb_empty_car_progress_out2);
		
		submmit = (TextView)v.findViewById(R.id.manifest_submmit);
		// Gives each row a single delete item; the row position of a tapped menu item is forwarded
		// to postDelete.
		SwipeMenuCreator creator=new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {

				SwipeMenuItem deleteItem=new SwipeMenuItem(getActivity());
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#D73333")));
				deleteItem.setWidth(228);
				deleteItem.setTitle("删除");
				deleteItem.setIcon(R.drawable.delete_white);
				deleteItem.setTitleSize(13);
				deleteItem.setTitleColor(Color.parseColor("#ffffff"));
				menu.addMenuItem(deleteItem);
			}
		};
		swipeListview.setMenuCreator(creator);
		// The expired-items section is a footer of the main list, so it scrolls below the buyable
		// rows and its position comes right after the last trueDatas index.
		footView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_manifest_bottom, null);
		bottomLv = (AutoHeightListView)footView.findViewById(R.id.manifest_bottom_lv);
		clear = (TextView)footView.findViewById(R.id.manifest_bottom_clear);
		clearTop = (RelativeLayout)footView.findViewById(R.id.manifest_bottom_toptext);
		swipeListview.addFooterView(footView);
		
		clear.setOnClickListener(this);
		submmit.setOnClickListener(this);
		//点开列表，删除某一项
		swipeListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The position is a trueDatas index, because the footer row has no swipe menu.
				postDelete(position);
			}
		});
		
		//点开列表，进入某个商品项
		swipeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The footer sits at position trueDatas.size(), so clicks on it or past it are
				// ignored instead of indexing out of range.
				if(position >= trueDatas.size()){
					return;
				}
				Intent intent=new Intent(getActivity(),ShopDetailActivity.class);
				intent.putExtra("id", trueDatas.get(position).getProductId());
				getActivity().startActivity(intent);
			}
		});
		
		// The select-all logic lives in onClick; this listener also fires on the setChecked calls
		// in onSelectChange and onResume, so it is kept empty to avoid recomputing the selection
		// there.
		selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
		selectAll.setOnClickListener(this);

		// The lists are created before the adapters and before postData, so the callbacks and the
		// response handler never see null lists.
		datas = new ArrayList<ManifestProductBean>();
		trueDatas = new ArrayList<ManifestProductBean>();
		overTimeDatas = new ArrayList<ManifestProductBean>();
		selectDatas= new ArrayList<ManifestProductBean>();
		
		// Every getActivity() cast here assumes the host extends VelvetiaBaseActivity, which provides
		// spUtil, client and the loading and toast helpers.
		adapter = new ManifestAdapter(getActivity(), ((VelvetiaBaseActivity)getActivity()).spUtil, null, this);
		bottomAdapter = new ManifestBottomAdapter(getActivity(), ((VelvetiaBaseActivity)getActivity()).spUtil, null);
		bottomLv.setAdapter(bottomAdapter);
		swipeListview.setAdapter(adapter);
		
		// The first fetch happens here, and isFirst is set afterwards so that onResume refetches
		// from then on.
		postData();
		isFirst = 1;
		return v;
	}

	/**
	 * 清空历史记录
	 */
	private void clearHistory() {
		((VelvetiaBaseActivity)getActivity()).showLoading();
		RequestParams params=new RequestParams();
		params.put("userId", ((VelvetiaBaseActivity)getActivity()).spUtil.getUserInfo().getId());
		params.put("sign", ((VelvetiaBaseActivity)getActivity()).spUtil.getUserInfo().getSign());
		// substring(1) drops the leading comma; onClick calls this only when overTimeDatas is
		// non-empty, so historyIds holds at least one ",id" entry.
		params.put("productIds", historyIds.substring(1));
		params.put("type", 2);
		((VelvetiaBaseActivity)getActivity()).client.delete(getActivity(), cartUrl, null,params ,
				 new AsyncHttpResponseHandler(){

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String result=new String(responseBody);
						Log.e("deleteresult", result);
						try {
							JSONObject jsonObject=new JSONObject(result);
							// On code 1, the expired list is emptied in place and the clear
							// controls are hidden; on any other code the server's msg is shown. A
							// JSONException is only printed, and hideLoading still runs.
							if(jsonObject.getInt("code") ==1){
								((VelvetiaBaseActivity)getActivity()).showToast("删除成功");
								overTimeDatas.clear();
								bottomAdapter.setDatas(overTimeDatas);
								clear.setVisibility(View.GONE);
								clearTop.setVisibility(View.GONE);
							}else{
								((VelvetiaBaseActivity)getActivity()).showToast(jsonObject.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						((VelvetiaBaseActivity)getActivity()).hideLoading();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						((VelvetiaBaseActivity)getActivity()).hideLoading();
						((VelvetiaBaseActivity)getActivity()).showNoNetToast();
					}
				});
	}

	/**
	 * 删除某一项
	 * @param position
	 */
	private void postDelete(final int position) {
		((VelvetiaBaseActivity)getActivity()).showLoading();
		RequestParams params=new RequestParams();
		params.put("userId", ((VelvetiaBaseActivity)getActivity()).spUtil.getUserInfo().getId());
		params.put("sign", ((VelvetiaBaseActivity)getActivity()).spUtil.getUserInfo().getSign());
		// The DELETE request names the product at the swiped row and uses the same type value as
		// clearHistory.
		params.put("productIds", trueDatas.get(position).getProductId());
		params.put("type", 2);
		((VelvetiaBaseActivity)getActivity()).client.delete(getActivity(), cartUrl, null,params ,
				 new AsyncHttpResponseHandler(){

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String result=new String(responseBody);
						Log.e("deleteresult", result);
						try {
							JSONObject jsonObject=new JSONObject(result);
							if(jsonObject.getInt("code") ==1){
								((VelvetiaBaseActivity)getActivity()).showToast("删除成功");
								// The totals are adjusted before the row is removed, because after
								// remove(position) that index points to the next item. For
								// example, a selected row with num 2 and price 5 lowers totalPrice
								// by 10 and selectCount by 1.
								if(trueDatas.get(position).isSelect()){
									selectDatas.remove(trueDatas.get(position));
									selectCount--;
									totalPrice = totalPrice - trueDatas.get(position).getNum() * trueDatas.get(position).getPrice();
									updateOrderInfo();
								}
								trueDatas.remove(position);
								adapter.setDatas(trueDatas);
								// Removing the last buyable row switches to the empty panel and
								// loads recommendations, matching what postData does for an empty
								// cart.
								if(trueDatas == null || trueDatas.size()<1){
									emptyLl.setVisibility(View.VISIBLE);
									getEmptyData();

								}
							}else{
								((VelvetiaBaseActivity)getActivity()).showToast(jsonObject.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						((VelvetiaBaseActivity)getActivity()).hideLoading();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						((VelvetiaBaseActivity)getActivity()).hideLoading();
						((VelvetiaBaseActivity)getActivity()).showNoNetToast();
					}
				});
	}

	/**
	 * 无商品的时候获取推荐的数据
	 */
	public void getEmptyData (){
		((VelvetiaBaseActivity)getActivity()).getByMallBase("/mall/java/goods/?page=1&type=1", null,new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String jsonStr =  new String(responseBody);
				Log.e("getEmptyData", jsonStr);
				EmptyProductBean emptyBean = new Gson().fromJson(jsonStr, new TypeToken<EmptyProductBean>(){}.getType());
				// Slots change only when the response code is 1; any other code leaves the
				// recommendation views as they were.
				if(emptyBean.getCode() == 1){
					// Product 0 fills slot one and product 1 fills slot two when present; any
					// further products are ignored.
					if(emptyBean.getProducts() != null && emptyBean.getProducts().size() >=1){
						rlGuess.setVisibility(View.VISIBLE);
						llEmptyOut1.setVisibility(View.VISIBLE);
						final HotProductBean hotProductBean = emptyBean.getProducts().get(0);
						GameApplication.loadImage(getActivity(), hotProductBean.getProduct().getPic(), ivEmpty1, R.drawable.bg_failed_square_512);
						tvEmptyName1.setText(hotProductBean.getProduct().getpName());
						// The percentage is (total - surplus) / total, rounded half-even to two
						// decimals and then multiplied by 100. For example, total 200 and surplus
						// 50 give 0.75, which becomes 75; total 3 and surplus 2 give 0.33, which
						// becomes 33.
						BigDecimal hasTotal = BigDecimal.valueOf(hotProductBean.getTotalNum() - hotProductBean.getSurplusNum());
						BigDecimal total = BigDecimal.valueOf(hotProductBean.getTotalNum());
						int pb = hasTotal.divide(total, 2, BigDecimal.ROUND_HALF_EVEN).multiply(BigDecimal.valueOf(100)).intValue();
						pbEmpty1.setSecondaryProgress(pb);
						tvEmptyProgress1.setText("开奖进度："+pb+"%");
						llEmptyOut1.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View v) {
								Intent intent=new Intent(getActivity(),ShopDetailActivity.class);
								// Opens the product detail using this bean's id as the "id" extra.
								intent.putExtra("id", hotProductBean.getId());
								getActivity().startActivity(intent);	
							}
						});
						if(emptyBean.getProducts().size()>1){
							llEmptyOut2.setVisibility(View.VISIBLE);
							final HotProductBean hotProductBean2 = emptyBean.getProducts().get(1);
							GameApplication.loadImage(getActivity(), hotProductBean2.getProduct().getPic(), ivEmpty2, R.drawable.bg_failed_square_512);
							tvEmptyName2.setText(hotProductBean2.getProduct().getpName());
							BigDecimal hasTotal2 = BigDecimal.valueOf(hotProductBean2.getTotalNum() - hotProductBean2.getSurplusNum());
							BigDecimal total2 = BigDecimal.valueOf(hotProductBean2.getTotalNum());
							int pb2 = hasTotal2.divide(total2, 2, BigDecimal.ROUND_HALF_EVEN).multiply(BigDecimal.valueOf(100)).intValue();
							pbEmpty2.setSecondaryProgress(pb2);
							tvEmptyProgress2.setText("开奖进度："+pb2+"%");
							llEmptyOut2.setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View v) {
									Intent intent=new Intent(getActivity(),ShopDetailActivity.class);
									intent.putExtra("id", hotProductBean2.getId());
									getActivity().startActivity(intent);
								}
							});
							}else{
								// INVISIBLE keeps slot two's layout space, so slot one keeps its
								// place when only one product comes back.
								llEmptyOut2.setVisibility(View.INVISIBLE);
							}
					}else{
						rlGuess.setVisibility(View.GONE);
						llEmptyOut1.setVisibility(View.GONE);
						llEmptyOut2.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				((ManifestActivity)getActivity()).showNoNetToast();
				rlGuess.setVisibility(View.GONE);
				llEmptyOut1.setVisibility(View.GONE);
				llEmptyOut2.setVisibility(View.GONE);
			}
			});
	}

	public void postData() {
		((VelvetiaBaseActivity) getActivity()).showLoading();
		RequestParams params = new RequestParams();
		// userId and sign come from the stored user info and go with every cart request.
		params.put("userId", ((VelvetiaBaseActivity) getActivity()).spUtil.getUserInfo().getId());
		params.put("sign", ((VelvetiaBaseActivity) getActivity()).spUtil.getUserInfo().getSign());
		Log.e("userid", String.valueOf(((VelvetiaBaseActivity) getActivity()).spUtil.getUserInfo().getId()));
		((VelvetiaBaseActivity)getActivity()).client.get(getActivity(), cartUrl, params ,
				 new AsyncHttpResponseHandler(){

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String result = new String(responseBody);
						Log.e("result", result);
						ManifestResultBean manifestBean = new Gson().fromJson(result, new TypeToken<ManifestResultBean>(){}.getType());
						if(manifestBean.getCode() == 1){
							datas = manifestBean.getProducts();
							footView.setVisibility(View.VISIBLE);
							// Both lists are cleared before partitioning so a refetch does not
							// append duplicates.
							overTimeDatas.clear();
							trueDatas.clear();
							if(datas != null && datas.size()>0){
									for(ManifestProductBean bean :datas){
										// A surplus of 0 or less moves the item to the expired
										// footer; for example, surplus 3 stays buyable.
										if(bean.getSurplus() < 1){
											overTimeDatas.add(bean);
										}else{
											trueDatas.add(bean);
										}
									}

								historyIds = "";
								// With expired product ids 7 and 9 this produces ",7,9".
								for(ManifestProductBean pBean :overTimeDatas){
									historyIds = historyIds +","+pBean.getProductId();
								}
								// The clear button and its header are shown only when at least one
								// expired item exists.
								if(overTimeDatas != null && overTimeDatas.size()>=1){
								clear.setVisibility(View.VISIBLE);
								clearTop.setVisibility(View.VISIBLE);
								}else{
									clear.setVisibility(View.GONE);
									clearTop.setVisibility(View.GONE);
								}
								// The empty panel depends only on buyable items, so a cart holding
								// only expired items still shows the empty panel and the
								// recommendations.
								if(trueDatas != null && trueDatas.size()>0){
									emptyLl.setVisibility(View.GONE);
								}else{
									emptyLl.setVisibility(View.VISIBLE);
									getEmptyData();
								}
							}else{
									clear.setVisibility(View.GONE);
									clearTop.setVisibility(View.GONE);
								emptyLl.setVisibility(View.VISIBLE);
									getEmptyData();
							}
							// Both adapters are refreshed after partitioning. A response code
							// other than 1 skips this and keeps the previous rows, showing the
							// empty panel without loading recommendations.
							adapter.setDatas(trueDatas);
							bottomAdapter.setDatas(overTimeDatas);
						}else{
							((VelvetiaBaseActivity) getActivity()).showToast(manifestBean.getMsg());
							emptyLl.setVisibility(View.VISIBLE);
						}
						((VelvetiaBaseActivity) getActivity()).hideLoading();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						((VelvetiaBaseActivity) getActivity()).showNoNetToast();
						((VelvetiaBaseActivity)getActivity()).hideLoading();
						// A failed fetch shows the empty panel and still tries to load
						// recommendations.
						emptyLl.setVisibility(View.VISIBLE);
						getEmptyData();
					}});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//清空历史记录
		case R.id.manifest_bottom_clear:
			// This guard keeps clearHistory from running with an empty historyIds.
			if(overTimeDatas != null && overTimeDatas.size()>0){
				clearHistory();
			}
			break;
		//选中所有
		case R.id.manifest_select_all:
			if(trueDatas != null && trueDatas.size()>0){
				// A CheckBox toggles itself before its click listener runs, so isChecked already
				// holds the new state here.
				if(selectAll.isChecked()){
					// The totals are rebuilt from zero rather than added to, so earlier single
					// selections are not counted twice. For example, items (num 1, price 10) and
					// (num 2, price 3) give totalPrice 16 and selectCount 2.
					totalPrice = 0;
					selectCount = 0;
					selectDatas.clear();
					for(ManifestProductBean bean :trueDatas){
						bean.setSelect(true);
						selectCount++;
						totalPrice =totalPrice+ bean.getNum()*bean.getPrice();
						selectDatas.add(bean);
					}
					updateOrderInfo();
					adapter.setDatas(trueDatas);
				}else{
					totalPrice = 0;
					selectCount = 0;
					selectDatas.clear();
					for(ManifestProductBean bean :trueDatas){
						bean.setSelect(false);
					}
					updateOrderInfo();
					adapter.setDatas(trueDatas);
				}
			}
			break;
		//点击结算按钮
		case R.id.manifest_submmit:
			// Checkout needs at least one selected item; the selection is sent as the JSON "json"
			// extra and started for a result with request code 1 through the host activity.
			if(selectCount == 0){
				((VelvetiaBaseActivity) getActivity()).showToast("请选择要购买的商品");
			}else{
				Intent intent = new Intent(getActivity(), OrderMakesureCartActivity.class);
				intent.putExtra("json", new Gson().toJson(selectDatas));
				((ManifestActivity)getActivity()).startActivityForResult(intent, 1);
			}
			break;
		}

	}

	private void postEditCount(final ManifestProductBean bean,final int newCount) {
		((VelvetiaBaseActivity) getActivity()).showLoading();
		RequestParams params = new RequestParams();
		params.put("userId", ((VelvetiaBaseActivity) getActivity()).spUtil.getUserInfo().getId());
		params.put("sign", ((VelvetiaBaseActivity) getActivity()).spUtil.getUserInfo().getSign());
		params.put("productId", bean.getProductId());
		params.put("num", newCount);
		((VelvetiaBaseActivity) getActivity()).client.put(cartUrl+"?userId="+((VelvetiaBaseActivity) getActivity()).spUtil.getUserInfo().getId()+"&sign="+((VelvetiaBaseActivity) getActivity()).spUtil.getUserInfo().getSign()+"&productId="+bean.getProductId()+"&num="+newCount,
		new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				Log.e("result", result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getInt("code") == 1) {
						if (bean.isSelect()) {
							// The subtotal is swapped before setNum, because it reads the old num.
							// For example, num 2 changed to 3 at price 5 adds 5; unselected items
							// leave the total alone.
							totalPrice = totalPrice - bean.getNum() * bean.getPrice() + newCount * bean.getPrice();
							updateOrderInfo();
						}
						bean.setNum(newCount);
						adapter.setDatas(trueDatas);
					} else {
						((VelvetiaBaseActivity) getActivity()).showToast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				((VelvetiaBaseActivity) getActivity()).hideLoading();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				((VelvetiaBaseActivity) getActivity()).hideLoading();
				((VelvetiaBaseActivity) getActivity()).showNoNetToast();
			}
		});

	}

	@Override
	public void onEditCountListener(int position, boolean isPlus){
		// The position comes from the adapter and indexes trueDatas.
		ManifestProductBean bean = trueDatas.get(position);
		int surplus = bean.getSurplus();
		// Increasing is refused once num reaches the product's surplus; for example, surplus 3
		// with num 3 shows the upper-limit dialog.
		if(bean.getNum() >= surplus && isPlus){
			TipDialog dialog = new TipDialog(getActivity());
			dialog.setContent("已达到可购买数量上限");
			dialog.show();
			return;
		}

		// Decreasing stops at 1; removing an item goes through swipe-delete instead.
		if(bean.getNum() == 1 && !isPlus){
			TipDialog dialog = new TipDialog(getActivity());
			dialog.setContent("已达到可购买数量下限");
			dialog.show();
			((VelvetiaBaseActivity)getActivity()).showToast("已达到可购买数量下限");
			return;
		}
		// Only num ± 1 is requested; the bean keeps its old num until postEditCount gets code 1.
		postEditCount(trueDatas.get(position), isPlus ? bean.getNum() + 1 : bean.getNum() - 1);
	}

	@Override
	public void onSelectChange(boolean isSelected, int position) {
		ManifestProductBean productBean = trueDatas.get(position);
		int shopCount = trueDatas.size();
		// The selection is updated one step at a time, by adding or removing this row's num *
		// price.
		if(isSelected){
			selectDatas.add(productBean);
			selectCount++;
			totalPrice = totalPrice+productBean.getNum() * productBean.getPrice();
		}else{
			selectDatas.remove(productBean);
			selectCount--;
			totalPrice = totalPrice-productBean.getNum() * productBean.getPrice();
		}

		// Select-all is checked only when every buyable row is selected. setChecked does not
		// trigger onClick, so the select-all loop does not run again.
		if(selectCount == shopCount){
			selectAll.setChecked(true);
		}

		if(selectCount < shopCount){
			selectAll.setChecked(false);
		}
		
		updateOrderInfo();
	}

	@Override
	public void onEditCount(int position, int Counts) {
		// A typed count is sent as is; the plus and minus bounds in onEditCountListener are not
		// checked on this path.
		postEditCount(trueDatas.get(position), Counts);
	}
	/**
	 * Shows the selected item count and totalPrice followed by "元", with the price formatted as
	 * HTML through StringUtil.getHtmlString.
	 */
	public void updateOrderInfo() {
		if(selectDatas != null){
			count =selectDatas.size();
		}
		orderInfo.setText(TextUtils.concat("共"+count+"件商品总计", Html.fromHtml(StringUtil.getHtmlString("d7333333", totalPrice + "元"))));
	}

	@Override
	public void onResume() {
		super.onResume();
		// A refetch can reorder or drop rows, so the selection, totals and select-all box are
		// cleared before postData runs.
		if(isFirst == 1){
			if(selectDatas !=null)
			{
				selectDatas.clear();
			}
			selectCount = 0;
			totalPrice = 0;
			selectAll.setChecked(false);
			updateOrderInfo();
			postData();
		}
		// Page tracking starts here and is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("CartFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CartFragment");
	}
}
