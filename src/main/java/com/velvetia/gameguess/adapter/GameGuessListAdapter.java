/*
 * Renders one card per guess match, with the cup name, deadline text, both team names and logos,
 * and the match label. Tapping a card opens the detail screen for that match's id. getView reuses
 * recycled rows through a Holder kept as the view's tag. It resizes the two team-name views from
 * the screen width stored in the shared preference helper, so that value must already be saved
 * before rows are bound.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.guess.GuessDetailActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GameGuessListBean;
import com.velvetia.gameguess.util.DipUtil;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.RoundImageView;

import java.util.List;

public class GameGuessListAdapter extends VelvetiaBaseAdapter<GameGuessListBean.GameGuessBean> {
    public GameGuessListAdapter(Context mContext, GameSharePerfermance spUtil, List<GameGuessListBean.GameGuessBean> gameGuessBeen) {
        super(mContext, spUtil, gameGuessBeen);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_game_guess_list, null);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        final GameGuessListBean.GameGuessBean gameGuessBean = mList.get(position);
        holder.tvGameName.setText(gameGuessBean.getCup_name());
        // The start time is followed by the word for "deadline", so the row reads as the time
        // betting closes.
        holder.tvTime.setText(gameGuessBean.getStart_time() + "截止");
        holder.tvTeamOneName.setText(gameGuessBean.getHome_team_name());
        // Each team name gets half of what is left after a fixed 219dp is taken for the other
        // elements. For example, a 1080px screen at density 3 gives 219dp as 657px, so (1080 -
        // 657) / 2 = 211px after integer truncation.
        holder.tvTeamOneName.getLayoutParams().width = (spUtil.getScreenWidth() - DipUtil.dip2px(mContext, 219.0F)) / 2;
        // The same width is given to the guest name, so both names line up symmetrically.
        holder.tvTeamTwoName.getLayoutParams().width = (spUtil.getScreenWidth() - DipUtil.dip2px(mContext, 219.0F)) / 2;
        // Trimming the match label drops surrounding whitespace that would push it off centre.
        holder.tvVs.setText(gameGuessBean.getMatch_player_name().trim());
        holder.tvTeamTwoName.setText(gameGuessBean.getGuest_team_name());
        GameApplication.loadImage(mContext, gameGuessBean.getHome_team_logo(), holder.rivTeamOne, R.drawable.bg_failed_square_256);
        GameApplication.loadImage(mContext, gameGuessBean.getGuest_team_logo(), holder.rivTeamTwo, R.drawable.bg_failed_square_256);
        // The listener is attached again on every bind, so a recycled card opens the match it now
        // shows rather than the one it first held. The final local lets the anonymous class
        // capture it.
        holder.llOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GuessDetailActivity.class);
                // The id goes into the extras as a string under the key "id", built by string
                // concatenation.
                intent.putExtra("id", gameGuessBean.getId() + "");
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Looks up every child view of the card once per inflation; only some of them are filled by
     * getView.
     */
    class Holder {
        LinearLayout llOut;
        RoundImageView rivTeamOne, rivTeamTwo;
        TextView tvMatchName, tvTime, tvTeamOneName, tvTeamTwoName, tvWin, tvDraw, tcLose, tvVs, tvGameName;

        public Holder(View view) {
            llOut = (LinearLayout) view.findViewById(R.id.ll_item_game_guess_out);
            tvVs = (TextView) view.findViewById(R.id.tv_item_game_guess_vs);
            tvGameName = (TextView) view.findViewById(R.id.tv_item_game_guess_game_name);
            tvMatchName = (TextView) view.findViewById(R.id.tv_item_game_guess_match_name);
            tvTime = (TextView) view.findViewById(R.id.tv_item_game_guess_game_time);
            tvTeamOneName = (TextView) view.findViewById(R.id.tv_item_game_guess_team_one_name);
            tvTeamTwoName = (TextView) view.findViewById(R.id.tv_item_game_guess_team_two_name);
            tvWin = (TextView) view.findViewById(R.id.tv_item_game_guess_win);
            tvDraw = (TextView) view.findViewById(R.id.tv_item_game_guess_draw);
            tcLose = (TextView) view.findViewById(R.id.tv_item_game_guess_lose);
            rivTeamOne = (RoundImageView) view.findViewById(R.id.riv_item_game_guess_team_one);
            rivTeamTwo = (RoundImageView) view.findViewById(R.id.riv_item_game_guess_team_two);
        }
    }
}
