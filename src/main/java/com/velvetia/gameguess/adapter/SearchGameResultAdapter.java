/*
 * Builds the rows of a game search-result list: each row shows a game's name, logo, introduction,
 * size and two square screenshots, plus an action button. getView binds the data, sizes the
 * screenshots from the screen width and calls initStartButton to choose the button label. The
 * button's click handler, initComeInFrom, then acts on that label, so the label chosen at bind
 * time decides what a tap does. Taps elsewhere on the row, and download requests, go to the
 * OnGameItemClickListenser passed in. getTruePosition maps a list position to a data index by
 * subtracting a count of interleaved banner slots.
 */
package com.velvetia.gameguess.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.interfaces.OnGameItemClickListenser;
import com.velvetia.gameguess.mode.HomeResultBean;
import com.velvetia.gameguess.util.DipUtil;
import com.velvetia.gameguess.util.DownUtils;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class SearchGameResultAdapter extends VelvetiaBaseAdapter<HomeResultBean.MainGame> {

    private GameApplication application;
    private OnGameItemClickListenser listener;
    private List<HomeResultBean.MainBinner> absDatas;
    private ListView listView;


    public SearchGameResultAdapter(Context mContext, GameSharePerfermance spUtil, OnGameItemClickListenser listener,
                                   List<HomeResultBean.MainGame> gamesBeen, ListView listView) {

        super(mContext, spUtil, gamesBeen);
        // The context must be an Activity whose Application is a GameApplication, otherwise these
        // casts throw ClassCastException at construction.
        this.application = (GameApplication)((Activity)mContext).getApplication();
        this.listener = listener;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_game_result, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        // Data is read at the banner-adjusted index, while initStartButton below still receives
        // the raw list position.
        final int truePosition = getTruePosition(position);
        final HomeResultBean.MainGame gamesBeen = mList.get(truePosition);
        holder.title_tv.setText(gamesBeen.getGame_chinaese_name());
        GameApplication.loadImage(mContext, gamesBeen.getGame_logo(),holder.iv_head, R.drawable.bg_failed_square_128);
        holder.tv_content.setText(gamesBeen.getGame_introduction());

        holder.tv_size.setText(gamesBeen.getGame_size());
        DipUtil.dip2px(mContext, 95);

        // Both screenshots are squares of side (screenWidth − 95dp) / 2; on a 1080 px screen where
        // 95dp converts to 285 px each side is (1080 − 285) / 2 = 397 px.
        holder.left_iv.getLayoutParams().width=(spUtil.getScreenWidth()-DipUtil.dip2px(mContext, 95))/2;
        holder.left_iv.getLayoutParams().height=(spUtil.getScreenWidth()-DipUtil.dip2px(mContext, 95))/2;
        holder.rigth_iv.getLayoutParams().width=(spUtil.getScreenWidth()-DipUtil.dip2px(mContext, 95))/2;
        holder.rigth_iv.getLayoutParams().height=(spUtil.getScreenWidth()-DipUtil.dip2px(mContext, 95))/2;
        GameApplication.loadImage(mContext, gamesBeen.getGame_screen_short1(), holder.left_iv,R.drawable.bg_failed_square_128);
        GameApplication.loadImage(mContext, gamesBeen.getGame_screen_short2(), holder.rigth_iv,R.drawable.bg_failed_square_128);

        initStartButton(holder.tv_start, gamesBeen, position);

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onGameItemClick(gamesBeen);
            }
        });

        return convertView;
    }


    /**
     * 点击操作
     *
     * @param gamesBeen
     */
    private void initComeInFrom(TextView tv_start, HomeResultBean.MainGame gamesBeen, int position) {

        String str = tv_start.getText().toString().trim();
        if ("开始游戏".equals(str)) {
            DownUtils.doStartApplicationWithPackageName(mContext, gamesBeen.getPackage_name());
        } else if ("安装游戏".equals(str)) {
            DownUtils.installApplicationWithURL(mContext, gamesBeen.getDownload_url());
        } else if ("下载游戏".equals(str)) {
            listener.onDownLoadClick(position);
        }
    }


    /**
     * 根据游戏状态设置相应按钮和点击事件
     *
     * @param tv_start
     * @param gamesBeen
     * @param position
     */
    private void initStartButton(final TextView tv_start, final HomeResultBean.MainGame gamesBeen, final int position) {
        /** 如果已安装提示去玩游戏 */
        if (application.getIsInstalled(gamesBeen.getPackage_name())) {
            tv_start.setText("开始游戏");
            tv_start.setBackgroundResource(R.drawable.bg_red_button);
        } else {
            boolean finsh = DownUtils.dataFinish(gamesBeen.getDownload_url(), gamesBeen.getPackage_name(), spUtil, mContext);
            if (finsh) {
                tv_start.setText("安装游戏");
                tv_start.setBackgroundResource(R.drawable.bg_red_button);
            } else {
                tv_start.setText("下载游戏");
                tv_start.setBackgroundResource(R.drawable.bg_red_button);
            }

            switch (gamesBeen.getState()) {
                case 99:
                    tv_start.setText("安装游戏");
                    tv_start.setBackgroundResource(R.drawable.bg_red_button);
                    break;
                case 101:
                    tv_start.setText("下载游戏");
                    tv_start.setBackgroundResource(R.drawable.bg_red_button);
                    break;
                case 102:
                    tv_start.setText("开始游戏");
                    tv_start.setBackgroundResource(R.drawable.bg_red_button);
                    break;
                case 103:
                    tv_start.setText("下载中");
                    tv_start.setBackgroundResource(R.drawable.bg_gray_button);
                    break;
                default:
                    break;
            }
        }

        // Set on every bind in both branches, so a recycled row acts for its current game.
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initComeInFrom(tv_start, gamesBeen, position);
            }
        });
    }

    /**
     * 因为banneradapter的优化而引起的，比如则position+1，然后余5，如果等于0即每5个就显示一个banner，所以banner一共有len/5，取整即可
     * ，当大于adapter的size回到0
     */
    public int getTruePosition(int position) {
        int cha = (position + 1) / 5;
        if(cha > (absDatas==null?0:absDatas.size())) cha = absDatas==null? 0 : absDatas.size();
        return position - cha;
    }


    /**
     * Looks each child view up once per inflated row; it is stored as the row's tag so recycled
     * rows skip findViewById.
     */
    class ViewHolder {

        private ImageView iv_head , rigth_iv, left_iv;
        private TextView title_tv, tv_content, tv_size, title, tv_start;
        private LinearLayout show_pics, game_active;

        public ViewHolder(View view) {

            iv_head = (ImageView) view.findViewById(R.id.item_iv_show_head);
            left_iv = (ImageView) view.findViewById(R.id.item_game_iv_left);
            rigth_iv = (ImageView) view.findViewById(R.id.item_game_iv_right);
            title_tv = (TextView) view.findViewById(R.id.item_game_name);
            tv_content = (TextView) view.findViewById(R.id.item_game_content);
            tv_size = (TextView) view.findViewById(R.id.item_game_size);
            tv_start = (TextView) view.findViewById(R.id.item_game_start);
            show_pics = (LinearLayout) view.findViewById(R.id.item_game_show_pic);
            game_active = (LinearLayout) view.findViewById(R.id.item_game_active);
            title = (TextView) view.findViewById(R.id.title);

        }
    }

}
