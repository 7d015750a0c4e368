/*
 * Fills a grid of guess game categories, each with a rounded logo and a name. Tapping a cell opens
 * the category's list screen with that category's id, type and name.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.guess.GuessClassifyListActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GuessClassifyBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

/**
 * 竞猜游戏分类表格Adapter
 */
public class GuessClassifyGridAdapter extends VelvetiaBaseAdapter<GuessClassifyBean.DataBean.GamesBean> {
    /**
     * Holds the same context as the inherited mContext and is used only for the logo load.
     */
    private Context context;
    public GuessClassifyGridAdapter(Context mContext, GameSharePerfermance spUtil, List<GuessClassifyBean.DataBean.GamesBean> datas) {
        super(mContext, spUtil, datas);
        context= mContext;
    }

    /**
     * Delegates to the base count without changes.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cate, null);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        // The item is final so the click listener below can capture it. Because the listener is
        // set again on every bind, a recycled cell opens the category it shows now.
        final GuessClassifyBean.DataBean.GamesBean dataBean=mList.get(position);
        holder.item_cate_text.setText(dataBean.getName());
        // The same drawable is passed for both drawable arguments of the rounded-image load.
        GameApplication.loadRountImage(context,dataBean.getLogo(),holder.item_cate_img, R.drawable.bg_guess_list_icon,R.drawable.bg_guess_list_icon);
        holder.llOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen receives three extras: "id", "type" from the type id, and
                // "title" from the display name.
                Intent intent=new Intent(mContext, GuessClassifyListActivity.class);
                intent.putExtra("id",dataBean.getId());
                intent.putExtra("type",dataBean.getType_id());
                intent.putExtra("title",dataBean.getName());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private class Holder {
        public ImageView item_cate_img;
        public TextView item_cate_text;
        public LinearLayout llOut;

        public Holder(View view) {
            item_cate_img = (ImageView) view.findViewById(R.id.item_cate_img);
            item_cate_text = (TextView) view.findViewById(R.id.item_cate_text);
            llOut= (LinearLayout) view.findViewById(R.id.item_cate);
        }
    }
}
