/*
 * Feeds a RecyclerView for a shop screen: adapter position 0 is a header holding an auto-scrolling
 * banner pager, a row of dot indicators and a row of category icons, and every later position
 * shows one goods item from mGoodsDatas at index position - 1. setList replaces all three data
 * lists, while appendGoods and changeGoods touch only the goods, and each of them ends in
 * notifyDataSetChanged. Binding the header rebuilds the banner adapter, the page listener, the
 * dots and the category views every time, and currentBanner carries the selected page between the
 * page listener and the dot setup. Clicks on goods, banners and categories are passed to listeners
 * set from outside, and are dropped while that listener is null.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GuessShopResult;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.util.Utils;
import com.velvetia.gameguess.view.AutoScrollViewPager;
import com.velvetia.gameguess.view.RoundImageView;
import com.velvetia.gameguess.view.SignInView.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class GuessShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; only position 0 is TYPE_HEADER, and isFullSpanType
     * treats only the header as spanning a whole row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_GRID = 1;

    private Context mContext;
    private List<GuessShopResult.GoodsListBean> mGoodsDatas;
    private List<GuessShopResult.CarouselAdsBean> mPagerDatas;
    private List<GuessShopResult.PropListBean> mCategoryDatas;
    private OnItemClickListener mItemClickListener;
    private OnBannerClickListener mBannerClickListener;
    private GuessShopBannerAdapter mViewPagerAdapter;
    private OnCateClickListener mCateClickListener;
    /**
     * Index of the banner page whose dot is selected; it is written by the page listener, reset on
     * each header bind, and clamped in addIndicator when it is past the end of the banner list.
     */
    private int currentBanner = 0;

    public GuessShopAdapter(Context context) {
        mContext = context;
        mGoodsDatas = new ArrayList<>();
        mPagerDatas = new ArrayList<>();
        mCategoryDatas = new ArrayList<>();
    }

    /**
     * Replaces banners and categories with the contents of the given lists and the goods with
     * goodsDatas. The goods go in through appendGoods, so its single notifyDataSetChanged redraws
     * the header as well. None of the three lists may be null, since addAll would throw.
     */
    public void setList(List<GuessShopResult.GoodsListBean> goodsDatas,
                        List<GuessShopResult.CarouselAdsBean> pagerDatas,
                        List<GuessShopResult.PropListBean> categoryDatas) {
        mGoodsDatas.clear();
        mPagerDatas.clear();
        mCategoryDatas.clear();
        mPagerDatas.addAll(pagerDatas);
        mCategoryDatas.addAll(categoryDatas);
        appendGoods(goodsDatas);
    }

    /**
     * Adds a further batch of goods after the ones already held, leaves the header data unchanged,
     * and redraws the whole list.
     */
    public void appendGoods(List<GuessShopResult.GoodsListBean> goodsDatas) {
        mGoodsDatas.addAll(goodsDatas);
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new goods list while keeping the current banners and categories.
     */
    public void changeGoods(List<GuessShopResult.GoodsListBean> goodsDatas) {
        mGoodsDatas.clear();
        mGoodsDatas.addAll(goodsDatas);
        notifyDataSetChanged();
    }

    /**
     * Position 0 is the header and every other position is a goods cell. The header exists even
     * when all lists are empty, because getItemCount always adds one.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = TYPE_HEADER;
        } else {
            type = TYPE_GRID;
        }
        return type;
    }

    /**
     * With a GridLayoutManager, the header takes all spans so it fills a whole row, while each
     * goods cell takes one span. For example, with a span count of 2 the header uses 2 spans and
     * the goods sit two per row. Other layout managers are left alone here.
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    return isFullSpanType(adapter.getItemViewType(position)) ? gridLayoutManager
                            .getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Counterpart for StaggeredGridLayoutManager, which has no span lookup: when the header view
     * is attached, its layout params are marked full span.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        int type = getItemViewType(position);
        if (isFullSpanType(type)) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                p.setFullSpan(true);
            }
        }
    }

    private boolean isFullSpanType(int type) {
        boolean bool = (type == TYPE_HEADER);
        return bool;
    }

    /**
     * The second argument is the view type RecyclerView passes in. Passing it through
     * getItemViewType maps 0 to TYPE_HEADER and 1 to TYPE_GRID, so each type gets its own layout
     * and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        RecyclerView.ViewHolder holder;
        View view;
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER:
                view = inflate(parent, R.layout.item_guess_shop_header);
                holder = new HeaderHolder(view);
                break;
            case TYPE_GRID:
                view = inflate(parent, R.layout.item_guess_shop);
                holder = new GridHolder(view);
                break;
            default:
                throw new IllegalArgumentException("Wrong type!");
        }
        return holder;
    }

    /**
     * Uses the parent to build layout params but does not attach the view, because RecyclerView
     * attaches it itself.
     */
    private View inflate(ViewGroup parent, int layoutRes) {
        return LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
    }

    /**
     * Goods cells get their side padding from the adapter position and their data from position -
     * 1, which is the index into mGoodsDatas once the header is taken out. For example, adapter
     * position 1 shows goods index 0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER:
                onBindHeaderHolder((HeaderHolder) holder);
                break;
            case TYPE_GRID:
                setPadding(holder, position);
                onBindGridHolder((GridHolder) holder, position - 1);
                break;
        }
    }

    /**
     * Runs on every bind, so the pager always gets a fresh banner adapter holding the current
     * mPagerDatas. The new adapter must exist before addPagerListener runs, because that method
     * sets the banner click listener on it. currentBanner is reset before addIndicator marks the
     * selected dot.
     */
    private void onBindHeaderHolder(final HeaderHolder holder) {
        mViewPagerAdapter = new GuessShopBannerAdapter(mContext);
        holder.mViewPager.setAdapter(mViewPagerAdapter);
        // A new adapter starts the pager on its first page.
        currentBanner = 0;
        mViewPagerAdapter.setData(mPagerDatas);
        holder.mViewPager.setInterval(3000);
        holder.mViewPager.startAutoScroll();
        addPagerListener(holder);
        addIndicator(holder);
        addCate(holder);
    }

    /**
     * Fills the category row with one inflated view per category, or hides the row and its divider
     * line when there are none.
     */
    private void addCate(HeaderHolder holder) {
        if (mCategoryDatas.size() <= 0) {
            holder.mCateHolder.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        } else {
            if (holder.mCateHolder.getVisibility() == View.GONE) {
                holder.mCateHolder.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
            }
            int screenWidth = getScreenWidth();
            int margin = 0;
            int size = mCategoryDatas.size();
            // One category needs no gap. For two to five, each gap is the screen width left after
            // size * 49 + 24 dp, shared among the size - 1 spaces. For example, with size 4 that
            // is 220 dp; if it converts to 660 px on a 1080 px screen, each gap is (1080 - 660) /
            // 3 = 140 px. Past five items, a fixed 24 dp gap is used.
            if (size == 1) {
                margin = 0;
            } else if (size > 1 && size <= 5) {
                // spread the items evenly across the screen width
                margin = (screenWidth - DisplayUtil.dip2px(mContext, size * 49 + 24)) / (size - 1);
            } else {
                margin = DisplayUtil.dip2px(mContext, 24);
            }
            // Clears the views left from an earlier bind, so categories are not added twice.
            holder.mCateHolder.removeAllViews();
            for (int i = 0; i < mCategoryDatas.size(); i++) {
                final GuessShopResult.PropListBean bean = mCategoryDatas.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_guess_shop_cate, null);
                RoundImageView img = (RoundImageView) view.findViewById(R.id.item_guess_shop_cate_img);
                TextView text = (TextView) view.findViewById(R.id.item_guess_shop_cate_text);
                GameApplication.loadImage(mContext,bean.getIcon(),img, R.drawable.ic_cate_default);
                text.setText(bean.getName());
                // The layout params are read only after addView, because the view was inflated
                // without a parent and gets its LinearLayout params from this call. The first item
                // keeps no left margin, and with more than five items the last one also gets a
                // right margin equal to the gap.
                holder.mCateHolder.addView(view);
                if (i != 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.leftMargin = margin;
                    if (size > 5 && i == size - 1) {
                        params.rightMargin = margin;
                    }
                    view.setLayoutParams(params);
                }
                // Each click handler captures its own bean, so the listener receives the category
                // that was tapped.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCateClickListener != null) {
                            mCateClickListener.onCateListener(bean);
                        }
                    }
                });
            }
        }
    }

    /**
     * Display width in pixels, the space the category gaps are computed from.
     */
    private int getScreenWidth() {
        DisplayMetrics dm;
        Resources resources = mContext.getResources();
        dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * With no banners the pager is hidden. Otherwise the old dots are cleared and one 9 dp dot is
     * added per banner, each with a 9 dp left margin.
     */
    private void addIndicator(HeaderHolder holder) {
        if (mPagerDatas.size() <= 0) {
            holder.mViewPager.setVisibility(View.GONE);
        } else {
            if (holder.mViewPager.getVisibility() == View.GONE) {
                holder.mViewPager.setVisibility(View.VISIBLE);
            }
            holder.mIndicator.removeAllViews();
            for (GuessShopResult.CarouselAdsBean index : mPagerDatas) {
                ImageView indicator = new ImageView(mContext);
                indicator.setImageResource(R.drawable.indicator_selector);
                holder.mIndicator.addView(indicator);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
                params.width = DisplayUtil.dip2px(mContext, 9);
                params.height = DisplayUtil.dip2px(mContext, 9);
                params.leftMargin = DisplayUtil.dip2px(mContext, 9);
                indicator.setLayoutParams(params);
            }
            // Keeps the selected index inside the dot list, for example when the banner list has
            // shrunk, so getChildAt does not return null.
            if (currentBanner >= mPagerDatas.size()) {
                currentBanner = 0;
            }
            holder.mIndicator.getChildAt(currentBanner).setSelected(true);
        }
    }

    /**
     * The holder keeps its page listener so that a rebind can remove the previous one first;
     * without this, listeners would pile up on a reused pager.
     */
    private void addPagerListener(final HeaderHolder holder) {
        if (holder.mPageListener != null) {
            holder.mViewPager.removeOnPageChangeListener(holder.mPageListener);
        }
        holder.mPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentBanner = position;
                int sum = holder.mIndicator.getChildCount();
                for (int i = 0; i < sum; i++) {
                    if (i == position) {
                        holder.mIndicator.getChildAt(i).setSelected(true);
                    } else {
                        holder.mIndicator.getChildAt(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        holder.mViewPager.addOnPageChangeListener(holder.mPageListener);
        // Taps handled by the inner banner adapter are passed on to the outer banner listener, if
        // one is set.
        mViewPagerAdapter.setOnBannerClickListener(new GuessShopBannerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(GuessShopResult.CarouselAdsBean carouselAdsBean) {
                if (mBannerClickListener != null) {
                    mBannerClickListener.onBannerClick(carouselAdsBean);
                }

            }
        });
    }

    /**
     * position is already the index into mGoodsDatas. The price text is Utils.getPrice of the sale
     * price followed by the money_name string.
     */
    private void onBindGridHolder(final GridHolder holder, final int position) {
        final GuessShopResult.GoodsListBean goodsListBean = mGoodsDatas.get(position);
        GameApplication.loadImage(mContext, goodsListBean.getPic(), holder.img,
                R.drawable.bg_shop_item_default);
        holder.title.setText(goodsListBean.getGName());
        holder.coast.setText(Utils.getPrice(goodsListBean.getSalePrice()) + mContext.getString(R.string.money_name));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(goodsListBean, holder);
                }

            }
        });
    }

    /**
     * Alternates a 2.5 dp inner padding by adapter position: odd positions, starting with the
     * first goods cell at 1, get right padding, and even positions get left padding.
     */
    private void setPadding(RecyclerView.ViewHolder holder, int position) {
        if (position % 2 == 1) {
            holder.itemView.setPadding(0, 0, DisplayUtil.dip2px(mContext, 2.5f), 0);
        } else {
            holder.itemView.setPadding(DisplayUtil.dip2px(mContext, 2.5f), 0, 0, 0);
        }
    }

    /**
     * One more than the goods count, to make room for the header at position 0.
     */
    @Override
    public int getItemCount() {
        return mGoodsDatas.size() + 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mBannerClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(GuessShopResult.GoodsListBean goodsListBean, RecyclerView.ViewHolder holder);
    }

    public interface OnBannerClickListener {
        void onBannerClick(GuessShopResult.CarouselAdsBean cad);
    }

    public interface OnCateClickListener {
        void onCateListener(GuessShopResult.PropListBean pl);
    }

    public void setOnCateClickListener(OnCateClickListener cateClickListener) {
        mCateClickListener = cateClickListener;
    }

    /**
     * Holds the header's views and, as an inner class, reads the adapter's mContext. The pager's
     * height is set to a quarter of the screen height reported by GameSharePerfermance, through
     * new RelativeLayout params that replace the pager's inflated ones.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        public AutoScrollViewPager mViewPager;
        public LinearLayout mIndicator;
        public LinearLayout mCateHolder;
        public LinearLayout line;
        /**
         * Kept so that addPagerListener can unregister the listener it added on the previous bind.
         */
        private ViewPager.OnPageChangeListener mPageListener;

        public HeaderHolder(View v) {
            super(v);
            mViewPager = (AutoScrollViewPager) v.findViewById(R.id.guess_shop_banner);
            mIndicator = (LinearLayout) v.findViewById(R.id.guess_shop_indicator);
            mCateHolder = (LinearLayout) v.findViewById(R.id.guess_shop_cate_holder);
            line = (LinearLayout) v.findViewById(R.id.guess_shop_line);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, new GameSharePerfermance(mContext).getScreenHeight()/4);
            mViewPager.setLayoutParams(layoutParams);
        }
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
