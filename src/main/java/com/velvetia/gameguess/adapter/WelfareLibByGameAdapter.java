/*
 * Shows the gift library by game as a grid of cells, each with the game's logo and Chinese name. A
 * tap opens WelfareLibraryByAllActivity for that game.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.gift.WelfareLibraryByAllActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GiftByGame;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

/**
 * 礼包库（按游戏）: 每格显示游戏图标和名字, 点击进入该游戏的礼包列表
 */
public class WelfareLibByGameAdapter extends VelvetiaBaseAdapter<GiftByGame.GameGift> {

    public WelfareLibByGameAdapter(Context mContext, GameSharePerfermance spUtil, List<GiftByGame.GameGift> datas) {
        super(mContext, spUtil, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when none can be reused; everything below runs on every
            // bind.
            convertView = inflater.inflate(R.layout.item_welfare_lib_by_game, null);
        }
        final GiftByGame.GameGift game = mList.get(position);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_item_welfare_by_game_icon);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_item_welfare_by_game_name);
        tv.setText(game.getGame_chinaese_name());
        // A failed load shows the small square placeholder.
        GameApplication.loadImage(mContext, game.getGame_logo(), iv, R.drawable.bg_failed_square_128);
        // The listener is set again on every bind, so a recycled cell opens the game it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WelfareLibraryByAllActivity.class);
                // Sends type 1, the game id as a string and the game name; the opened page reads
                // these extras.
                intent.putExtra("type", 1);
                intent.putExtra("gameId", String.valueOf(game.getGame_id()));
                intent.putExtra("gameName", game.getGame_chinaese_name());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
