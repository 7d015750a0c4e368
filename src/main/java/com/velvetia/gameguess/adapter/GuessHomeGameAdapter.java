/*
 * Feeds a game-banner pager that reports twenty times as many pages as there are banners, so the
 * same images come around again as the user scrolls. instantiateItem maps each pager position back
 * into the list with a modulo and stores that reduced index as the page tag for onClick. onClick
 * parses the banner's is_chain value. A value of 1 opens image_src as a web page, 2 passes
 * image_src as the match id to GuessDetailActivity, and any other value does nothing.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.game.GameRecommedWeb;
import com.velvetia.gameguess.activity.guess.GuessDetailActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.HomeGameBanner;

import java.util.ArrayList;
import java.util.List;

public class GuessHomeGameAdapter extends PagerAdapter implements View.OnClickListener {

    private Context mContext;
    private List<HomeGameBanner.DataBean.BannerBean> mDatas;

    public GuessHomeGameAdapter(Context context) {
        mContext = context;
        // Starting with an empty list makes getCount 0, so the pager requests no page before data
        // arrives.
        mDatas = new ArrayList<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, 3 banners give 60 pages, and page 47 maps to 47 % 3 = 2, the third banner.
        // An empty list never gets here, because getCount is then 0.
        position %= mDatas.size();
        HomeGameBanner.DataBean.BannerBean bannerBean = mDatas.get(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_game_banner, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_game_banner_img);
        GameApplication.loadImage(mContext, bannerBean.getImage(), imageView, R.drawable.bg_failed_rectangle_720);
        view.setOnClickListener(this);
        // The tag holds the reduced index, so onClick can use it directly on mDatas.
        view.setTag(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // A null list passed to setData gives 0 pages instead of throwing.
        return mDatas == null ? 0 : mDatas.size() * 20;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setData(List<HomeGameBanner.DataBean.BannerBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces the pager to drop and rebuild every page after setData.
        return POSITION_NONE;
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        HomeGameBanner.DataBean.BannerBean bannerBean = mDatas.get(pos);
        // is_chain is a string parsed to int, and a null or non-numeric value throws
        // NumberFormatException.
        int isChain = Integer.parseInt(bannerBean.getIs_chain());
        if (isChain == 1) {
            skipToUrl(bannerBean.getImage_src(), false);
        } else if (isChain == 2) {
            Intent intent = new Intent(mContext, GuessDetailActivity.class);
            intent.putExtra("id", bannerBean.getImage_src());
            mContext.startActivity(intent);
        }
    }


    private void skipToUrl(String image_src, boolean isNews) {
        if (!TextUtils.isEmpty(image_src)) {
            Intent intent = new Intent(mContext, GameRecommedWeb.class);
            intent.putExtra("url", image_src);
            mContext.startActivity(intent);
        }
    }
}
