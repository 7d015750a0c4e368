/*
 * Exercises game pages as they are reached from the search result list: the normal info page, the
 * special page's gifts and news, commenting, downloading through DownLoadService, and starting an
 * installed game. It also covers the user's game library, including its empty case and the
 * side-menu route with its picker dialog. openFromSearch is the shared entry: it builds the result
 * list for a search word, waits for the rows, taps the second adapter entry and returns the intent
 * that started. Tests that need a user write login preferences first, and replies come through
 * StandIn, started before each case.
 */
package com.velvetia.gameguess.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;


import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.game.GameCommentActivity;
import com.velvetia.gameguess.activity.game.GameDynamicMore;
import com.velvetia.gameguess.activity.game.GameNormalInfoActivity;
import com.velvetia.gameguess.activity.game.GameSpecialInfoActivity;
import com.velvetia.gameguess.activity.game.NewsDetailActivity;
import com.velvetia.gameguess.activity.game.SearchGameResultActivity;
import com.velvetia.gameguess.activity.game.UserGameLibActivity;
import com.velvetia.gameguess.activity.gift.GiftInfoActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.service.DownLoadService;
import com.velvetia.gameguess.view.StarSourceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Game pages as the search result list opens them: info, gifts, news, comments, download. */
@RunWith(RobolectricTestRunner.class)
public class GameInfoTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    static void login() {
        // The user id, name and sign go straight into the sp_user_agent preferences the screens
        // read. commit writes them before any screen is built, and user id 9 is why the library
        // URL contains /user/9/.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_agent", Context.MODE_PRIVATE)
                .edit().putInt("sp_user_user_id", 9).putString("sp_user_user_name", "tester")
                .putString("sp_user_user_sign", "s1").commit();
    }

    /** Searches "Hero" and taps the result row; returns the detail screen's intent. */
    static Intent openFromSearch(String name) {
        Intent search = new Intent().putExtra("searchStr", name);
        SearchGameResultActivity result = Robolectric.buildActivity(SearchGameResultActivity.class, search).setup().get();
        // The pull-to-refresh wrapper is unwrapped to its inner ListView, whose adapter holds the
        // rows.
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.plv_game_result)).getRefreshableView();
        StandIn.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // getView builds a detached row, so the row's own click listener must open the page, since
        // clicking a detached view never reaches the list's item-click handling.
        list.getAdapter().getView(1, null, list).performClick();
        // Opening is asynchronous. peek polls without removing the intent, so the return line can
        // still take it.
        StandIn.waitUntil(() -> shadowOf(result).peekNextStartedActivity() != null);
        return shadowOf(result).getNextStartedActivity();
    }

    @Test
    public void searchResultOpensNormalGamePage() {
        // The search word "Hero" leads to the normal page, whose comment count is shown in
        // brackets and whose list holds two entries.
        Intent next = openFromSearch("Hero");
        assertEquals(GameNormalInfoActivity.class.getName(), next.getComponent().getClassName());
        GameNormalInfoActivity page = Robolectric.buildActivity(GameNormalInfoActivity.class, next).setup().get();
        assertEquals("Hero", ((TextView) page.findViewById(R.id.tv_head_game_normal_name)).getText().toString());
        assertEquals("(35)", ((TextView) page.findViewById(R.id.tv_game_normal_pinglun_num)).getText().toString());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_game_normal_info)).getAdapter().getItemCount());
    }

    @Test
    public void downloadSavesTheFileAndOffersInstall() {
        GameNormalInfoActivity page = Robolectric.buildActivity(GameNormalInfoActivity.class, openFromSearch("Hero")).setup().get();
        TextView start = page.findViewById(R.id.tv_head_game_normal_start);
        // Without the package installed, the start button offers "download game".
        assertEquals("下载游戏", start.getText().toString());
        start.performClick();
        // The page only starts the service, so the test builds and starts the service itself to
        // run the download.
        Intent service = shadowOf(page).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        File apk = new File(Environment.getExternalStorageDirectory(), "hero.apk");
        // the finished message comes 2 s after the last byte
        StandIn.waitUntil(() -> {
            // Each poll moves the main looper's clock on by 200 ms so the delayed finish message
            // is delivered and the button can change to "install game".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "安装游戏".equals(start.getText().toString());
        });
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertTrue(apk.exists());
        // The whole body, 9 bytes, must be written to the file.
        assertEquals(9, apk.length());
    }

    @Test
    public void specialGamePageShowsGiftsAndNews() {
        // The search word "Star" leads to the special page instead.
        Intent next = openFromSearch("Star");
        assertEquals(GameSpecialInfoActivity.class.getName(), next.getComponent().getClassName());
        GameSpecialInfoActivity page = Robolectric.buildActivity(GameSpecialInfoActivity.class, next).setup().get();
        LinearLayout gifts = page.findViewById(R.id.ll_game_special_info_game_gift_in);
        // The reply gives one gift row, named "starter pack", and one news row.
        assertEquals(1, gifts.getChildCount());
        assertEquals("新手礼包", ((TextView) gifts.findViewById(R.id.tv_item_game_special_gift_name)).getText().toString());
        assertEquals(1, ((LinearLayout) page.findViewById(R.id.ll_game_special_info_game_trend_out)).getChildCount());
        gifts.findViewById(R.id.ll_item_game_special_gift).performClick();
        Intent gift = shadowOf(page).getNextStartedActivity();
        assertEquals(GiftInfoActivity.class.getName(), gift.getComponent().getClassName());
        // Gift and game ids are passed as strings in the giftId and game_id extras.
        assertEquals("12", gift.getStringExtra("giftId"));
        page.findViewById(R.id.tv_game_special_info_game_dynamic_more).performClick();
        assertEquals("702", shadowOf(page).getNextStartedActivity().getStringExtra("game_id"));
        page.findViewById(R.id.ll_game_trend_out).performClick();
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // Tapping the news row opens the detail page, whose webview must load the article URL from
        // the reply.
        assertEquals("http://api.service.example/news/1.html", shadowOf(news.webview).getLastLoadedUrl());
    }

    @Test
    public void commentNeedsAChoiceThenPosts() {
        // Commenting needs the login preferences to be written before the page is opened.
        login();
        GameNormalInfoActivity page = Robolectric.buildActivity(GameNormalInfoActivity.class, openFromSearch("Hero")).setup().get();
        page.findViewById(R.id.ll_game_normal_report_out).performClick();
        StandIn.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        GameCommentActivity comment = Robolectric.buildActivity(GameCommentActivity.class, next).setup().get();
        comment.findViewById(R.id.tv_game_comment_submit).performClick();
        // Submit first requires a chosen evaluation, then a score ("choose a score first"), and
        // only then posts.
        assertEquals("请先选择评价！", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = comment.findViewById(R.id.rv_game_comment_all);
        assertEquals(3, rv.getAdapter().getItemCount());
        // A RecyclerView creates view holders only after measure and layout, so it is given an
        // explicit 1080x1600 size before a holder is looked up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1600);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        comment.findViewById(R.id.tv_game_comment_submit).performClick();
        assertEquals("请先选择评分！", ShadowToast.getTextOfLatestToast());
        ((StarSourceView) comment.findViewById(R.id.ssv_head_head_game_comment)).c.performClick();
        comment.findViewById(R.id.tv_game_comment_submit).performClick();
        // Posting is asynchronous. The screen finishes, then shows "comment posted" and sets
        // result code 5.
        StandIn.waitUntil(comment::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, shadowOf(comment).getResultCode());
    }

    @Test
    public void myGamesShowAndDownloadOne() {
        login();
        // The library loads the user's games asynchronously, and the adapter count rises when the
        // reply arrives.
        UserGameLibActivity lib = Robolectric.buildActivity(UserGameLibActivity.class).setup().get();
        ViewPager vp = lib.findViewById(R.id.vp_game_lib);
        StandIn.waitUntil(() -> vp.getAdapter().getCount() == 1);
        // instantiateItem builds the page view for position 0 directly, without waiting for the
        // pager to lay it out.
        View page = (View) vp.getAdapter().instantiateItem(vp, 0);
        assertEquals("Hero", ((TextView) page.findViewById(R.id.tv_item_game_lib_vp_name)).getText().toString());
        TextView start = page.findViewById(R.id.tv_item_game_lib_vp_start);
        assertEquals("下载游戏", start.getText().toString());
        start.performClick();
        Intent service = shadowOf(lib).getNextStartedService();
        // The download intent carries the full URL and the package name from the library entry.
        assertEquals("http://api.service.example/files/hero.apk", service.getStringExtra("urlPath"));
        assertEquals("com.example.hero", service.getStringExtra("packagename"));
    }

    @Test
    public void myGamesWithAnEmptyAnswerShowNoData() {
        login();
        // An empty body for this user's game list must leave the library showing its no-data view.
        StandIn.answer("api.service.example/yxt/api/user/9/game", "");
        UserGameLibActivity lib = Robolectric.buildActivity(UserGameLibActivity.class).setup().get();
        View noData = lib.findViewById(R.id.noData);
        StandIn.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
    }

    @Test
    public void myGamesFromTheSideMenuFilterMovesThePager() {
        login();
        // A two-game reply gives the pager a second page to move to.
        StandIn.answer("api.service.example/yxt/api/user/9/game", "{\"code\":1,\"tJAd\":[],\"games\":["
                + "{\"game_chinaese_name\":\"Hero\",\"package_name\":\"com.example.hero\",\"download_url\":\"hero.apk\"},"
                + "{\"game_chinaese_name\":\"Star\",\"package_name\":\"com.example.star\",\"download_url\":\"star.apk\"}]}");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The side menu's game entry starts the library screen, which is built from that intent.
        main.findViewById(R.id.tv_menu_game).performClick();
        UserGameLibActivity lib = Robolectric.buildActivity(UserGameLibActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager vp = lib.findViewById(R.id.vp_game_lib);
        StandIn.waitUntil(() -> vp.getAdapter().getCount() == 2);
        lib.findViewById(R.id.tv_title_right).performClick();
        RecyclerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_game_lib_select);
        // measure(0, 0) uses unspecified specs. The layout then gives the picker rows, so the
        // holder at position 1 exists.
        picker.measure(0, 0);
        picker.layout(0, 0, 1080, 300);
        picker.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item_game_lib_select_out).performClick();
        // Picking the second game must move the pager to index 1.
        assertEquals(1, vp.getCurrentItem());
    }

    @Test
    public void installedGameIsStarted() {
        // The game is registered as installed, with a launcher activity, so a launch intent can be
        // resolved for its package.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.hero";
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(game);
        ComponentName main = new ComponentName("com.example.hero", "com.example.hero.Main");
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, new IntentFilter(Intent.ACTION_MAIN) {{
            addCategory(Intent.CATEGORY_LAUNCHER);
        }});
        GameNormalInfoActivity page = Robolectric.buildActivity(GameNormalInfoActivity.class, openFromSearch("Hero")).setup().get();
        TextView start = page.findViewById(R.id.tv_head_game_normal_start);
        // With the package present, the button offers "start game" and launches the game's
        // launcher activity.
        assertEquals("开始游戏", start.getText().toString());
        start.performClick();
        assertEquals(main, shadowOf(page).getNextStartedActivity().getComponent());

        // the search results' own start button, with the game known as installed from the app's start
        ((GameApplication) RuntimeEnvironment.getApplication()).initApps();
        SearchGameResultActivity result = Robolectric.buildActivity(SearchGameResultActivity.class,
                new Intent().putExtra("searchStr", "Hero")).setup().get();
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.plv_game_result)).getRefreshableView();
        StandIn.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The row is read through getView as in openFromSearch, and its own start button must also
        // offer to start the installed game.
        TextView rowStart = list.getAdapter().getView(1, null, list).findViewById(R.id.item_game_start);
        assertEquals("开始游戏", rowStart.getText().toString());
        rowStart.performClick();
        assertEquals(main, shadowOf(result).getNextStartedActivity().getComponent());
    }

    @Test
    public void aFailedDownloadSaysSo() {
        // The service is started directly with gone.apk, which is expected to fail and to end with
        // the toast "download failed".
        Intent service = new Intent(RuntimeEnvironment.getApplication(), DownLoadService.class)
                .putExtra("urlPath", "http://api.service.example/files/gone.apk").putExtra("packagename", "com.example.gone");
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        StandIn.waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
