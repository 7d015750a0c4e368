/*
 * Robolectric tests of the app's start flow (guide pages, splash, main screen) and of the main
 * screen's home, game, guess and shop tabs, its side menu, the general web page and the
 * channel-account login, all run against the answers StandIn serves. setUp starts StandIn and
 * clears GameSharePerfermance's shared instance before each test. The helpers work in a fixed
 * order: logIn stores a user before openMain builds NewMainActivity, and openTab switches tabs
 * after that. Because the screens fetch their data in the background, most tests wait with
 * StandIn.waitUntil and only then assert on views, started intents, dialogs or toasts.
 */
package com.velvetia.gameguess.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.GeneralWebActivity;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.SplitActivity;
import com.velvetia.gameguess.activity.WelcomeActivity;
import com.velvetia.gameguess.activity.gift.WelfareLibraryByAllActivity;
import com.velvetia.gameguess.activity.gift.WelfareLibraryByGameActivity;
import com.velvetia.gameguess.activity.guess.GuessDetailActivity;
import com.velvetia.gameguess.activity.login.ChannelLoginActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.activity.sliding.ChannelAppWebActivity;
import com.velvetia.gameguess.fragment.HomePageFragment;
import com.velvetia.gameguess.fragment.GamePageFragment;
import com.velvetia.gameguess.mode.RegistResultBean;
import com.velvetia.gameguess.service.UpdataInstallService;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.ForecastGoDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // The app's shared GameSharePerfermance would outlive this test's app in Robolectric.
        Field shared = GameSharePerfermance.class.getDeclaredField("spUtil");
        shared.setAccessible(true);
        // The first null is the target, which works only because spUtil is a static field; the
        // second null drops the instance it held.
        shared.set(null, null);
    }

    /**
     * idleFor moves the main looper's clock forward and runs every task that falls due in that
     * span, so timers such as the splash countdown fire without real waiting.
     */
    private static void runFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Stores a user through a new GameSharePerfermance on the application, so tests call it before
     * building the screen that reads it; for id 9 this gives sign "s9", username "u9" and mobile
     * "13900000009".
     */
    private static void logIn(int id) {
        RegistResultBean bean = new RegistResultBean();
        bean.setUserId(id);
        bean.setSign("s" + id);
        bean.setPassword("pw");
        bean.setUsername("u" + id);
        bean.setMobile("1390000000" + id);
        new GameSharePerfermance(RuntimeEnvironment.getApplication()).setLoginInfo(bean);
    }

    /**
     * setup() takes the activity through create, start, resume and visible; data the screen
     * requests arrives later, so callers wait before asserting on it.
     */
    private static NewMainActivity openMain() {
        return Robolectric.buildActivity(NewMainActivity.class).setup().get();
    }

    /**
     * idle() runs what the click posted to the main looper, such as the tab switch, without moving
     * the clock.
     */
    private static void openTab(NewMainActivity main, int tab) {
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The guide pager has 3 pages and the activity stays open on a first start.
     */
    @Test
    public void startShowsGuidePagesOnceThenSplashThenMainScreenWithHomeData() {
        SplitActivity guide = Robolectric.buildActivity(SplitActivity.class).setup().get();
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.split_vip)).getAdapter().getCount());
        assertFalse(guide.isFinishing());

        // Built a second time in the same test, SplitActivity starts WelcomeActivity instead of
        // showing the guide again, so this build depends on the first one coming before it.
        SplitActivity again = Robolectric.buildActivity(SplitActivity.class).setup().get();
        Intent splash = shadowOf(again).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), splash.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, splash).setup().get();
        // One second into the splash the skip label reads "跳过 3"; three more seconds (4 in all)
        // bring the countdown to its end, when NewMainActivity is started.
        runFor(1);
        assertEquals("跳过 3", ((TextView) welcome.findViewById(R.id.tv_jump)).getText().toString());
        runFor(3);
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());

        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class, main).setup().get();
        ListView news = ((PullToRefreshListView) home.findViewById(R.id.glv_mian_1)).getRefreshableView();
        // The wait ends once the news list has an adapter with more than three entries, headers
        // included.
        StandIn.waitUntil(() -> news.getAdapter() != null && news.getAdapter().getCount() > 3);
        assertEquals("阿甲", ((TextView) home.findViewById(R.id.item_follow_name)).getText().toString());
        assertEquals("红队VS蓝队", ((TextView) home.findViewById(R.id.item_follow_vs_team)).getText().toString());
        // Position getHeaderViewsCount() is the first row after the headers, so getItem there
        // returns the first news item rather than a header.
        assertEquals("红队夺冠", ((com.velvetia.gameguess.mode.GuessHomePageResult.DataBean.NewsBean)
                news.getAdapter().getItem(news.getHeaderViewsCount())).getTitle());
    }

    @Test
    public void aTapOnTheHomeHeaderOpensNothing() {
        NewMainActivity main = openMain();
        ListView news = ((PullToRefreshListView) main.findViewById(R.id.glv_mian_1)).getRefreshableView();
        StandIn.waitUntil(() -> news.getAdapter() != null && news.getAdapter().getCount() > 3);
        // performItemClick with a null view calls the list's item-click listener directly; no
        // started activity means the listener does nothing for this header position.
        news.performItemClick(null, 1, 0);// the banner and follow header
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void guideButtonShowsItsWordOnTheLastPageOnlyAndATapOnTheWordGoesOn() {
        // visible() attaches the window, which isShown and getLocationInWindow below need in order
        // to report real values.
        SplitActivity guide = Robolectric.buildActivity(SplitActivity.class).setup().visible().get();
        ViewPager pages = guide.findViewById(R.id.split_vip);
        // On the first page the button's word is GONE.
        assertEquals(View.GONE, pages.getChildAt(0).findViewById(R.id.split_to_main_word).getVisibility());
        // Jumps without animation to the third and last page.
        pages.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        TextView word = null;
        // The pager keeps neighbouring pages as children too, and child order need not match page
        // order, so the loop keeps the one word that is shown; if none is shown, word stays null
        // and the next assertion fails.
        for (int i = 0; i < pages.getChildCount(); i++) {
            TextView w = pages.getChildAt(i).findViewById(R.id.split_to_main_word);
            if (w.isShown()) {
                word = w;
            }
        }
        assertEquals("立即体验", word.getText().toString());
        // The tap goes through the decor view as real touch events at the word's centre rather
        // than performClick, so whichever view handles the touch there is what gets tested; a word
        // at (100, 500) sized 80x40 gives x = 140, y = 520.
        int[] at = new int[2];
        word.getLocationInWindow(at);
        float x = at[0] + word.getWidth() / 2f;
        float y = at[1] + word.getHeight() / 2f;
        View window = guide.getWindow().getDecorView();
        // Down at time 0 and up at 10 ms on the same point form a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewMainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashLogsTheSavedUserInAgain() {
        // User 8 is saved, but after the splash's login request the stored user has sign "s7" and
        // id 7, so the saved info is overwritten with what the answer returned.
        logIn(8);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GameSharePerfermance sp = new GameSharePerfermance(welcome);
        StandIn.waitUntil(() -> "s7".equals(sp.getUserInfo().getSign()));
        assertEquals(7, sp.getUserInfo().getId());
        // Four seconds cover the whole countdown, after which the main screen must be started.
        runFor(4);
        assertEquals(NewMainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheSplashFollowsItsLink() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View image = welcome.findViewById(R.id.iv_welcom);
        // The click is repeated on every check, so it counts as soon as the splash's link is
        // available; a started activity ends the wait.
        StandIn.waitUntil(() -> {
            image.performClick();
            return shadowOf(welcome).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuessDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The match id is passed as the string "31", not as an int extra.
        assertEquals("31", intent.getStringExtra("id"));
    }

    @Test
    public void recommendedMatchIsBetOnFromTheHomeTab() {
        logIn(9);
        // The open id is stored for "13900000009", the mobile logIn(9) saved.
        new GameSharePerfermance(RuntimeEnvironment.getApplication()).setOpenId("13900000009", "op9");
        NewMainActivity main = openMain();
        TextView name = main.findViewById(R.id.item_follow_name);
        StandIn.waitUntil(() -> "阿甲".equals(name.getText().toString()));
        main.findViewById(R.id.item_follow_btn).performClick();
        // getLatestDialog returns the most recently shown dialog, so this waits until the bet
        // dialog opens after the follow button's click.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ForecastGoDialog);
        Dialog bet = ShadowDialog.getLatestDialog();
        bet.findViewById(R.id.guess_detail_count_onth).performClick();
        // One tap on this button sets the stake field to "1000".
        assertEquals("1000", ((TextView) bet.findViewById(R.id.guess_detail_count)).getText().toString());
        bet.findViewById(R.id.guessdetail_go).performClick();
        StandIn.waitUntil(() -> "投注成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newerVersionOnTheServerStartsTheUpdate() {
        NewMainActivity main = openMain();
        // peekNextStartedService looks without taking, so the service is still there for
        // getNextStartedService to take next.
        StandIn.waitUntil(() -> shadowOf(main).peekNextStartedService() != null);
        Intent update = shadowOf(main).getNextStartedService();
        assertEquals(UpdataInstallService.class.getName(), update.getComponent().getClassName());
        // The version found on the server is passed as the "verCode" extra.
        assertEquals("2.0", update.getStringExtra("verCode"));
    }

    @Test
    public void aVersionAnswerWithoutDataLeavesTheMainScreenUp() {
        // The answer is set before the screen is built, so the version request made while it
        // starts gets "{}" back.
        StandIn.answer("apiguess.app.example/version/detail", "{}");
        NewMainActivity main = openMain();
        // The home fragment, added under the tag "tab0", owns the client whose thread pool runs
        // the requests.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) ((HomePageFragment) main.getSupportFragmentManager()
                .findFragmentByTag("tab0")).client.getThreadPool();
        // Completed count equal to task count means every request submitted so far has finished;
        // the idle after it then runs the callbacks they posted to the main looper.
        StandIn.waitUntil(() -> requests.getCompletedTaskCount() == requests.getTaskCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedService());
    }

    @Test
    public void aRestoredMainScreenShowsItsHomeTabOnce() {
        // recreate() destroys the activity and builds it again from its saved state, so the
        // fragment manager brings back the fragments it had.
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        controller.recreate();
        // Exactly one HomePageFragment must remain, not the restored one plus a newly added one.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomePageFragment).count());
    }

    @Test
    public void gameTabShowsTheUsersGames() {
        logIn(9);
        NewMainActivity main = openMain();
        openTab(main, R.id.tv_main_tab_game);
        ViewPager games = main.findViewById(R.id.vp_game_lib);
        // One game in the pager means the user's game list has been loaded.
        StandIn.waitUntil(() -> games.getAdapter().getCount() == 1);
        assertEquals("Hero", ((TextView) main.findViewById(R.id.tv_item_game_lib_vp_name)).getText().toString());
        assertEquals("新版本上线",
                ((TextView) main.findViewById(R.id.tv_item_game_lib_vp_dynamic_content)).getText().toString());
        // The title's right button opens the game picker dialog, which lists the same single game.
        main.findViewById(R.id.tv_title_right).performClick();
        RecyclerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_game_lib_select);
        assertEquals(1, picker.getAdapter().getItemCount());
    }

    @Test
    public void gameTabTakesTwoRecommendedGuilds() {
        logIn(9);
        // A recommend-guild answer with two entries under "b".
        StandIn.answer("ytadmin.app.example/sdk/recommend_guild.php",
                "{\"b\":[{\"username\":\"公会甲\"},{\"username\":\"公会乙\"}]}");
        NewMainActivity main = openMain();
        openTab(main, R.id.tv_main_tab_game);
        ViewPager games = main.findViewById(R.id.vp_game_lib);
        StandIn.waitUntil(() -> games.getAdapter().getCount() == 1);
        // The game fragment sits under the tag "tab1"; waiting on its pool and then idling makes
        // sure the guild answer has been handled before the check.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) ((GamePageFragment) main.getSupportFragmentManager()
                .findFragmentByTag("tab1")).client.getThreadPool();
        StandIn.waitUntil(() -> requests.getCompletedTaskCount() == requests.getTaskCount());
        shadowOf(Looper.getMainLooper()).idle();
        // With this two-entry answer the channel recommendation section is GONE.
        assertEquals(View.GONE, main.findViewById(R.id.ll_game_lib_channel_recommend_out).getVisibility());
    }

    @Test
    public void guessTabShowsMatchesAndFilters() {
        NewMainActivity main = openMain();
        openTab(main, R.id.tv_main_tab_guess);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.ptrlv_fragment_game_guess_all))
                .getRefreshableView();
        View filters = main.findViewById(R.id.ll_head_guess_list_out);
        // Both the list rows and the filter row come from answers, so the wait needs rows past the
        // headers and a visible filter row.
        StandIn.waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount()
                && filters.getVisibility() == View.VISIBLE);
        // The list's adapter counts headers and footers too; subtracting both leaves one match.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The third child of the filter row carries the title "春季杯".
        assertEquals("春季杯", ((TextView) ((android.view.ViewGroup) filters).getChildAt(2)
                .findViewById(R.id.tv_item_fragment_title)).getText().toString());
    }

    @Test
    public void shopTabShowsGoodsAndPoints() {
        NewMainActivity main = openMain();
        openTab(main, R.id.tv_main_tab_shop);
        RecyclerView goods = main.findViewById(R.id.swipe_target);
        // Three goods are listed, and the title's right text shows 120 points.
        StandIn.waitUntil(() -> goods.getAdapter().getItemCount() == 3);
        assertEquals("120", ((TextView) main.findViewById(R.id.title_right_text)).getText().toString());
    }

    @Test
    public void sideMenuOpensWithTheUsersBalanceAndOpensTheUsersPages() {
        logIn(9);
        NewMainActivity main = openMain();
        // Waiting for the balance "250" makes sure the user's data has loaded before the menu is
        // opened.
        StandIn.waitUntil(() -> "250".equals(main.tvVelvetia.getText().toString()));
        main.findViewById(R.id.iv_toggle_user).performClick();
        assertTrue(main.menu.isMenuShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_menu_guess).getVisibility());
        // Two unread messages are shown in the menu.
        assertEquals("2", main.tvMsgUn.getText().toString());
        String[][] entries = {{"tv_menu_guess", "guess.UserGameGuessActivity"},
                {"tv_menu_pay_guess", "guess.PayGuessCoinActivity"},
                {"tv_menu_exchange_guess", "guess.ExchangeGuessToVelvetiaActivity"},
                {"tv_menu_pay_history", "account.PayHistoryActivity"}, {"tv_menu_answer", "account.MyAnswerActivity"},
                {"tv_menu_comment", "account.MyCommentActivity"}, {"tv_menu_safe", "account.AccountSafeActivity"},
                {"tv_menu_search_game", "game.SearchGameActivity"}, {"tv_menu_info", "game.InformationActivity"},
                {"tv_menu_search_shop", "shop.SearchActivity"}, {"tv_menu_surprise", "shop.SurpriseAllActivity"}};
        // Each id is looked up by its name; getNextStartedActivity takes the intent, so each pass
        // sees only what its own click started, and a name with no id would make findViewById
        // return null and fail the pass.
        for (String[] entry : entries) {
            main.findViewById(main.getResources().getIdentifier(entry[0], "id", main.getPackageName())).performClick();
            assertEquals("com.velvetia.gameguess.activity." + entry[1],
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void sideMenuGiftLibraryListsAllPacksAndFiltersByGame() {
        // No user is logged in here, yet the gift library opens.
        NewMainActivity main = openMain();
        main.findViewById(R.id.tv_menu_welfare).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WelfareLibraryByAllActivity.class.getName(), next.getComponent().getClassName());
        WelfareLibraryByAllActivity all = Robolectric.buildActivity(WelfareLibraryByAllActivity.class, next).setup().get();
        assertEquals("玩福利", ((TextView) all.findViewById(R.id.title)).getText().toString());
        ListView list = ((PullToRefreshListView) all.findViewById(R.id.ptrlv_welfare_lib)).getRefreshableView();
        // getCount is the ListView's own count, headers included, and must reach 2.
        StandIn.waitUntil(() -> list.getCount() == 2);
        // getView builds row 1 with no recycled view, so the check does not depend on which rows
        // the list has laid out.
        assertEquals("新手礼包", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_item_welfare_by_all_name)).getText().toString());
        all.findViewById(R.id.tv_title_right).performClick();
        assertEquals(WelfareLibraryByGameActivity.class.getName(),
                shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void generalWebPageLoadsTheGivenAddressAndShowsItsTitle() {
        // GeneralWebActivity.titles and GeneralWebActivity.url are the extra keys the page reads
        // its title and address from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralWebActivity.class)
                .putExtra(GeneralWebActivity.titles, "兑换说明").putExtra(GeneralWebActivity.url, "http://api.example/help");
        GeneralWebActivity web = Robolectric.buildActivity(GeneralWebActivity.class, intent).setup().get();
        // The given address is loaded as is, and the share button is GONE.
        assertEquals("http://api.example/help", shadowOf(web.webview).getLastLoadedUrl());
        assertEquals(View.GONE, web.share.getVisibility());
        // The WebView here loads nothing, so the page-finished callback is called by hand through
        // the WebViewClient the activity set; the title shows only after it.
        shadowOf(web.webview).getWebViewClient().onPageFinished(web.webview, "http://api.example/help");
        assertEquals("兑换说明", web.title.getText().toString());
    }

    @Test
    public void sideMenuEntryAsksForLoginWhenNoUser() {
        NewMainActivity main = openMain();
        // Opens the menu without animation while nobody is logged in.
        main.menu.toggle(false);
        main.findViewById(R.id.tv_menu_game).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelManagementLogsTheChannelAccountInBesideTheUserAndOpensItsPage() {
        // User 9 is logged in, and the screen's name is noted once its data has loaded.
        logIn(9);
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity main = controller.get();
        StandIn.waitUntil(() -> "250".equals(main.tvVelvetia.getText().toString()));
        String name = main.userName.getText().toString();
        main.findViewById(R.id.tv_menu_channel).performClick();
        // The first tap on channel management asks for a channel login with a toast and starts
        // ChannelLoginActivity.
        assertEquals("请先登录渠道账号", ShadowToast.getTextOfLatestToast());
        ChannelLoginActivity login = Robolectric.buildActivity(ChannelLoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        login.username.setText("u7");
        login.password.setText("pw7");
        login.login.performClick();
        // The login screen finishing ends the wait.
        StandIn.waitUntil(login::isFinishing);

        // Pausing and resuming runs the main screen's resume code again; afterwards the user is
        // still 9 and the shown name is unchanged, so the channel account sits beside the app's
        // user.
        controller.pause().resume();
        assertEquals(9, new GameSharePerfermance(main).getUserInfo().getId());
        assertEquals(name, main.userName.getText().toString());
        main.findViewById(R.id.tv_menu_channel).performClick();
        Intent channel = shadowOf(main).getNextStartedActivity();
        ChannelAppWebActivity page = Robolectric.buildActivity(ChannelAppWebActivity.class, channel).setup().get();
        // The second tap opens the channel page with the channel username u7 as its id.
        assertEquals("http://admin.portal.example/sdkfloat/channel_alip+ay.php?id=u7",
                shadowOf(page.webview).getLastLoadedUrl());
    }
}
