/*
 * Exercises the game search screen and the strategy search screen by firing the IME search action
 * on their text fields. openSearch builds SearchGameActivity and waits until its recommendation
 * list has an adapter; submit types text and fires the search action. The tests then read the
 * intent started for results and the toast shown for empty input. They also check the history row
 * kept across new instances of the screen, and a strategy result opened in its detail web page.
 */
package com.velvetia.gameguess.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.game.GameStrategyDetailsActivity;
import com.velvetia.gameguess.activity.game.SearchGameActivity;
import com.velvetia.gameguess.activity.game.SearchGameResultActivity;
import com.velvetia.gameguess.activity.game.SearchGameStrategyActivity;
import com.velvetia.gameguess.activity.game.SearchResultGameStrategyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Game search (recommendations, history in SQLite, results) and strategy search. */
@RunWith(RobolectricTestRunner.class)
public class GameSearchTest {

    /**
     * Runs before each test, before any screen is built.
     */
    @Before
    public void setUp() {
        StandIn.start();
    }

    /**
     * Each call builds a new instance, which is how the history test sees what an earlier instance
     * stored.
     */
    private static SearchGameActivity openSearch() {
        SearchGameActivity search = Robolectric.buildActivity(SearchGameActivity.class).setup().get();
        ListView list = search.findViewById(R.id.search_result_game);
        // Waits for the list to get an adapter, so later counts and clicks see loaded rows.
        StandIn.waitUntil(() -> list.getAdapter() != null);
        return search;
    }

    private static void submit(SearchGameActivity search, String text) {
        EditText edit = search.findViewById(R.id.search_edit_text);
        edit.setText(text);
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor-action handling, as if the
        // keyboard's search key had been pressed.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchKeepsHistoryAndOpensResults() {
        SearchGameActivity search = openSearch();
        // The hint shows "Hero", the same word that is submitted below.
        assertEquals("Hero", ((EditText) search.findViewById(R.id.search_edit_text)).getHint().toString());
        // The recommendation list counts three rows.
        assertEquals(3, ((ListView) search.findViewById(R.id.search_result_game)).getCount());
        submit(search, "Hero");
        // There is no wait here, because the result screen is started during the editor action
        // itself.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchGameResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Hero", next.getStringExtra("searchStr"));

        // A new instance shows "Hero" as the first history entry, so the search was stored outside
        // the first activity.
        SearchGameActivity again = openSearch();
        TextView first = again.findViewById(R.id.his_one);
        assertEquals("Hero", first.getText().toString());
        assertEquals(View.VISIBLE, first.getVisibility());
        // The delete icon clears the history; a further instance then hides the whole history
        // block.
        again.findViewById(R.id.pic_deleate).performClick();
        assertEquals(View.GONE, openSearch().findViewById(R.id.his_lin).getVisibility());
    }

    @Test
    public void emptySearchIsRefused() {
        SearchGameActivity search = openSearch();
        submit(search, "");
        // An empty string is refused with this toast and starts nothing.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void recommendationRowSearchesIt() {
        // Clicks position 2 with id 1; the search it starts carries "Star", the text of that row.
        SearchGameActivity search = openSearch();
        ((ListView) search.findViewById(R.id.search_result_game)).performItemClick(null, 2, 1);
        assertEquals("Star", shadowOf(search).getNextStartedActivity().getStringExtra("searchStr"));
    }

    @Test
    public void downloadNewsBeforeAnyResultIsTakenQuietly() {
        // Searches for a name that finds nothing, so the screen ends on its no-data view.
        SearchGameResultActivity result = Robolectric.buildActivity(SearchGameResultActivity.class,
                new Intent().putExtra("searchStr", "Nobody")).setup().get();
        View noData = result.findViewById(R.id.noData);
        StandIn.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        // A download state broadcast arrives after the empty result, carrying a package name and
        // state 100 as extras.
        result.sendBroadcast(new Intent("downloadstate").putExtra("packagename", "com.example.hero").putExtra("state", 100));
        // Idling the main looper delivers the broadcast. The test has no assertion and fails only
        // if handling the broadcast throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void strategySearchListsAndOpensAStrategy() {
        SearchGameStrategyActivity search = Robolectric.buildActivity(SearchGameStrategyActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.et_search);
        // A search action on the empty field starts nothing, which the next line checks.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());
        edit.setText("Hero");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        // The search text travels under the SEARCH key constant.
        assertEquals("Hero", next.getStringExtra(SearchGameStrategyActivity.SEARCH));
        SearchResultGameStrategyActivity result =
                Robolectric.buildActivity(SearchResultGameStrategyActivity.class, next).setup().get();
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.game_strategy_lv)).getRefreshableView();
        // Two rows are counted; the click below is at position 1 with id 0.
        StandIn.waitUntil(() -> list.getCount() == 2);
        list.performItemClick(null, 1, 0);
        // The detail screen does not start at once, so the test waits for the intent before
        // consuming it.
        StandIn.waitUntil(() -> shadowOf(result).peekNextStartedActivity() != null);
        GameStrategyDetailsActivity detail = Robolectric.buildActivity(GameStrategyDetailsActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals("http://www.game-site.example/s/31.html",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
