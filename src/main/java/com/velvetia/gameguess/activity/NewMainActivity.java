/*
 * Hosts four tab fragments in one container and switches between them by hiding and showing rather
 * than replacing, and routes every side-menu entry to its screen. initView finds the views,
 * setListener makes this activity the click listener of the tabs and the menu entries, and
 * initData opens the first tab. The user's own entries go through openUserPage, which starts the
 * screen only when GameApplication.checkIsLogin passes, and the rest start directly. Back closes
 * an open side menu before leaving the activity.
 */
package com.velvetia.gameguess.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.account.AccountSafeActivity;
import com.velvetia.gameguess.activity.account.MyAnswerActivity;
import com.velvetia.gameguess.activity.account.MyCommentActivity;
import com.velvetia.gameguess.activity.account.PayHistoryActivity;
import com.velvetia.gameguess.activity.account.UserInfoActivity;
import com.velvetia.gameguess.activity.game.InformationActivity;
import com.velvetia.gameguess.activity.game.SearchGameActivity;
import com.velvetia.gameguess.activity.game.UserGameLibActivity;
import com.velvetia.gameguess.activity.gift.UserWelfareActivity;
import com.velvetia.gameguess.activity.gift.WelfareLibraryByAllActivity;
import com.velvetia.gameguess.activity.guess.ExchangeGuessToVelvetiaActivity;
import com.velvetia.gameguess.activity.guess.PayGuessCoinActivity;
import com.velvetia.gameguess.activity.guess.UserGameGuessActivity;
import com.velvetia.gameguess.activity.shop.ExchangeProductListActivity;
import com.velvetia.gameguess.activity.shop.ManifestActivity;
import com.velvetia.gameguess.activity.shop.SearchActivity;
import com.velvetia.gameguess.activity.shop.SurpriseAllActivity;
import com.velvetia.gameguess.activity.sliding.AccoutInformationActivity;
import com.velvetia.gameguess.activity.sliding.ChannelAppWebActivity;
import com.velvetia.gameguess.activity.sliding.MakePointActivity;
import com.velvetia.gameguess.activity.sliding.MessageUserActivity;
import com.velvetia.gameguess.activity.sliding.SetActivity;
import com.velvetia.gameguess.activity.sliding.SystemAnnouncementActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.fragment.GameGuessFragment;
import com.velvetia.gameguess.fragment.GamePageFragment;
import com.velvetia.gameguess.fragment.HomePageFragment;
import com.velvetia.gameguess.fragment.ShoppingPageFragment;
import com.velvetia.gameguess.view.SlidingMenu;

/**
 * 主页面: the four tabs (首页, 游戏, 竞猜, 商城) and the side menu with the user's head, name,
 * balances and the entries to the user's pages. The tab fragments fill the menu's views.
 */
public class NewMainActivity extends AdsDataBaseActivity implements View.OnClickListener {

    /**
     * Set in initView, so these are null until it has run.
     */
    public SlidingMenu menu;
    public ImageView pic;
    public TextView userName;
    public TextView tvVelvetia;
    public TextView tvVelvetiaLeft;
    public TextView tvJf;
    public TextView tvJfLeft;
    public TextView tvMsgUn;

