/*
 * Shows a shop home screen as a two-column grid, filled by a home request that returns carousel
 * ads, goods and categories, and extended by paged goods requests for one category. onResume sets
 * isResume and calls initData, which sends the home request; on success it either rebuilds all
 * three lists and resets page, or, on a resume after the first finished load, only updates the
 * score in the title bar. Pull-to-refresh reruns the home request, while load-more (a pull-up or
 * stopping at the list bottom) asks for the next category page and appends it. The flags
 * isFirstResume and isResume and the page counter are shared by these asynchronous callbacks.
 */
package com.velvetia.gameguess.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.AdsDataBaseActivity;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.game.GameRecommedWeb;
import com.velvetia.gameguess.activity.game.NewsDetailActivity;
import com.velvetia.gameguess.activity.shop.ActivityShopCate;
import com.velvetia.gameguess.activity.shop.PayWankerBActivity;
import com.velvetia.gameguess.activity.shop.ShopDetailActivity;
import com.velvetia.gameguess.adapter.GuessShopAdapter;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.interfaces.OnDjsFinishListener;
import com.velvetia.gameguess.mode.GuessShopGoods;
import com.velvetia.gameguess.mode.GuessShopResult;
import com.velvetia.gameguess.mode.OnShopMainAdapterCallbackListener;
import com.velvetia.gameguess.util.Utils;
import com.velvetia.gameguess.view.toast.VelvetiaToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ShoppingPageFragment extends BaseFragment implements View.OnClickListener,OnDjsFinishListener,OnShopMainAdapterCallbackListener,OnRefreshListener,OnLoadMoreListener{
	protected Activity mActivity;
	private ImageView openMenu;
	
	private SwipeToLoadLayout swipeToLoadLayout;
	private RecyclerView recyclerView;
	private List<GuessShopResult.GoodsListBean> goodsDatas;
	private List<GuessShopResult.CarouselAdsBean> pagerDatas;
	private List<GuessShopResult.PropListBean> categoryDatas;
	/**
	 * Category id that onLoadMore passes to getCateList; it starts at 0 and no shown code changes
	 * it.
	 */
	private int currentCate = 0;
	/**
	 * Next page number sent by getCateList; a successful home load sets it to 2 and each non-empty
	 * category page adds one.
	 */
	private int page = 1;
	private GuessShopAdapter mAdapter;
	private TextView mScore;
	/**
	 * Cleared only at the end of a successful home response, so after a failure the next attempt
	 * again uses the first-load path.
	 */
	private boolean isFirstResume = true;
	/**
	 * Set by onResume and cleared in the home success handler, so that handler can tell a resume
	 * reload from a refresh or retry.
	 */
	private boolean isResume = false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// initView and setListener both read this inflated view, and setListener uses openMenu and
		// mAdapter created in initView, so the order matters.
		view = inflater.inflate(R.layout.fragment_guess_shop, container, false);
		
		initView();
		setListener();
		return view;
	}

	public void initView() {
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(R.string.guess_shop_title_text);
		mScore = (TextView) view.findViewById(R.id.title_right_text);
		openMenu = (ImageView) view.findViewById(R.id.iv_toggle_user);

        // This is the same view as mScore, so tapping the score opens the pay screen through
        // onClick.
        TextView rightText = (TextView)view.findViewById(R.id.title_right_text);
        rightText.setOnClickListener(this);

		swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.guess_shop_swipetoloadlayout);
		recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
		recyclerView.setLayoutManager(layoutManager);

		goodsDatas = new ArrayList<>();
		pagerDatas = new ArrayList<>();
		categoryDatas = new ArrayList<>();
		mAdapter = new GuessShopAdapter(getActivity());
		recyclerView.setAdapter(mAdapter);
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);

		// Trigger load-more once scrolling stops at the bottom of the list
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// canScrollVertically with direction 1 is false when the list cannot move further
				// down, so an idle list at its end enters the same load-more state as a pull-up.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)){
					swipeToLoadLayout.setLoadingMore(true);
				}
			}
		});
	}

	public void resetScore(){
		mScore.setText("0");
	}

	public void setListener() {
		openMenu.setOnClickListener(this);

		mAdapter.setOnItemClickListener(new GuessShopAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(GuessShopResult.GoodsListBean bean,RecyclerView.ViewHolder holder) {
				Intent intent = new Intent(getActivity(),ShopDetailActivity.class);
				intent.putExtra("productId", String.valueOf(bean.getId()));
				// Scales the next screen up from the centre of the tapped cell, starting at zero
				// size; the options bundle is only passed on API 16 and later.
				ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(holder.itemView, holder.itemView.getWidth()  / 2, holder.itemView.getHeight() / 2, 0, 0);
				if (Build.VERSION.SDK_INT >= 16) {
					startActivity(intent, options.toBundle());
				} else {
					startActivity(intent);
				}
			}
		});

		mAdapter.setOnBannerClickListener(new GuessShopAdapter.OnBannerClickListener() {
			@Override
			public void onBannerClick(GuessShopResult.CarouselAdsBean adsBean) {
				// Type 1 opens clickPath as a web page; type 2 strips the "goods:" prefix, so
				// "goods:42" opens product "42"; any other type does nothing.
				if (adsBean.getJumpType() == 1) {
					skipToUrl(adsBean.getClickPath());
				} else if (adsBean.getJumpType() == 2) {
					skipToGoodsDetail(adsBean.getClickPath().replace("goods:",""));
				}
			}
		});

		mAdapter.setOnCateClickListener(new GuessShopAdapter.OnCateClickListener() {
			@Override
			public void onCateListener(GuessShopResult.PropListBean bean) {
				Intent intent = new Intent(getActivity(), ActivityShopCate.class);
				intent.putExtra("cateId", bean.getId());
				intent.putExtra("cateName", bean.getName());
				startActivity(intent);
			}
		});
	}

	public void skipToGoodsDetail(String id) {
		Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
		intent.putExtra("productId", id);
		startActivity(intent);
	}

	private void skipToUrl(String image_src) {
		// A null or empty address opens nothing.
		if (!TextUtils.isEmpty(image_src)) {
			Intent intent = new Intent(getActivity(), GameRecommedWeb.class);
			intent.putExtra("url", image_src);
			startActivity(intent);
		}
	}

	public void initData() {
		getInitResult(false);
	}

	/**
	 * isPullDown is true only from onRefresh, where the swipe layout already shows its own
	 * indicator; otherwise the first load shows no-data view type 7 and later loads show the
	 * loading view.
	 */
	private void getInitResult(final boolean isPullDown){
		if (!isPullDown) {
			if (isFirstResume) {
				showNoDataView(swipeToLoadLayout,7,false);
			} else {
				showLoading();
			}
		}

		RequestParams params = new RequestParams();
		params.add("userId",String.valueOf(spUtil.getUserInfo().getId()));
		params.add("sign",spUtil.getUserInfo().getSign());
		getByMallBase("/mall/java/goodsHome/",params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Decodes the body with the platform default charset.
				String json = new String(responseBody);
				GuessShopResult bean = new Gson().fromJson(json,GuessShopResult.class);
				// Only code 1 counts as success; any other code shows no-data view type 1 and a
				// toast.
				if (bean.getCode() == 1) {
					hideNoDataView(swipeToLoadLayout);
					mScore.setText(Utils.getScore(bean.getPt_coin()));

					// On a later resume only the score is refreshed
					if (!isFirstResume && isResume) {
						isResume = false;
						pullDownFinish(isPullDown);
						return;
					}
					isResume = false;

					// When all three lists are empty, page and the adapter's lists are left as
					// they were.
					if (bean.getCarouselAds().size() <= 0 && bean.getGoodsList().size() <= 0 && bean.getPropList().size() <= 0) {
						showNoDataView(swipeToLoadLayout, 1, false);
					} else {
						// The home response stands for the first page of goods, so the next
						// load-more asks for page 2.
						page = 2;
						goodsDatas.clear();
						pagerDatas.clear();
						categoryDatas.clear();
						goodsDatas.addAll(bean.getGoodsList());
						pagerDatas.addAll(bean.getCarouselAds());
						categoryDatas.addAll(bean.getPropList());

						mAdapter.setList(goodsDatas,pagerDatas,categoryDatas);
					}
				} else {
					showNoDataView(swipeToLoadLayout,1,false);
					showToast("网络异常");
				}
				pullDownFinish(isPullDown);
				// The failure handler leaves this flag true, so the next load again shows the type
				// 7 view instead of the loading view.
				if (isFirstResume) {
					isFirstResume = false;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				resetScore();
				pullDownFinish(isPullDown);
				showNoDataView(swipeToLoadLayout,5,false);
				showToast("网络异常");
			}
		});
	}

	/**
	 * Stops the indicator that getInitResult started: the loading view for a normal load, the
	 * refresh spinner for a pull-down.
	 */
	private void pullDownFinish(boolean isPullDown){
		if (!isPullDown) {
			hideLoading();
		} else {
			swipeToLoadLayout.setRefreshing(false);
		}
	}

	/**
	 * isChange replaces the adapter's goods instead of appending them; isPullhUp picks which
	 * indicator pullUpFinish stops. page is read when the request is built and changes only on a
	 * non-empty success.
	 */
	public void getCateList(final boolean isChange,final boolean isPullhUp,int cateId){
		RequestParams params = new RequestParams();
		params.add("page", String.valueOf(page));
		getByMallBase("/mall/java/goods/property/" + cateId, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				GuessShopGoods bean = new Gson().fromJson(json, GuessShopGoods.class);
				if (bean.getCode() == 1) {
					if (isChange) {
						mAdapter.changeGoods(bean.getGoodsList());
					} else {
						mAdapter.appendGoods(bean.getGoodsList());
					}

					// Example: page 2 returns ten items, so page becomes 3; if page 3 is empty,
					// page stays 3 and a toast says there is no more data.
					if (bean.getGoodsList().size() > 0) {
						page++;
					} else {
						VelvetiaToast velvetiaToast = VelvetiaToast.makeText(getActivity(),"没有更多数据啦~",Toast.LENGTH_LONG);
						velvetiaToast.show();
					}
				}
				pullUpFinish(isPullhUp);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A failure only stops the indicator, so the same page is requested on the next
				// load-more.
				pullUpFinish(isPullhUp);
			}
		});
	}

	/**
	 * A pull-up stops the swipe layout's load-more spinner; any other caller has its loading view
	 * hidden.
	 */
	private void pullUpFinish(boolean isPullhUp) {
		if (!isPullhUp) {
			hideLoading();
		} else {
			swipeToLoadLayout.setLoadingMore(false);
		}
	}

	@Override
	public void onLoadMore() {
		getCateList(false,true,currentCate);
	}

	@Override
	public void onRefresh() {
		getInitResult(true);
	}

	@Override
	public void onNoDataClick() {
		super.onNoDataClick();
		initData();
	}

	private void postListData(){

	}

	private void postData(){

	}

	@Override
	public void addToManifest(int type){

	}

	public void goDetail(long jc_id){
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_toggle_user:
				((NewMainActivity) getActivity()).menu.toggle(true);
				break;
			case R.id.title_right_text:
				// The pay screen opens only when checkIsLogin returns true.
				if (GameApplication.checkIsLogin(getActivity(),spUtil)) {
					Intent intent = new Intent(getActivity(),PayWankerBActivity.class);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Type 1 opens path as a news page; type 2 expects a "game:", "product:" or "gift:" prefix
	 * followed by a number, so "product:15" opens shop item 15 on the host, which must be an
	 * AdsDataBaseActivity. A non-numeric remainder makes parseLong throw NumberFormatException,
	 * and other prefixes do nothing.
	 */
	public void dealOnclick(int type,String path) {
		switch (type) {
			case 1://跳转新闻页面

				Intent intent = new Intent(mActivity, NewsDetailActivity.class);
				intent.putExtra("url", path);
				startActivity(intent);
				break;
			case 2://2.游戏，赠品，商品
				if (path.startsWith("game:")) {
					long id = Long.parseLong(path.replaceAll("game:", ""));
					((AdsDataBaseActivity)getActivity()).goGameDetail(id);
				} else if (path.startsWith("product:")) {
					long id = Long.parseLong(path.replaceAll("product:", ""));
					((AdsDataBaseActivity)getActivity()).goShopDetail(id);
				} else if (path.startsWith("gift:")) {
					long id = Long.parseLong(path.replaceAll("gift:", ""));
					((AdsDataBaseActivity)getActivity()).goGiftDatail(id);
				}
				break;
			default:
				break;
		}
	}

	private void tagToHot() {
	}

	private void tagToLess() {
	}

	private void tagToPrice() {
	}

	private void tagToNew() {
	}

	@Override
	public void onDjsFinish() {
	}

	@Override
	public void onResume() {
		super.onResume();
		isResume = true;
		initData();
	}
}
