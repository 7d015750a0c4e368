/*
 * Binds game strategy articles to rows with a cover image, a title and a creation time, using the
 * standard inflate-once, tag-a-holder reuse pattern.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GameStrategyBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class GameStrategyAdapter extends VelvetiaBaseAdapter<GameStrategyBean.DataBean> {
    public GameStrategyAdapter(Context mContext, GameSharePerfermance spUtil, List<GameStrategyBean.DataBean> gameStrategyBeen) {
        super(mContext, spUtil, gameStrategyBeen);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created only when a row is first inflated. Recycled rows get it back from
        // the tag, so findViewById runs once per row view.
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_game_strategy, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, so a recycled row keeps nothing from its previous
        // article. A failed cover load shows the square placeholder.
        GameStrategyBean.DataBean mGameStrategyBean = mList.get(position);
        mViewHolder.text_strategy_title.setText(mGameStrategyBean.getTitle());
        mViewHolder.text_strategy_date.setText(mGameStrategyBean.getCreate_time());
        GameApplication.loadImage(mContext,mGameStrategyBean.getTop_image(),mViewHolder.img_strategy_cover,R.drawable.bg_failed_square_128);
        return convertView;
    }


    /**
     * Holds the three views a strategy row fills.
     */
    public class ViewHolder {
        private ImageView img_strategy_cover;
        private TextView text_strategy_title, text_strategy_date;

        public ViewHolder(View view) {
            img_strategy_cover = (ImageView) view.findViewById(R.id.img_cover_strategy);
            text_strategy_title = (TextView) view.findViewById(R.id.text_strategy_title);
            text_strategy_date = (TextView) view.findViewById(R.id.text_strategy_date);
        }

    }
}
