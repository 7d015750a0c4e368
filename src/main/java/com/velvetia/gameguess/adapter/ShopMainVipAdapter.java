/*
 * Pages through banner ads in a ViewPager, one freshly inflated view per page, showing the banner
 * text and image. A tap either opens a web detail screen or routes a prefixed id to the hosting
 * AdsDataBaseActivity's game, product or gift detail. instantiateItem adds the view to the
 * container and returns that view as the page key; isViewFromObject and destroyItem depend on
 * this.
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
import com.velvetia.gameguess.mode.TitleAdsBean;

import java.util.ArrayList;
import java.util.List;

public class ShopMainVipAdapter extends PagerAdapter {
    private Context mContext;
    private List<TitleAdsBean> datas;
    private AdsDataBaseActivity activity;

    public ShopMainVipAdapter(Context context) {
        mContext = context;
        // The context must be an AdsDataBaseActivity, because banner taps call its goGameDetail,
        // goShopDetail and goGiftDatail methods.
        activity = (AdsDataBaseActivity) context;
        datas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // setDatas stores whatever list it is given, including null, so the count falls back to 0.
        return datas == null?0:datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public void setDatas(List<TitleAdsBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_ads, null);
        final TitleAdsBean bean = datas.get(position);
        TextView title = (TextView) view.findViewById(R.id.tv_item_ads);
        ImageView pic = (ImageView) view.findViewById(R.id.iv_item_ads);
        title.setText(bean.getBannerInstruce());
        GameApplication.loadImage(mContext, bean.getPath(), pic, R.drawable.bg_failed_rectangle_480);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jump type 1 opens NewsDetailActivity with clickPath as "url". Type 2 strips a
                // prefix and parses the rest as a long, so "game:42" calls goGameDetail(42). A
                // non-numeric remainder makes parseLong throw NumberFormatException. Other types
                // and unmatched prefixes do nothing.
                switch (bean.getJumpType()) {
                    case 1:
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("url", bean.getClickPath());
                        mContext.startActivity(intent);
                        break;
                    case 2:
                        String path = bean.getClickPath();
                        if (path.startsWith("game:")) {
                            long id = Long.parseLong(path.replaceAll("game:", ""));
                            activity.goGameDetail(id);
                        } else if (path.startsWith("product:")) {
                            long id = Long.parseLong(path.replaceAll("product:", ""));
                            activity.goShopDetail(id);
                        } else if(path.startsWith("gift:")){
                            long id = Long.parseLong(path.replaceAll("gift:", ""));
                            activity.goGiftDatail(id);
                        }
                        break;
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as the page key.
        container.removeView((View) object);
    }
}
