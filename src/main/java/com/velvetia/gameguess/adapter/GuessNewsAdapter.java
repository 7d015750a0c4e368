/*
 * Binds each news item of the guess home page to a row with an image, title, content, time, view
 * count and video marker. getView takes items from the adapter's own newsBeans field rather than
 * from the base class list. The view count arrives as a string, is parsed to int and formatted by
 * Utils.getFormatNumber, so a non-numeric count throws NumberFormatException. The play marker
 * shows only when the item has a non-empty video link.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GuessHomePageResult;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.util.Utils;

import java.util.List;

/**
 * 竞猜界面 首页资讯头条的适配
 */
public class GuessNewsAdapter extends VelvetiaBaseAdapter<GuessHomePageResult.DataBean.NewsBean> {

    private List<GuessHomePageResult.DataBean.NewsBean> newsBeans;
    private Context mContext;
    /**
     * Holds only the item from the most recent getView call and is overwritten on every bind.
     */
    private GuessHomePageResult.DataBean.NewsBean mNewsBean;

    public GuessNewsAdapter(Context mContext, GameSharePerfermance spUtil,
                            List<GuessHomePageResult.DataBean.NewsBean> newsBeans) {
        super(mContext, spUtil, newsBeans);
        this.newsBeans = newsBeans;
        this.mContext = mContext;
    }

    /**
     * 竞猜界面 首页资讯头条的适配
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Horlder mHolder;
        // The holder is built once per inflated row and then reused through the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_guess_news, null);
            mHolder = new Horlder(convertView);

            convertView.setTag(mHolder);
        } else {
            mHolder = (Horlder) convertView.getTag();
        }
        // Indexes newsBeans, the list passed to the constructor, by the row position.
        mNewsBean = newsBeans.get(position);
		/*1.新闻的头像*/
        GameApplication.loadImage(mContext, mNewsBean.getImage(), mHolder.newsImg, R.drawable.bg_failed_square_512);
        //2.新闻的标题
        mHolder.newsTitle.setText(mNewsBean.getTitle());
        //3.新闻的内容
        mHolder.newsContent.setText(mNewsBean.getContent());
        //4.新闻的时间
        mHolder.newsTime.setText(mNewsBean.getCreate_time());
        //5.新闻的被浏览次数

        mHolder.newsSee.setText(Utils.getFormatNumber(Integer.parseInt(mNewsBean.getOnclick_num())));

        //判断这个新闻是否有视频 是否需要显示视频文件的符号
        if (!TextUtils.isEmpty(mNewsBean.getVideo())) {
            // The marker is set in both branches, so a recycled row that showed it for a video
            // item hides it for a plain item.
            mHolder.marker.setVisibility(View.VISIBLE);
        } else {
            mHolder.marker.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * As a static nested class, the holder keeps no reference to the adapter.
     */
    static class Horlder {
        private ImageView newsImg;//新闻的图片
        private ImageView marker;//视频文件的标示符
        private TextView newsTitle;//新闻标题
        private TextView newsContent;//新闻的内容
        private TextView newsTime;//时间
        private TextView newsSee;//被浏览的次数

        public Horlder(View view) {
            newsImg = (ImageView) view.findViewById(R.id.item_guess_news_img);
            marker = (ImageView) view.findViewById(R.id.item_guess_news_img_play);
            newsTitle = (TextView) view.findViewById(R.id.item_guess_news_title);
            newsContent = (TextView) view.findViewById(R.id.item_guess_news_content);
            newsTime = (TextView) view.findViewById(R.id.item_guess_news_date);
            newsSee = (TextView) view.findViewById(R.id.item_guess_news_see);

        }
    }

}
