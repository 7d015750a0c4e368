/*
 * Pages a banner carousel from a list of MainBinner items set through setDatas. instantiateItem
 * inflates each page fresh and shows the item's name and image. On tap, a page either opens a news
 * page or asks the hosting AdsDataBaseActivity to open a game, product, gift or guess detail page.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.AdsDataBaseActivity;
import com.velvetia.gameguess.activity.game.NewsDetailActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.HomeResultBean.MainBinner;
import com.velvetia.gameguess.util.UMENUtil;

import java.util.List;

public class MainBinnerAdapter extends PagerAdapter {
	private List<MainBinner> datas;
	private Context mContext;
	private AdsDataBaseActivity activity;

	/**
	 * The context is cast to AdsDataBaseActivity, so the adapter must be created with that
	 * activity, whose detail methods handle banner taps.
	 */
	public MainBinnerAdapter(Context mContext) {
		this.mContext = mContext;
		this.activity = (AdsDataBaseActivity) mContext;
	}

	@Override
	public int getCount() {
		// Before setDatas is called, or after it is given null, the pager has no pages.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is the inflated view itself: instantiateItem returns it and destroyItem
		// removes it.
		return view.equals(object);
	}

	public void setDatas(List<MainBinner> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_ads, null);

		final MainBinner binner = datas.get(position);

		TextView title = (TextView) view.findViewById(R.id.tv_item_ads);
		ImageView pic = (ImageView) view.findViewById(R.id.iv_item_ads);

		title.setText(binner.getName());
		GameApplication.loadImage(mContext, binner.getImgPath(), pic, R.drawable.bg_failed_rectangle_480);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Jump type 1 passes clickPath as the url extra to NewsDetailActivity. Type 2
				// reads it as prefix:id, so "game:42" loses its prefix, becomes id 42 and leads to
				// goGameDetail(42). Other types and unknown prefixes open nothing, but the banner
				// event below is logged on every tap.
				switch (binner.getJumpType()) {
					case 1:
						// 到新闻详情
						Intent intent = new Intent(mContext, NewsDetailActivity.class);
						intent.putExtra("url", binner.getClickPath());
						mContext.startActivity(intent);
						break;
					case 2:
						// 到详情
						String path = binner.getClickPath();
						long id = 0;
						if (path.startsWith("game:")) {
							id = Long.parseLong(path.replaceAll("game:", ""));
							activity.goGameDetail(id);
						} else if (path.startsWith("product:")) {
							id = Long.parseLong(path.replaceAll("product:", ""));
							activity.goShopDetail(id);
						} else if (path.startsWith("gift:")) {
							id = Long.parseLong(path.replaceAll("gift:", ""));
							activity.goGiftDatail(id);
						} else if (path.startsWith("guess:")) {
							id = Long.parseLong(path.replaceAll("guess:", ""));
							activity.goGuessDetail(id);
						}
						break;
				}
				UMENUtil.event_home_banner(mContext);
			}
		});

		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Rebuild every page after setDatas so titles, images and clicks follow the new data.
		return POSITION_NONE;
	}

}
