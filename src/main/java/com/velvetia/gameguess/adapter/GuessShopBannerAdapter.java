/*
 * Shows carousel ads as pager pages, each an ImageView that reports taps to an optional listener.
 * setData replaces the ads, and POSITION_NONE makes the pager rebuild every page afterwards, so no
 * old image is kept.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GuessShopResult;

import java.util.List;

/**
 * 商城首页轮播: one image page per carousel ad; a tap hands the ad to the listener.
 */
public class GuessShopBannerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Stays null until setData is called; getCount treats null as zero pages.
     */
    private List<GuessShopResult.CarouselAdsBean> mDatas;
    private OnBannerClickListener mListener;

    public GuessShopBannerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<GuessShopResult.CarouselAdsBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The bean is captured final so the page's click listener reports the ad that page was
        // built from.
        final GuessShopResult.CarouselAdsBean bean = mDatas.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A failed load shows the rectangular placeholder.
        GameApplication.loadImage(mContext, bean.getPath(), imageView, R.drawable.bg_failed_rectangle_720);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (mListener != null) {
                    mListener.onBannerClick(bean);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, so after setData the pager destroys and re-instantiates
        // all pages with the new ads instead of keeping stale images.
        return POSITION_NONE;
    }

    public interface OnBannerClickListener {
        void onBannerClick(GuessShopResult.CarouselAdsBean carouselAdsBean);
    }
}
