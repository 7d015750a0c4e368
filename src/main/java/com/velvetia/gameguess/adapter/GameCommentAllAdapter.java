/*
 * Lists selectable comments below an optional header in a RecyclerView. When a header is set it
 * takes position 0, so every comment index is shifted by headerCount. Tapping a comment toggles it
 * in selected, which getData hands out. Each bind restores the highlight from that list because
 * item views are recycled.
 */
package com.velvetia.gameguess.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.GameCommentAll;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表评论页: 头部之后是可选的评价, 点击选中或取消; getData 返回选中的评价
 */
public class GameCommentAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private View headerView;
    /**
     * addDatas only appends to this list; nothing here ever clears it.
     */
    private List<GameCommentAll.Comment> mList = new ArrayList<GameCommentAll.Comment>();
    /**
     * Membership is tested with contains and remove, so it follows Comment's equals.
     */
    private List<GameCommentAll.Comment> selected = new ArrayList<GameCommentAll.Comment>();

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Adding or removing the header shifts every position by one, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    public void addDatas(List<GameCommentAll.Comment> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** 选中的评价 */
    public List<GameCommentAll.Comment> getData() {
        // Returns the adapter's own list, not a copy, so taps made after the call change what the
        // caller holds.
        return selected;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // 头部占满一行
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, with a span count of 3 the header takes all 3 columns and each
                    // comment takes 1.
                    return getItemViewType(position) == TYPE_HEADER
                            ? ((GridLayoutManager) manager).getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // This branch is reached only when headerView is set, because TYPE_HEADER needs
            // headerCount 1. The holder wraps that single view.
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game_comment_all, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // With a header, position 3 maps to mList index 2.
        final GameCommentAll.Comment comment = mList.get(position - headerCount());
        final TextView tv = ((Holder) viewHolder).tvContent;
        tv.setText(comment.getContent());
        // The highlight is reset on every bind; otherwise a recycled view would keep the highlight
        // of the comment it showed before.
        tv.setSelected(selected.contains(comment));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.contains(comment)) {
                    selected.remove(comment);
                } else {
                    selected.add(comment);
                }
                // Reads the list again after the toggle so the highlight matches the new
                // membership.
                tv.setSelected(selected.contains(comment));
            }
        });
    }

    @Override
    public int getItemCount() {
        return headerCount() + mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private TextView tvContent;

        Holder(View view) {
            super(view);
            tvContent = (TextView) view.findViewById(R.id.tv_item_game_comment_all);
        }
    }
}
