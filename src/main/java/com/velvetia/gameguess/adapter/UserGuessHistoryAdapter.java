/*
 * Shows a user's guess history. Each row gets the cup name, bet time and bet amount, and then a
 * state label, a colour and the amount's visibility, all chosen by comparing the record's type
 * text. Tapping a row opens UserGuessDetailActivity with the record's id. Rows are recycled
 * through a Holder kept in the view tag.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.guess.UserGuessDetailActivity;
import com.velvetia.gameguess.mode.GameGuessHistoryBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class UserGuessHistoryAdapter extends  VelvetiaBaseAdapter<GameGuessHistoryBean.GuessMathHistory>{
    public UserGuessHistoryAdapter(Context mContext, GameSharePerfermance spUtil, List<GameGuessHistoryBean.GuessMathHistory> guessMaths) {
        super(mContext, spUtil, guessMaths);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_user_guess, null);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        final GameGuessHistoryBean.GuessMathHistory guessMath = mList.get(position);
        holder.tvName.setText(guessMath.getCup_name());
        holder.tvTime.setText(guessMath.getBet_time());
        // The amount line starts as the bet followed by the currency name from resources. Only the
        // won branch replaces it with the winning amount and shows it.
        holder.tvMoneyNum.setText(guessMath.getBet_coin() + mContext.getString(R.string.money_name));
        // Each literal comes first in the comparison, so a null type falls through to the last
        // branch without a NullPointerException. Any type other than the two matched strings is
        // shown with the third label.
        if ("已中奖".equals(guessMath.getType())) {
            holder.tvState.setText("已中奖");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.game_text_red));
            holder.tvMoneyNum.setVisibility(View.VISIBLE);
            holder.tvMoneyNum.setText(guessMath.getBet_coin_win() + mContext.getString(R.string.money_name));
            holder.tvMoneyNum.setTextColor(mContext.getResources().getColor(R.color.game_text_red));
        } else if ("未中奖".equals(guessMath.getType())) {
            holder.tvState.setText("未中奖");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.game_text_green));
            // Visibility is set in every branch because a recycled row may still be showing the
            // amount from a won record.
            holder.tvMoneyNum.setVisibility(View.GONE);
        } else {
            holder.tvState.setText("未开奖");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.game_text_impor));
            holder.tvMoneyNum.setVisibility(View.GONE);
        }

        holder.llOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserGuessDetailActivity.class);
                // guessMath is final so the listener can capture it. Each bind replaces the row's
                // listener with one for the current record.
                intent.putExtra("id",guessMath.getId());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class Holder {
        TextView tvState, tvName, tvTime, tvMoneyNum;
        private LinearLayout llOut;

        public Holder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_item_user_guess_name);
            tvState = (TextView) view.findViewById(R.id.tv_item_user_guess_state);
            tvTime = (TextView) view.findViewById(R.id.tv_item_user_guess_time);
            tvMoneyNum = (TextView) view.findViewById(R.id.tv_item_user_guess_money);
            llOut = (LinearLayout) view.findViewById(R.id.ll_item_user_guess_out);
        }
    }
}