    /**
     * The order matches the tab indices used by showTab and onClick: home, game, guess, shop.
     */
    private TextView[] tabs;
    /**
     * One slot per tab index; a slot stays null until its tab is first shown or its fragment is
     * found again by tag.
     */
    private Fragment[] fragments = new Fragment[4];
    /**
     * Index of the visible tab; -1 means none is shown yet, so the first showTab call never
     * returns early.
     */
    private int current = -1;

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_new_main;
    }

    @Override
    public void initView() {
        menu = (SlidingMenu) findViewById(R.id.main_sliding_menu);
        pic = (ImageView) findViewById(R.id.iv_menu_head);
        userName = (TextView) findViewById(R.id.tv_menu_user_name);
        tvVelvetia = (TextView) findViewById(R.id.tv_menu_velvetia);
        tvVelvetiaLeft = (TextView) findViewById(R.id.tv_menu_velvetia_left);
        tvJf = (TextView) findViewById(R.id.tv_menu_jf);
        tvJfLeft = (TextView) findViewById(R.id.tv_menu_jf_left);
        tvMsgUn = (TextView) findViewById(R.id.tv_menu_msg_un);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_main_tab_home),
                (TextView) findViewById(R.id.tv_main_tab_game),
                (TextView) findViewById(R.id.tv_main_tab_guess),
                (TextView) findViewById(R.id.tv_main_tab_shop)};
    }

    @Override
    public void setListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Every id here must exist in the layout, because a null from findViewById would make
        // setOnClickListener throw.
        int[] entries = {R.id.ll_menu_user, R.id.tv_menu_guess, R.id.tv_menu_game, R.id.tv_menu_gift, R.id.tv_menu_welfare,
                R.id.tv_menu_manifest, R.id.tv_menu_exchange, R.id.rl_menu_msg, R.id.ll_menu_point,
                R.id.ll_menu_account, R.id.tv_menu_pay_guess, R.id.tv_menu_exchange_guess,
                R.id.tv_menu_pay_history, R.id.tv_menu_answer, R.id.tv_menu_comment, R.id.tv_menu_safe,
                R.id.tv_menu_search_game, R.id.tv_menu_info, R.id.tv_menu_search_shop, R.id.tv_menu_surprise,
                R.id.tv_menu_announcement, R.id.tv_menu_channel, R.id.tv_menu_set};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        // Opens the home tab once the views and listeners exist.
        showTab(0);
    }

    /**
     * Shows the tab at index, making its fragment the first time; the others are hidden, so each
     * keeps its data.
     */
    private void showTab(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                // After the activity is recreated, the fragment manager can still hold fragments
                // tagged tab0 to tab3 while this array starts empty; looking them up by tag reuses
                // them instead of adding duplicates.
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            // Every known fragment other than the target is hidden in the same transaction that
            // shows or adds the target.
            if (fragments[i] != null && i != index) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            // Only indices 0 to 3 are valid, because fragments has four slots; the default branch
            // stands for index 3.
            switch (index) {
                case 0:
                    fragments[0] = HomePageFragment.newInstance();
                    break;
                case 1:
                    fragments[1] = new GamePageFragment();
                    break;
                case 2:
                    fragments[2] = new GameGuessFragment();
                    break;
                default:
                    fragments[3] = new ShoppingPageFragment();
                    break;
            }
            // The tag tab<index> is what the lookup above finds later, for example tab2 for the
            // guess tab.
            transaction.add(R.id.fl_main_content, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, where commit would throw.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            // The chosen tab gets game_text_red and the rest get game_text_impor; for example,
            // showTab(1) colors the game tab red and the other three normal.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.game_text_red : R.color.game_text_impor));
        }
        // current changes only after the transaction, so a repeated call for the same index
        // returns early.
        current = index;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_main_tab_home:
                showTab(0);
                break;
            case R.id.tv_main_tab_game:
                showTab(1);
                break;
            case R.id.tv_main_tab_guess:
                showTab(2);
                break;
            case R.id.tv_main_tab_shop:
                showTab(3);
                break;
            case R.id.ll_menu_user:
                openUserPage(UserInfoActivity.class);
                break;
            case R.id.tv_menu_guess:
                openUserPage(UserGameGuessActivity.class);
                break;
            case R.id.tv_menu_game:
                openUserPage(UserGameLibActivity.class);
                break;
            case R.id.tv_menu_gift:
                openUserPage(UserWelfareActivity.class);
                break;
            case R.id.tv_menu_welfare:
                // The welfare library opens without a login check and with type 0.
                startActivity(new Intent(mContext, WelfareLibraryByAllActivity.class).putExtra("type", 0));
                break;
            case R.id.tv_menu_manifest:
                openUserPage(ManifestActivity.class);
                break;
            case R.id.tv_menu_exchange:
                openUserPage(ExchangeProductListActivity.class);
                break;
            case R.id.rl_menu_msg:
                openUserPage(MessageUserActivity.class);
                break;
            case R.id.ll_menu_account:
                openUserPage(AccoutInformationActivity.class);
                break;
            case R.id.ll_menu_point:
                // 做任务挣积分 shows the balances the menu holds.
                Intent intent = new Intent(mContext, MakePointActivity.class);
                // The point page receives the balances as the strings the menu shows right now,
                // not as freshly loaded numbers.
                intent.putExtra("velvetia", tvVelvetia.getText().toString());
                intent.putExtra("point", tvJf.getText().toString());
                startActivity(intent);
                break;
            case R.id.tv_menu_pay_guess:
                openUserPage(PayGuessCoinActivity.class);
                break;
            case R.id.tv_menu_exchange_guess:
                openUserPage(ExchangeGuessToVelvetiaActivity.class);
                break;
            case R.id.tv_menu_pay_history:
                openUserPage(PayHistoryActivity.class);
                break;
            case R.id.tv_menu_answer:
                openUserPage(MyAnswerActivity.class);
                break;
            case R.id.tv_menu_comment:
                openUserPage(MyCommentActivity.class);
                break;
            case R.id.tv_menu_safe:
                openUserPage(AccountSafeActivity.class);
                break;
            case R.id.tv_menu_search_game:
                startActivity(new Intent(mContext, SearchGameActivity.class));
                break;
            case R.id.tv_menu_info:
                startActivity(new Intent(mContext, InformationActivity.class));
                break;
            case R.id.tv_menu_search_shop:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.tv_menu_surprise:
                startActivity(new Intent(mContext, SurpriseAllActivity.class));
                break;
            case R.id.tv_menu_announcement:
                startActivity(new Intent(mContext, SystemAnnouncementActivity.class));
                break;
            case R.id.tv_menu_channel:
                // 渠道管理 opens the channel page that the games tab opens, for the channel account.
                if (GameApplication.checkIsAgentLogin(mContext, spUtil)) {
                    // The channel page starts only when checkIsAgentLogin passes, with type 1
                    // along with the channel address; otherwise the tap does nothing here.
                    Intent channel = new Intent(mContext, ChannelAppWebActivity.class);
                    channel.putExtra("channel", "http://admin.portal.example/sdkfloat/channel_alip+ay.php");
                    channel.putExtra("type", 1);
                    startActivity(channel);
                }
                break;
            case R.id.tv_menu_set:
                startActivity(new Intent(mContext, SetActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The user's own pages need a login; without one the login screen opens instead.
     */
    private void openUserPage(Class<?> page) {
        // spUtil comes from the base activity; the page starts only when checkIsLogin returns
        // true.
        if (GameApplication.checkIsLogin(mContext, spUtil)) {
            startActivity(new Intent(mContext, page));
        }
    }

    @Override
    public void onBackPressed() {
        // An open side menu is closed with animation first, so one back press closes the menu and
        // the next one leaves.
        if (menu.isMenuShowing()) {
            menu.showContent(true);
        } else {
            super.onBackPressed();
        }
    }
}
