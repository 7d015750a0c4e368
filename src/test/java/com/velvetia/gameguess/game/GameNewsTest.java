/*
 * Drives the news, strategy and recommendation screens under Robolectric. Each test builds an
 * activity, waits for its list to fill, taps a row and checks the url that the resulting web
 * screen loads. tapRowAndLoad waits for a row count and clicks, then hands over to load. load
 * waits for a started intent, consumes it, checks its target class and builds that web activity
 * from it. Because load consumes the intent, a second call on the same activity waits for a new
 * one. reloadQuery instead fakes a pull-down drag and reads what StandIn.requests() recorded.
 */
package com.velvetia.gameguess.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.WebviewBaseActivity;
import com.velvetia.gameguess.activity.game.GameDynamicMore;
import com.velvetia.gameguess.activity.game.GameRecommedWeb;
import com.velvetia.gameguess.activity.game.GameStrategyActivity;
import com.velvetia.gameguess.activity.game.GameStrategyDetailsActivity;
import com.velvetia.gameguess.activity.game.GaneDynamicWebViewActivity;
import com.velvetia.gameguess.activity.game.InformationActivity;
import com.velvetia.gameguess.activity.game.RecommendActivity;
import com.velvetia.gameguess.activity.game.SystemMsgDetailsActivity;
import com.velvetia.gameguess.view.HorizontalListView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** News, strategies and recommendations: each list from the stand-in, and the page one row opens. */
@RunWith(RobolectricTestRunner.class)
public class GameNewsTest {

    /**
     * Runs before each test, so StandIn.start() is called before any activity below is built.
     */
    @Before
    public void setUp() {
        StandIn.start();
    }

    /** Waits for the list's rows (headers included), taps one, opens the web page it starts. */
    private static String tapRowAndLoad(Activity activity, int listId, int rows, int position,
                                        Class<? extends WebviewBaseActivity> page) {
        // PullToRefreshListView wraps a plain ListView; getRefreshableView returns that inner
        // list, and the helper counts and clicks on it.
        ListView list = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView();
        // Waiting on an exact count keeps the click from landing before the rows exist.
        StandIn.waitUntil(() -> list.getCount() == rows);
        // No view is passed, and the position is also used as the id, so the listener gets the
        // same number for both.
        list.performItemClick(null, position, position);
        return load(activity, page);
    }

    /** Opens the web screen the activity started (waiting for it) and returns the url it loaded. */
    private static String load(Activity activity, Class<? extends WebviewBaseActivity> page) {
        // peek checks for the intent without consuming it, so the next line still finds it.
        StandIn.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, which lets a later load on the
        // same activity wait for the next intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Fails at once if the row opened a different screen than the one expected.
        assertEquals(page.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume with the started intent, so the web screen reads
        // the same extras the list put in.
        WebviewBaseActivity web = Robolectric.buildActivity(page, next).setup().get();
        // The shadow records the last url passed to the WebView, and that url is what the test
        // compares.
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void gameNewsListOpensOneNews() {
        // The game id is passed as a String extra, not an int.
        Intent intent = new Intent().putExtra("game_id", "702");
        GameDynamicMore more = Robolectric.buildActivity(GameDynamicMore.class, intent).setup().get();
        // Two rows are counted here, and the tap lands at position 1, the row after position 0.
        assertEquals("http://www.game-site.example/n/1.html",
                tapRowAndLoad(more, R.id.game_dynamic_more_pull_list, 2, 1, GaneDynamicWebViewActivity.class));
    }

    @Test
    public void informationListsNewsAndOpensAGamesStrategy() {
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // This list counts three rows, and position 2 is tapped.
        assertEquals("http://www.velvetia.com.cn/i/1.html",
                tapRowAndLoad(info, R.id.list_info, 3, 2, GameRecommedWeb.class));
        // The horizontal games list sits on the same screen; it is read after the news tap, whose
        // intent load has already consumed.
        HorizontalListView games = info.findViewById(R.id.info_recommend_hlist);
        // Waits on the adapter's count of 1, the single game in the strip.
        StandIn.waitUntil(() -> games.getAdapter().getCount() == 1);
        games.performItemClick(null, 0, 0);
        // This second load waits for a new intent, because the first call took the news one;
        // strategyListOpensOneStrategy expects the same strategy url.
        assertEquals("http://www.velvetia.com.cn/s/21.html", load(info, GameStrategyDetailsActivity.class));
    }

    @Test
    public void strategyListOpensOneStrategy() {
        GameStrategyActivity strategies = Robolectric.buildActivity(GameStrategyActivity.class).setup().get();
        assertEquals("http://www.velvetia.com.cn/s/21.html",
                tapRowAndLoad(strategies, R.id.game_strategy_lv, 2, 1, GameStrategyDetailsActivity.class));
    }

    @Test
    public void hotRecommendationsOpenOne() {
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // Hot recommendations open in GameRecommedWeb, the same web screen as a news row on the
        // information page.
        assertEquals("http://www.velvetia.com.cn/h/1.html",
                tapRowAndLoad(recommend, R.id.hot_recommed_list, 2, 1, GameRecommedWeb.class));
    }

    @Test
    public void systemMessageShowsItsPageWithoutShare() {
        // The message page is given its url directly, so no list or wait is involved.
        Intent intent = new Intent().putExtra("url", "http://api.service.example/msg/1.html");
        SystemMsgDetailsActivity msg = Robolectric.buildActivity(SystemMsgDetailsActivity.class, intent).setup().get();
        assertEquals("http://api.service.example/msg/1.html",
                shadowOf((WebView) msg.findViewById(R.id.webview)).getLastLoadedUrl());
        // share is a field read straight off the activity; GONE means the view is hidden and takes
        // no space.
        assertEquals(View.GONE, msg.share.getVisibility());
    }

    /** Pulls the list down to reload its first page; returns the address and query of the page it asks for. */
    private static String reloadQuery(VelvetiaBaseActivity activity, int listId) {
        // The request record is taken before the drag, so the wait below can see what the reload
        // sends.
        java.io.ByteArrayOutputStream sent = StandIn.requests();
        PullToRefreshListView ptr = activity.findViewById(listId);
        // All three events share this down time, as MotionEvent expects within one gesture.
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at y 10, moves to y 600 after 50 ms and lifts after 100 ms: a
        // 590-pixel downward pull on the list.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 600, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 600, 0));
        // Returns only once a "query: page" line appears, so the caller can match the full query.
        StandIn.waitUntil(() -> sent.toString().contains("query: page"));
        // The whole record is returned and also serves as the failure message in the caller's
        // assertTrue.
        return sent.toString();
    }

    @Test
    public void hotListsAskForAPageAndItsSize() {
        String news = reloadQuery(Robolectric.buildActivity(InformationActivity.class).setup().get(), R.id.list_info);
        // If the query differs, the message shows everything that was sent. The trailing newline
        // stops a longer value such as page_size=10 from matching.
        assertTrue(news, news.contains("query: page=1&page_size=1\n"));
        // The recommendations list must ask for the same first page of size 1.
        String hot = reloadQuery(Robolectric.buildActivity(RecommendActivity.class).setup().get(), R.id.hot_recommed_list);
        assertTrue(hot, hot.contains("query: page=1&page_size=1\n"));
    }
}
