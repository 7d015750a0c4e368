/*
 * Follows the path from the category grid to a category's match list grouped by day, and on to
 * match detail; it also covers GuessListActivity for one game. setUp resets to a logged-out user
 * before each test. Each test builds an activity with Robolectric, waits for an adapter to reach
 * the expected row count, and clicks row views built through getView. It then checks the intent
 * that shadowOf records as the next started activity. Day rows are read as
 * GuessListNew.GuessListData items, whose getTimes gives the day label.
 */
package com.velvetia.gameguess.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.guess.GuessClassifyActivity;
import com.velvetia.gameguess.activity.guess.GuessClassifyListActivity;
import com.velvetia.gameguess.activity.guess.GuessDetailActivity;
import com.velvetia.gameguess.activity.guess.GuessListActivity;
import com.velvetia.gameguess.mode.GuessListNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Categories (/match/attention), a category's matches (/match/matchList, /match/match_history), a game's matches. */
@RunWith(RobolectricTestRunner.class)
public class GuessListsTest {

    @Before
    public void setUp() {
        // None of these screens needs a user, and resetting here keeps stored preferences from one
        // test out of the next.
        GuessUser.loggedOut();
    }

    @Test
    public void categoryOpensItsMatchList() {
        GuessClassifyActivity classify = Robolectric.buildActivity(GuessClassifyActivity.class,
                new Intent(GuessUser.app(), GuessClassifyActivity.class)).setup().get();
        ListView lv = classify.findViewById(R.id.lv_guess_classify);
        // The wait is for a single category group; cell 0 of its grid is the category that gets
        // clicked.
        StandIn.waitUntil(() -> lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("热门", ((TextView) row.findViewById(R.id.txt_guess_classify_title)).getText().toString());
        GridView grid = row.findViewById(R.id.guess_classify_gridView);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("英雄联盟", ((TextView) cell.findViewById(R.id.item_cate_text)).getText().toString());
        cell.findViewById(R.id.item_cate).performClick();

        Intent next = shadowOf(classify).getNextStartedActivity();
        assertEquals(GuessClassifyListActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is passed into a new controller, so the list screen receives the
        // extras the category put on it and shows the category name as its title.
        GuessClassifyListActivity list = Robolectric.buildActivity(GuessClassifyListActivity.class, next).setup().get();
        assertEquals("英雄联盟", list.title.getText().toString());
        ListView days = ((PullToRefreshListView) list.findViewById(R.id.ptrlv_guess_classify_list)).getRefreshableView();
        // The day whose label is checked sits at adapter position 1, hence getItem(1) and
        // getView(1).
        StandIn.waitUntil(() -> days.getAdapter().getCount() == 2);
        GuessListNew.GuessListData day = (GuessListNew.GuessListData) days.getAdapter().getItem(1);
        assertEquals("05-04", day.getTimes());

        // a game of the day opens its match detail
        View dayRow = days.getAdapter().getView(1, null, days);
        ListView games = dayRow.findViewById(R.id.auto_lv_item_guess_list);
        // The first game in that day's inner list opens match detail with id 101, the match
        // GuessDetailTest opens.
        games.getAdapter().getView(0, null, games).findViewById(R.id.rl_item_auto_out).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GuessDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("id"));
    }

    @Test
    public void pullDownPrependsPastMatches() {
        GuessClassifyListActivity list = Robolectric.buildActivity(GuessClassifyListActivity.class,
                new Intent(GuessUser.app(), GuessClassifyListActivity.class)
                        .putExtra("id", "3").putExtra("type", "1")).setup().get();
        PullToRefreshListView ptr = list.findViewById(R.id.ptrlv_guess_classify_list);
        ListView days = ptr.getRefreshableView();
        StandIn.waitUntil(() -> days.getAdapter().getCount() == 2);
        // Down, move and up share the down time t so they form one gesture; the move goes 590 px
        // down the wrapper, which is what starts the pull-down refresh.
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 600, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 600, 0));
        // The refresh adds one day, and 05-03 lands before 05-04, so past matches are put in front
        // of the loaded day rather than after it.
        StandIn.waitUntil(() -> days.getAdapter().getCount() == 3);
        assertEquals("05-03", ((GuessListNew.GuessListData) days.getAdapter().getItem(1)).getTimes());
        assertEquals("05-04", ((GuessListNew.GuessListData) days.getAdapter().getItem(2)).getTimes());
    }

    @Test
    public void matchListWithoutTypeCloses() {
        // Without the type extra the screen shows a toast and finishes during setup.
        GuessClassifyListActivity list = Robolectric.buildActivity(GuessClassifyListActivity.class,
                new Intent(GuessUser.app(), GuessClassifyListActivity.class).putExtra("id", "3")).setup().get();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
    }

    @Test
    public void gameMatchesOpenDetail() {
        // Type, id and name are all supplied; the row at adapter position 1 is the match that is
        // read and clicked.
        GuessListActivity list = Robolectric.buildActivity(GuessListActivity.class,
                new Intent(GuessUser.app(), GuessListActivity.class)
                        .putExtra("type", "1").putExtra("id", "3").putExtra("name", "英雄联盟")).setup().get();
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.ptrlv_activity_guess_list)).getRefreshableView();
        StandIn.waitUntil(() -> lv.getAdapter().getCount() == 2);
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("红队", ((TextView) row.findViewById(R.id.tv_item_game_guess_team_one_name)).getText().toString());
        row.findViewById(R.id.ll_item_game_guess_out).performClick();
        assertEquals("101", shadowOf(list).getNextStartedActivity().getStringExtra("id"));
    }
}
