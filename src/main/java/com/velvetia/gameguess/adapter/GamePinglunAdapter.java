/*
 * Lists player reviews in a RecyclerView, one text line per review. setData swaps the whole list
 * and refreshes.
 */
package com.velvetia.gameguess.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.SpecialGame;

import java.util.List;

/**
 * 游戏详情页的玩家评价: 每条显示评价内容和选它的人数
 */
public class GamePinglunAdapter extends RecyclerView.Adapter<GamePinglunAdapter.Holder> {
    private List<SpecialGame.PingLun> mList;

    public void setData(List<SpecialGame.PingLun> list) {
        // The list is kept by reference, not copied.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game_pinglun, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SpecialGame.PingLun pingLun = mList.get(position);
        // The count is appended in brackets, so content "fun" with num 12 shows as "fun(12)".
        holder.tvContent.setText(pingLun.getContent() + "(" + pingLun.getNum() + ")");
    }

    @Override
    public int getItemCount() {
        // Before setData is called, or with a null list, the list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private TextView tvContent;

        Holder(View view) {
            super(view);
            tvContent = (TextView) view.findViewById(R.id.tv_item_game_pinglun);
        }
    }
}
