/*
 * A RecyclerView adapter that lists the user's games as logo-and-name tiles and reports a tapped
 * tile's index to a listener. setData replaces the backing list and redraws every item.
 * getItemCount reads that list directly, so setData must run before the RecyclerView asks for the
 * count. The context is captured in onCreateViewHolder, which always runs before any bind that
 * uses it, and is then used for image loading.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.interfaces.OnGameLibSelectedListener;
import com.velvetia.gameguess.mode.GameLibBean;
import com.velvetia.gameguess.view.RoundImageView;

import java.util.List;

public class GameLibSelectAdapter extends RecyclerView.Adapter<GameLibSelectAdapter.MyViewHolder> {
    private Context mContext;
    private List<GameLibBean.UserGame> mList;
    private OnGameLibSelectedListener mListner;

    /**
     * The list is kept by reference, not copied. notifyDataSetChanged makes every visible row
     * rebind.
     */
    public void setData(List<GameLibBean.UserGame> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Must be set before the first tap, because onClick calls the listener without checking it for
     * null.
     */
    public void setListner(OnGameLibSelectedListener listner) {
        mListner = listner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the view, as RecyclerView requires.
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game_lib_select, parent, false));
        mContext = parent.getContext();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        GameLibBean.UserGame gameLib = mList.get(position);
        GameApplication.loadImage(mContext, gameLib.getGame_logo(), holder.riv, R.drawable.bg_failed_square_128);
        holder.tvName.setText(gameLib.getGame_chinaese_name());
        // The bound position is captured in the listener, and only this index, not the item
        // itself, is passed to gameSelected.
        holder.llOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListner.gameSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RoundImageView riv;
        TextView tvName;
        LinearLayout llOut;

        public MyViewHolder(View itemView) {
            super(itemView);
            riv = (RoundImageView) itemView.findViewById(R.id.riv_item_game_lib_select);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_game_lib_select_name);
            llOut = (LinearLayout) itemView.findViewById(R.id.ll_item_game_lib_select_out);
        }
    }
}
