/*
 * Binds the home game list and puts a banner row after every four games while banners last, so
 * list rows and game indexes differ. getCount, getTruePosition and getView share one piece of
 * arithmetic: a row is a banner when row+1 is divisible by 5, and otherwise it maps to a game
 * index. updateDownloadProgress runs that arithmetic in reverse to find a game's on-screen row. A
 * game row's start button takes its label from install state, the finished-download check and the
 * game's state, and clicking it reads that label back to choose launch, install or download.
 * Banner clicks open a news page or a detail screen through the hosting activity.
 */
package com.velvetia.gameguess.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.AdsDataBaseActivity;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.game.NewsDetailActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.interfaces.OnMainItemClickListener;
import com.velvetia.gameguess.mode.HomeResultBean;
import com.velvetia.gameguess.mode.MainGameNews;
import com.velvetia.gameguess.util.DownUtils;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.util.UMENUtil;
import com.velvetia.gameguess.view.MainListActiveView;
import com.syvolio.android.utils.StringUtil;

import java.util.List;

public class GameListAdapter extends VelvetiaBaseAdapter<HomeResultBean.MainGame> {
    private int ying;
    private OnMainItemClickListener listener;
    private GameApplication application;
    /**
     * Banner list set through setDatas. It stays null until then, and every null check treats that
     * as zero banners.
     */
    private List<HomeResultBean.MainBinner> absDatas;
    private AdsDataBaseActivity activity;
    /**
     * Used only by updateDownloadProgress to reach row views that are already on screen.
     */
    private ListView listView;

