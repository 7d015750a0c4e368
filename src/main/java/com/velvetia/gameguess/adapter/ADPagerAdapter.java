/*
 * Pages through a fixed list of image urls, building one ImageView per page when the pager asks
 * for it and removing it when the pager drops it. The list is given once in the constructor and
 * has no setter.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;

import java.util.List;

/**
 * 商品详情顶部的图片轮播: one picture per url
 */
public class ADPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> imageUrls;

    public ADPagerAdapter(Context context, List<String> imageUrls) {
        mContext = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of a crash.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A failed load shows the square placeholder instead.
        GameApplication.loadImage(mContext, imageUrls.get(position), iv, R.drawable.bg_failed_square_512);
        container.addView(iv);
        // The ImageView itself is the page key, which is why isViewFromObject compares by
        // identity.
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
