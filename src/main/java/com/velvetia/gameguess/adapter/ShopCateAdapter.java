/*
 * Backs a two-column product grid in a RecyclerView. Items are replaced with setList or added with
 * appendGoods, and each bind loads the image, name and formatted sale price. Each bind also pads
 * the item toward its neighbour. A tap reaches the optional OnItemClickListener together with the
 * holder.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GuessShopResult;
import com.velvetia.gameguess.util.Utils;
import com.velvetia.gameguess.view.SignInView.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopCateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<GuessShopResult.GoodsListBean> mGoodsDatas;
    private OnItemClickListener mItemClickListener;

    public ShopCateAdapter(Context context) {
        mContext = context;
        mGoodsDatas = new ArrayList<>();
    }

    /**
     * The list is cleared first, so appendGoods makes one notifyDataSetChanged for the whole
     * replacement. A null argument makes ArrayList.addAll throw NullPointerException.
     */
    public void setList(List<GuessShopResult.GoodsListBean> goodsDatas) {
        mGoodsDatas.clear();
        appendGoods(goodsDatas);
    }

    public void appendGoods(List<GuessShopResult.GoodsListBean> goodsDatas) {
        mGoodsDatas.addAll(goodsDatas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView;
        itemView = inflate(parent, R.layout.item_guess_shop);
        return new GridHolder(itemView);
    }

    private View inflate(ViewGroup parent, int layoutRes) {
        // Passing parent with attachToRoot false gives the item the parent's layout params, while
        // RecyclerView still does the attaching itself.
        return LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setPadding(holder, position);
        onBindGridHolder((GridHolder) holder, position);
    }

    private void onBindGridHolder(final GridHolder holder, final int position) {
        final GuessShopResult.GoodsListBean goodsListBean = mGoodsDatas.get(position);
        GameApplication.loadImage(mContext, goodsListBean.getPic(), holder.img, R.drawable.bg_shop_item_default);
        holder.title.setText(goodsListBean.getGName());
        holder.coast.setText(Utils.getPrice(goodsListBean.getSalePrice()) + mContext.getString(R.string.money_name));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null) mItemClickListener.onItemClick(goodsListBean, holder);
            }
        });
    }

    /**
     * Even positions get 2.5dp on the right and odd positions 2.5dp on the left, so an adjacent
     * even/odd pair is 5dp apart. It is set on every bind because a recycled holder can move to a
     * position of the other parity.
     */
    private void setPadding(RecyclerView.ViewHolder holder, int position) {
        if(position % 2 == 0) {
            holder.itemView.setPadding(0, 0, DisplayUtil.dip2px(mContext, 2.5f), 0);
        } else {
            holder.itemView.setPadding(DisplayUtil.dip2px(mContext, 2.5f), 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        return mGoodsDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(GuessShopResult.GoodsListBean goodsAllListBean, GridHolder holder);
    }

    public class GridHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView title;
        public TextView coast;

        public GridHolder(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.item_guess_shop_img);
            title = (TextView) v.findViewById(R.id.item_guess_shop_title);
            coast = (TextView) v.findViewById(R.id.item_guess_shop_coast);
        }
    }
}
