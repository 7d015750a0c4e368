/*
 * Lists every gift package with its title, game name, content, remaining count, start time and
 * image, plus a claim button styled by whether the user already has the gift. Both taps open
 * GiftInfoActivity. The claim button does so only after a login check and with type 1. The row
 * itself does so without a check and with type 0, the game id and a title bundle. Rows are
 * recycled through a holder kept in the view tag.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.gift.GiftInfoActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.SpecialGame;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

/**
 * 全部 礼包列表
 */

public class WelfareLibByAllAdapter extends VelvetiaBaseAdapter<SpecialGame.GiftInfo> {

    private String titleName;

    public WelfareLibByAllAdapter(Context mContext, GameSharePerfermance spUtil, List<SpecialGame.GiftInfo> datas) {
        super(mContext, spUtil, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_welfare_library_by_all, null);
            convertView.setTag(new ViewHorlder(convertView));
        }
        ViewHorlder holder = (ViewHorlder) convertView.getTag();
        final SpecialGame.GiftInfo gift = mList.get(position);
        holder.tv_name.setText(gift.getTitle());
        holder.tv_type.setText(gift.getGame_name());
        holder.tv_content.setText(gift.getContent());
        holder.tv_num.setText("剩余：" + String.valueOf(gift.getSurplus()));
        // The start time is treated as seconds and multiplied by 1000L into milliseconds. It is
        // then formatted in the device's local time zone, with two spaces between date and time.
        String startTime = DateFormat.format("yyyy-MM-dd  kk:mm:ss", gift.getStartTime() * 1000L).toString();
        holder.tv_time.setText(startTime);
        GameApplication.loadImage(mContext, gift.getImage(), holder.iv_icon, R.drawable.bg_failed_rectangle_720);
        //领取状态: 0：未领取 ,1：已领取
        switch (gift.getIsget()) {
            // Enabled is set together with the background and text, so a claimed gift's button
            // ignores taps while an unclaimed one accepts them.
            case 0:
                holder.tv_get.setBackgroundResource(R.drawable.bg_red_button);
                holder.tv_get.setText("领取");
                holder.tv_get.setEnabled(true);
                break;
            case 1:
                holder.tv_get.setBackgroundResource(R.drawable.bg_gray_button);
                holder.tv_get.setText("已领取");
                holder.tv_get.setEnabled(false);
                break;
        }
        //领取礼包
        holder.tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkIsLogin decides whether the claim goes ahead. When it returns false,
                // nothing is started here.
                if (GameApplication.checkIsLogin(mContext, spUtil)) {
                    Intent intent = new Intent(mContext, GiftInfoActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("giftId", gift.getId());
                    // The gift object itself goes into the intent alongside its id. For putExtra
                    // to accept it, SpecialGame.GiftInfo must be a Serializable or Parcelable
                    // type.
                    intent.putExtra("gift", gift);
                    mContext.startActivity(intent);
                }

            }
        });
        //进入礼包详情
        holder.ll_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GiftInfoActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("giftId", gift.getId());
                // The game id is sent as a String. The title goes in a separate Bundle, which
                // putExtras merges into the intent under the key title.
                intent.putExtra("gameId", String.valueOf(gift.getGameid()));
                intent.putExtra("gift", gift);
                Bundle bundle = new Bundle();
                bundle.putString("title", gift.getGame_name());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views: ll_out is the whole row and tv_get is the claim button.
     */
    class ViewHorlder {
        private ImageView iv_icon;
        private TextView tv_name,tv_type, tv_content, tv_num, tv_get, tv_time;
        private LinearLayout ll_out;

        public ViewHorlder(View view) {
            ll_out = (LinearLayout) view.findViewById(R.id.ll_item_welfare_by_all_out);
            tv_name = (TextView) view.findViewById(R.id.tv_item_welfare_by_all_name);
            tv_type = (TextView) view.findViewById(R.id.tv_item_welfare_by_all_type);
            tv_content = (TextView) view.findViewById(R.id.tv_item_welfare_by_all_content);
            tv_get = (TextView) view.findViewById(R.id.tv_item_welfare_by_all_get);
            tv_num = (TextView) view.findViewById(R.id.tv_item_welfare_by_all_num);
            tv_time = (TextView) view.findViewById(R.id.tv_item_welfare_by_all_time);

            iv_icon = (ImageView) view.findViewById(R.id.iv_item_welfare_by_all_icon);
        }

    }
}
