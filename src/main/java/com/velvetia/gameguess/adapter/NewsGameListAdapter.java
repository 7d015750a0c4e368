/*
 * Binds a game list in which each row shows the game's logo and name. The count and the items come
 * from the base adapter's list, and getCount only delegates to it.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.NewsGameListBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class NewsGameListAdapter extends VelvetiaBaseAdapter<NewsGameListBean.DataBean> {

    public NewsGameListAdapter(Context mContext, GameSharePerfermance spUtil, List<NewsGameListBean.DataBean> datas) {
        super(mContext, spUtil, datas);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_info_hlist, null);
            // The holder lives in the row's tag so recycled rows skip the view lookups.
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        NewsGameListBean.DataBean dataBean = mList.get(position);
        String imgPath = dataBean.getLogo();
        // The logo path is passed to the image loader as the bean returns it, along with a
        // drawable for the failed case.
        GameApplication.loadImage(mContext, imgPath, holder.iv, R.drawable.bg_failed_square_256);
        holder.text.setText(dataBean.getName());
        return convertView;
    }

    private class Holder {
        private ImageView iv;
        private TextView text;

        public Holder(View view) {
            iv = (ImageView) view.findViewById(R.id.img_info_game);
            text = (TextView) view.findViewById(R.id.text_info_game_name);
        }
    }
}
