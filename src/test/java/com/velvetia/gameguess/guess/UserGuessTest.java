/*
 * Covers the logged-in user's guess history list and the screen for a single guess. setUp logs in
 * user 21 before each test, so both screens have a user for their requests. Rows and detail views
 * are read through getView and the decor view, and navigation is checked through the intent
 * Robolectric records. The two share tests check that neither a loaded guess nor a failed load
 * leads to a share success toast.
 */
package com.velvetia.gameguess.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.guess.UserGameGuessActivity;
import com.velvetia.gameguess.activity.guess.UserGuessDetailActivity;
import com.velvetia.gameguess.view.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My guesses (/Bet/lists) and one guess (/bet/history_show), shared through the Umeng stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserGuessTest {

    @Before
    public void setUp() {
        GuessUser.loggedIn();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMyGuessesAndOpensOne() {
        UserGameGuessActivity mine = Robolectric.buildActivity(UserGameGuessActivity.class,
                new Intent(GuessUser.app(), UserGameGuessActivity.class)).setup().get();
        ListView lv = ((PullToRefreshListView) mine.findViewById(R.id.ptrlv_user_guess)).getRefreshableView();
        // Three adapter rows: the won guess is at position 1 and the guess still open is at
        // position 2.
        StandIn.waitUntil(() -> lv.getAdapter().getCount() == 3);
        View won = lv.getAdapter().getView(1, null, lv);
        assertEquals("已中奖", text(won, R.id.tv_item_user_guess_state));
        assertEquals("1480V币", text(won, R.id.tv_item_user_guess_money));
        View open = lv.getAdapter().getView(2, null, lv);
        assertEquals("未开奖", text(open, R.id.tv_item_user_guess_state));
        // A won guess shows its payout with the coin suffix; an open guess hides the money view
        // entirely rather than leaving it blank.
        assertEquals(View.GONE, open.findViewById(R.id.tv_item_user_guess_money).getVisibility());
        won.findViewById(R.id.ll_item_user_guess_out).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(UserGuessDetailActivity.class.getName(), next.getComponent().getClassName());
        // The guess id is passed as a string extra, the same form the detail tests below use.
        assertEquals("9001", next.getStringExtra("id"));
    }

    @Test
    public void showsOneGuessAndSharingReportsNothing() {
        UserGuessDetailActivity detail = Robolectric.buildActivity(UserGuessDetailActivity.class,
                new Intent(GuessUser.app(), UserGuessDetailActivity.class).putExtra("id", "9001")).setup().get();
        View root = detail.getWindow().getDecorView();
        StandIn.waitUntil(() -> "订单编号：NO9001".equals(text(root, R.id.tv_guess_detail_order_num)));
        // The score is laid out with three spaces on each side of the colon.
        assertEquals("2   :   1", text(root, R.id.tv_guess_detail_score));
        assertEquals("1480", text(root, R.id.tv_guess_detail_real_win));
        assertEquals("05-04 17:00", text(root, R.id.tv_guess_detail_time));

        detail.findViewById(R.id.iv_guess_detail_share).performClick();
        // The cast relies on the share icon leaving a ShareDialog as the latest dialog; any other
        // dialog would fail here with ClassCastException.
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.ll_share_wechat).performClick();
        // Running pending main-looper work lets any reaction to the share click happen first. The
        // dialog then still showing and no success toast mean the share did not complete.
        ShadowLooper.idleMainLooper();
        assertTrue(share.isShowing());   // the stand-in never shares, so nothing is logged to /User/sharelog
        assertFalse("分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareOfAGuessThatDidNotLoadDoesNothing() {
        // Code 3001 on the detail request produces the account-verification toast and leaves the
        // guess unloaded, so tapping the share icon must not open a ShareDialog.
        StandIn.answer("apiguess.service.example/bet/history_show", "{\"code\":3001}");
        UserGuessDetailActivity detail = Robolectric.buildActivity(UserGuessDetailActivity.class,
                new Intent(GuessUser.app(), UserGuessDetailActivity.class).putExtra("id", "9001")).setup().get();
        StandIn.waitUntil(() -> "账号验证失败，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.iv_guess_detail_share).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void guessWithoutIdCloses() {
        // Without an id extra the screen shows a toast and finishes during setup.
        UserGuessDetailActivity detail = Robolectric.buildActivity(UserGuessDetailActivity.class,
                new Intent(GuessUser.app(), UserGuessDetailActivity.class)).setup().get();
        assertEquals("id为空，请重新选择", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
