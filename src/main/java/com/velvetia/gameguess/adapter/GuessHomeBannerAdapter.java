/*
 * Feeds a home-page banner pager from a list of BannerBean given through setData, with one
 * image-and-title page per banner. Each page uses this adapter as its click listener and carries
 * its position as its tag. onClick reads the tag back to find the banner, then routes on its goods
 * and match ids to a web page, GuessDetailActivity or ShopDetailActivity. getItemPosition returns
 * POSITION_NONE, so after setData the pager rebuilds every page instead of keeping pages built
 * from the old list.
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
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.game.GameRecommedWeb;
import com.velvetia.gameguess.activity.guess.GuessDetailActivity;
import com.velvetia.gameguess.activity.shop.ShopDetailActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GuessHomePageResult;

import java.util.List;

public class GuessHomeBannerAdapter extends PagerAdapter implements View.OnClickListener {

    private Context mContext;
    private List<GuessHomePageResult.DataBean.BannerBean> mDatas;

    public GuessHomeBannerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // mDatas is read without a null check. While it is null, getCount reports 0 pages, so the
        // pager asks for none.
        GuessHomePageResult.DataBean.BannerBean bannerBean = mDatas.get(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_ads, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_item_ads);
        TextView title = (TextView) view.findViewById(R.id.tv_item_ads);
        GameApplication.loadImage(mContext, bannerBean.getImage(), imageView, R.drawable.bg_failed_rectangle_720);
        title.setText(bannerBean.getImage_title());
        view.setOnClickListener(this);
        // The position is stored as an Integer, and onClick unboxes it with an int cast.
        view.setTag(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setData(List<GuessHomePageResult.DataBean.BannerBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        GuessHomePageResult.DataBean.BannerBean bannerBean = mDatas.get(pos);
        // Both ids arrive as strings and are parsed here. A null or non-numeric value throws
        // NumberFormatException.
        int goods_id = Integer.parseInt(bannerBean.getGoods_id());
        int match_id = Integer.parseInt(bannerBean.getMatch_id());
        // Both ids zero opens image_src as a link, only a nonzero match id opens the match, and
        // only a nonzero goods id opens the goods page. Both nonzero does nothing. For example,
        // goods "0" and match "15" start GuessDetailActivity with id "15".
        if (goods_id == 0 && match_id == 0){
            skipToUrl(bannerBean.getImage_src(), false);
        }else if (goods_id == 0 && match_id != 0){
            Intent intent = new Intent(mContext, GuessDetailActivity.class);
            intent.putExtra("id", bannerBean.getMatch_id());
            mContext.startActivity(intent);
        }else if (goods_id != 0 && match_id == 0){
            Intent intent = new Intent(mContext, ShopDetailActivity.class);
            // The goods screen takes its id as a long, unlike the match screen, which gets the raw
            // string.
            intent.putExtra("id", Long.valueOf(bannerBean.getGoods_id()));
            mContext.startActivity(intent);
        }
    }


    /**
     * Starts GameRecommedWeb with the link as extra "url", but only when the link is neither null
     * nor empty.
     */
    private void skipToUrl(String image_src, boolean isNews) {
        if (!TextUtils.isEmpty(image_src)) {
            Intent intent = new Intent(mContext, GameRecommedWeb.class);
            intent.putExtra("url", image_src);
            mContext.startActivity(intent);
        }
    }
}
