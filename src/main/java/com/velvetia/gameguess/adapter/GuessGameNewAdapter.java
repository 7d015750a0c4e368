/*
 * Renders one row per GuessGame in a day's match list: the deadline, game name, match id, home and
 * guest team names, and round team icons. The background of the deadline label is picked from the
 * game's type. The bottom separator view is hidden on the last row only. Tapping the row's outer
 * layout starts GuessDetailActivity with the match id as extra "id". Rows are recycled through a
 * Holder kept in the view's tag, so each visual property has to be set again for every position.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.guess.GuessDetailActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GuessListNew;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class GuessGameNewAdapter extends VelvetiaBaseAdapter<GuessListNew.GuessListData.GuessGame> {
    public GuessGameNewAdapter(Context mContext, GameSharePerfermance spUtil, List<GuessListNew.GuessListData.GuessGame> guessGames) {
        super(mContext, spUtil, guessGames);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated and its children looked up only once. Recycled views reuse the cached
        // Holder and skip the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_guess_list_auto, null);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        final GuessListNew.GuessListData.GuessGame guessGame = mList.get(position);
        // The deadline text is the end time followed by "截止".
        holder.tvTime.setText(guessGame.getEnd_time()+"截止");
        holder.tvGameName.setText(guessGame.getGame());
        holder.tvId.setText(guessGame.getMatch_id());
        GameApplication.loadRountImage(mContext, guessGame.getHome_team_img(), holder.rivHome, R.drawable.bg_guess_list_icon, R.drawable.bg_guess_list_icon);
        GameApplication.loadRountImage(mContext, guessGame.getGuest_team_img(), holder.rivGuest, R.drawable.bg_guess_list_icon, R.drawable.bg_guess_list_icon);

        // Only types 1 and 2 set a background. Any other type keeps whatever background the
        // recycled view had for its previous row.
        switch (guessGame.getType()){
            case 1:
                holder.tvTime.setBackgroundResource(R.drawable.img_guess_list_un_time);
                break;
            case 2:
                holder.tvTime.setBackgroundResource(R.drawable.img_guess_list_time);
                break;
        }
        holder.tvHomeName.setText(guessGame.getHome_team());
        holder.tvGuestName.setText(guessGame.getGuest_team());
        // The listener captures this row's game. Reassigning it on every bind keeps a recycled row
        // pointing at the match it now shows.
        holder.rlOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GuessDetailActivity.class);
                intent.putExtra("id", guessGame.getMatch_id());
                mContext.startActivity(intent);
            }
        });
        // With 3 games, positions 0 and 1 show the separator and position 2 hides it. Both
        // branches are needed because a recycled view keeps the visibility it had before.
        if (position == mList.size() -1){
            holder.xian.setVisibility(View.GONE);
        }else {
            holder.xian.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class Holder {
        TextView tvTime;
        TextView tvGameName;
        TextView tvId;
        TextView tvHomeName;
        TextView tvGuestName;
        ImageView rivHome;
        ImageView rivGuest;
        RelativeLayout rlOut;
        View xian;

        public Holder(View view) {
            tvTime = (TextView) view.findViewById(R.id.tv_item_auto_time);
            tvGameName = (TextView) view.findViewById(R.id.tv_item_auto_game_name);
            tvId = (TextView) view.findViewById(R.id.tv_item_auto_id);
            tvHomeName = (TextView) view.findViewById(R.id.tv_item_auto_time_home_name);
            tvGuestName = (TextView) view.findViewById(R.id.tv_item_auto_time_guest_name);
            rivHome = (ImageView) view.findViewById(R.id.riv_item_auto_time_home_icon);
            rivGuest = (ImageView) view.findViewById(R.id.riv_item_auto_time_guest_icon);
            rlOut = (RelativeLayout) view.findViewById(R.id.rl_item_auto_out);
            xian = view.findViewById(R.id.v_item_auto_xian);
        }
    }
}