    /**
     * mContext must be an Activity that is also an AdsDataBaseActivity and whose Application is a
     * GameApplication. Otherwise the casts below throw ClassCastException.
     */
    public GameListAdapter(Context mContext, GameSharePerfermance spUtil, List<HomeResultBean.MainGame> datas, OnMainItemClickListener listener, ListView listView) {
        super(mContext, spUtil, datas);
        this.listener = listener;
        application = (GameApplication) ((Activity) mContext).getApplication();
        activity = (AdsDataBaseActivity) mContext;
        this.listView = listView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // One layout holds both the banner part and the game part, so any recycled view can show
        // either kind of row. The visibility toggles below pick which part is shown.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_demo, null);
            convertView.setTag(new ViewHorlder(convertView));
        }
        final ViewHorlder holder = (ViewHorlder) convertView.getTag();
        // every fifth row shows a banner while banners remain
        if ((position + 1) % 5 == 0 && (position + 1) / 5 <= (absDatas == null ? 0 : absDatas.size())) {
            ying++;
            holder.backLayout.setVisibility(View.GONE);
            holder.absLayout.setVisibility(View.VISIBLE);
            // Maps the banner row to its banner. For example, position 9 gives 10/5-1 = 1, the
            // second banner.
            int absPosition = ((position + 1) / 5) - 1;
            final HomeResultBean.MainBinner abs = absDatas.get(absPosition);
            // The banner spans the screen width at a third of its height. For example, a 1080-wide
            // screen gives a 1080x360 image.
            ViewGroup.LayoutParams layoutParams = holder.absPic.getLayoutParams();
            layoutParams.width = spUtil.getScreenWidth();
            layoutParams.height = spUtil.getScreenWidth() / 3;
            holder.absPic.setLayoutParams(layoutParams);

            GameApplication.loadImage(mContext, abs.getImgPath(), holder.absPic, R.drawable.bg_failed_rectangle_480);
            holder.absPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String clickPath;
                    long id;
                    // Jump type 1 opens the click path as a news URL. Type 2 reads a "game:",
                    // "product:" or "gift:" prefix and passes the number after it to the activity,
                    // so "game:42" calls goGameDetail(42). Other types open nothing, but the
                    // analytics event below is still sent.
                    switch (abs.getJumpType()) {
                        case 1:
                            Intent intent = new Intent(mContext, NewsDetailActivity.class);
                            intent.putExtra("url", abs.getClickPath());
                            mContext.startActivity(intent);
                            break;
                        case 2:
                            clickPath = abs.getClickPath();
                            if (clickPath.startsWith("game:")) {
                                // The text left after the prefix must be a decimal long, or
                                // parseLong throws NumberFormatException inside the click.
                                id = Long.parseLong(clickPath.replaceAll("game:", ""));
                                activity.goGameDetail(id);
                            } else if (clickPath.startsWith("product:")) {
                                id = Long.parseLong(clickPath.replaceAll("product:", ""));
                                activity.goShopDetail(id);
                            } else if (clickPath.startsWith("gift:")) {
                                id = Long.parseLong(clickPath.replaceAll("gift:", ""));
                                activity.goGiftDatail(id);
                            }
                            break;
                    }
                    //友盟统计_自定义事件上报
                    UMENUtil.event_home_list(mContext);
                }
            });
        } else {
            holder.backLayout.setVisibility(View.VISIBLE);
            holder.absLayout.setVisibility(View.GONE);

            // Converts the row to an index in mList by subtracting the banners shown above it.
            int truePosition = getTruePosition(position);
            final HomeResultBean.MainGame game = mList.get(truePosition);
            // The title header is shown only on the first row of the list.
            if (position == 0) {
                holder.titleLl.setVisibility(View.VISIBLE);
            } else {
                holder.titleLl.setVisibility(View.GONE);
            }
            holder.name.setText(game.getGame_chinaese_name());
            GameApplication.loadImage(mContext, game.getGame_logo(), holder.pic, R.drawable.bg_failed_square_128);
            //初始化开始游戏按钮
            initStartButton(holder.begain, game, position);
            // A recycled row still holds the previous game's news views, so they are cleared
            // before this game's news items are added.
            holder.activeLl.removeAllViews();
            holder.size.setText(game.getGame_size() + "M");
            holder.detail.setText(game.getGame_introduction());
            //设置活动
            final List<MainGameNews> news = game.getGameNewsList();
            if (news != null && news.size() > 0) {
                for (int i = 0; i < news.size(); i++) {
                    MainListActiveView activeView = new MainListActiveView(mContext);
                    final MainGameNews newsBean = news.get(i);
                    activeView.setContent(newsBean.getNews_title());
                    activeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, NewsDetailActivity.class);
                            intent.putExtra("url", newsBean.getNews_url());
                            ((VelvetiaBaseActivity) mContext).startActivity(intent);
                        }
                    });
                    holder.activeLl.addView(activeView);
                }
            }
            //设置图片
            int picCount = 0;
            // picCount is 0 when the first screenshot is empty, 1 when only the first is set, and
            // 2 otherwise. Only two image slots exist.
            if (StringUtil.isEmpty(game.getGame_screen_short1())) {
                picCount = 0;
            } else {
                if (StringUtil.isEmpty(game.getGame_screen_short2())) {
                    picCount = 1;
                } else {
                    if (StringUtil.isEmpty(game.getGame_screen_short3())) {
                        picCount = 2;
                    } else {
                        picCount = 2;
                    }
                }
            }
            // Both screenshot slots get the same height, worked out from the screen width. For
            // example, 1080 gives (1080-322)/2 = 379.
            int width = (spUtil.getScreenWidth() - 322) / 2;
            holder.newsa.getLayoutParams().height = width;
            holder.newsb.getLayoutParams().height = width;
            Log.e("宽度", "width" + holder);
            // The slots are cleared first so a recycled row with fewer screenshots does not keep
            // the previous game's images.
            holder.newsa.setImageDrawable(null);
            holder.newsb.setImageDrawable(null);
            for (int i = 0; i < picCount; i++) {
                switch (i) {
                    case 0:
                        GameApplication.loadImage(mContext, game.getGame_screen_short1(), holder.newsa, R.drawable.bg_failed_square_128);
                        break;
                    case 1:
                        GameApplication.loadImage(mContext, game.getGame_screen_short2(), holder.newsb, R.drawable.bg_failed_square_128);
                        break;
                }
            }
            GameApplication.loadImage(mContext, game.getGame_logo(), holder.pic, R.drawable.bg_failed_square_128);


            // The row click hands the whole game object to the listener, not its position, so
            // banner offsets do not matter here.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMainItemClick(game);
                }
            });

        }
        return convertView;
    }

    /**
     * The action is picked from the button's current label. It must match the labels set in
     * initStartButton exactly. The position here is the raw row position, banner rows included;
     * the download click reports the game's index, as updateDownloadProgress does.
     */
    private void initComeInFrom(TextView tView, HomeResultBean.MainGame game, int position) {
        String showStr = tView.getText().toString().trim();
        if ("开始游戏".equals(showStr)) {
            DownUtils.doStartApplicationWithPackageName(mContext, game.getPackage_name());
        } else if ("安装游戏".equals(showStr)) {
            DownUtils.installApplicationWithURL(mContext, game.getDownload_url());
        } else if ("下载游戏".equals(showStr)) {
            listener.onDownLoadClick(getTruePosition(position));
        }
    }

    /**
     * Picks the button label in three steps. Installed games show start. Otherwise the
     * finished-download check chooses install or download, and then game states 103, 102, 101 and
     * 99 override that label. A state outside those four keeps the label from the check.
     */
    private void initStartButton(TextView begain, HomeResultBean.MainGame game, int position) {
        if (application.getIsInstalled(game.getPackage_name())) {
            begain.setText("开始游戏");
            begain.setBackgroundResource(R.drawable.bg_red_button);
        } else {
            boolean isFinish = DownUtils.dataFinish(game.getDownload_url(), game.getPackage_name(), spUtil, mContext);
            if (isFinish) {
                begain.setText("安装游戏");
                begain.setBackgroundResource(R.drawable.bg_red_button);
            } else {
                begain.setText("下载游戏");
                begain.setBackgroundResource(R.drawable.bg_red_button);
            }
            switch (game.getState()) {
                case 103://下载中
                    begain.setText("下载中");
                    begain.setBackgroundResource(R.drawable.bg_gray_button);
                    break;
                case 102:
                    begain.setText("开始游戏");
                    begain.setBackgroundResource(R.drawable.bg_red_button);
                    break;
                case 101:
                    begain.setText("下载游戏");
                    begain.setBackgroundResource(R.drawable.bg_red_button);
                    break;
                case 99:
                    begain.setText("安装游戏");
                    begain.setBackgroundResource(R.drawable.bg_red_button);
                    break;
            }
        }
        // The listener does not store an action. It reads the label at click time, so it follows
        // any later label change made through this view.
        begain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initComeInFrom(begain, game, position);
            }
        });
    }

    /**
     * Updates the button of a row already on screen without rebinding the list. Does nothing when
     * the game's row is not on screen.
     */
    public void updateDownloadProgress(int index, int progress) {
        // getFirstVisiblePosition counts header views, while getView positions do not. That is why
        // the row below adds getHeaderViewsCount.
        int one = listView.getFirstVisiblePosition();

        // Inverse of getTruePosition: game index plus the banners shown before it, capped at the
        // banner count. For example, index 4 with one header and banners present gives 4 + 1 + 1 =
        // 6.
        int row = index + Math.min(index / 4, absDatas == null ? 0 : absDatas.size()) + listView.getHeaderViewsCount();
        // A row above the visible range fails this check. A row below it gets null from getChildAt
        // and returns early.
        if (row >= one) {
            View view = listView.getChildAt(row - one);
            if (view == null) {
                return;
            }
            final ViewHorlder holder = (ViewHorlder) view.getTag();
            // Progress codes: 99 means the download finished, 100 means it is in progress, 101
            // means it failed and 102 means the game is installed. Each case except 100 sets its
            // own click listener, which replaces the label-based one and makes the button
            // clickable again. Any other code leaves the row unchanged.
            switch (progress) {
                case 99://下载完成
                    holder.begain.setText("安装");
                    holder.begain.setBackgroundResource(R.drawable.bg_red_button);
                    holder.begain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DownUtils.installApplicationWithURL(mContext, mList.get(index).getDownload_url());
                        }
                    });
                    Log.e("adapter", "下载成功");
                    break;
                case 100:
                    holder.begain.setText("下载中");
                    holder.begain.setClickable(false);
                    holder.begain.setBackgroundResource(R.drawable.bg_gray_button);
                    Log.e("adapter", "下载中");

                    break;
                case 101://下载失败
                    holder.begain.setText("下载");
                    holder.begain.setBackgroundResource(R.drawable.bg_red_button);
                    holder.begain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDownLoadClick(index);
                        }
                    });
                    Log.e("adapter", "下载失败");
                    break;
                case 102:
                    holder.begain.setText("开始游戏");
                    holder.begain.setBackgroundResource(R.drawable.bg_red_button);
                    holder.begain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            application.startGame(mContext, mList.get(index).getPackage_name());
                        }
                    });
                    Log.e("adapter", "安装成功");

                    break;
            }


        }


    }


    /**
     * Counts the banners shown at or before this row, capped at the number of banners. For
     * example, with one banner, position 12 gives 13/5 = 2, capped to 1, so the result is game 11.
     */
    public int getTruePosition(int position) {
        int cha = (position + 1) / 5;
        if (cha > (absDatas == null ? 0 : absDatas.size())) {
            cha = (absDatas == null ? 0 : absDatas.size());
        }
        return (position - cha);
    }

    @Override
    public int getCount() {
        // With no banners the row count equals the game count. A null game list gives 0 rows.
        return mList == null ? 0 : (absDatas == null || absDatas.size() == 0 ? mList.size() : count());
    }

    /**
     * Adds one banner per four games, but no more banners than exist. For example, 10 games and 3
     * banners give 10/4 = 2, so 12 rows with banners at rows 4 and 9. 8 games and 2 or more
     * banners give 10 rows, and the last row is a banner.
     */
    private int count() {
        int total = mList.size() / 4;

        return (absDatas.size() >= total ? mList.size() + total : (mList.size() + absDatas.size()));
    }

    class ViewHorlder {
        private LinearLayout titleLl, newsLl, activeLl;
        private ImageView pic, newsa, newsb;                       //logo
        private ImageView absPic;
        private TextView name,
                size,
                begain, detail;
        private LinearLayout backLayout;
        private LinearLayout absLayout;

        public ViewHorlder(View view) {
            titleLl = (LinearLayout) view.findViewById(R.id.item_mainlist_title_ll);
            newsLl = (LinearLayout) view.findViewById(R.id.item_mainlist_newsll);
            activeLl = (LinearLayout) view.findViewById(R.id.item_mainlist_activell);
            pic = (ImageView) view.findViewById(R.id.item_mainlist_pic);
            name = (TextView) view.findViewById(R.id.item_mainlist_name);
            size = (TextView) view.findViewById(R.id.item_mainlist_apksize);
            begain = (TextView) view.findViewById(R.id.item_mainlist_begain);
            detail = (TextView) view.findViewById(R.id.item_mainlist_detail);
            absPic = (ImageView) view.findViewById(R.id.item_mainlist_abspic);
            newsa = (ImageView) view.findViewById(R.id.item_mainlist_newa);
            newsb = (ImageView) view.findViewById(R.id.item_mainlist_newb);
            backLayout = (LinearLayout) view.findViewById(R.id.item_mainlist_ll);
            absLayout = (LinearLayout) view.findViewById(R.id.item_mainlist_absll);
        }
    }

    //将焦点图列表保存
    public void setDatas(List<HomeResultBean.MainGame> datas, List<HomeResultBean.MainBinner> abs) {
        this.absDatas = abs;
        super.setDatas(datas);
    }
}
