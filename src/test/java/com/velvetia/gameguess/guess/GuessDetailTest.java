/*
 * Drives GuessDetailActivity for match 101 through Robolectric. Each test resets the user through
 * GuessUser, then opens the screen with open(), which blocks until the title summary has been
 * filled in. It then taps views and checks texts, toasts, dialogs and recorded intents. The bet
 * tests first wait for the stake field to read 800, so that choosing a play and tapping the bet
 * button start from the loaded stake. chooseHomeWin and tabList read rows by building them
 * directly with an adapter's getView, so the positions they use are adapter indices and not
 * on-screen positions.
 */
package com.velvetia.gameguess.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.guess.GuessDetailActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.activity.shop.PayWankerBActivity;
import com.velvetia.gameguess.view.GuessPayDialog;
import com.velvetia.gameguess.view.InputVelvetiaBDialog;
import com.velvetia.gameguess.view.JumpTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Match detail (/match/desc) with its tabs, comments and the bet flow (bet/control, /bet/add, /Bet/confirm). */
@RunWith(RobolectricTestRunner.class)
public class GuessDetailTest {

    /** Opens match 101 as the match lists do and waits for its plays. */
    private GuessDetailActivity open() {
        // The id goes in as the string "101", the same extra the match lists put on their detail
        // intents. setup() runs the create, start and resume steps before get() returns the
        // activity.
        GuessDetailActivity detail = Robolectric.buildActivity(GuessDetailActivity.class,
                new Intent(GuessUser.app(), GuessDetailActivity.class).putExtra("id", "101")).setup().get();
        TextView head = detail.findViewById(R.id.guessdetail_title);
        // The screen counts as loaded only once the title starts with the summary prefix, so every
        // test that calls open() begins after the match data has been applied to the views.
        StandIn.waitUntil(() -> head.getText().toString().startsWith("本场共有"));
        return detail;
    }

    /** The list of a tab, once the tab has been added and its list holds count rows. */
    private static ListView tabList(GuessDetailActivity detail, int id, int count) {
        // Both conditions sit inside the wait. A tab's list view exists only after its tab has
        // been clicked, so findViewById can return null for a while, and the adapter then still
        // has to reach the expected row count.
        StandIn.waitUntil(() -> detail.findViewById(id) != null
                && ((ListView) detail.findViewById(id)).getAdapter().getCount() == count);
        return detail.findViewById(id);
    }

    /**
     * The Activity overload passes the window's decor view to the View overload. Both cast to
     * TextView, so an id that is absent throws NullPointerException and an id that is not a text
     * view throws ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the first play of the first rule ("主胜"). */
    private static void chooseHomeWin(GuessDetailActivity detail) {
        // Position 1 of the play list is the first rule row here. getView builds a fresh row with
        // no recycled view, and cell 0 of that row's grid holds the text view whose click selects
        // the play.
        ListView lv = detail.findViewById(R.id.item_vp_guess_lv);
        GridView grid = lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_guess_detail_gridview);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_guess_detail_gv_tv).performClick();
    }

    @Test
    public void showsMatchAndItsOpenPlays() {
        GuessUser.loggedOut();
        GuessDetailActivity detail = open();
        // The title is the formatted summary of 12 players and 3400 coins, and the two team names
        // come from the same match response.
        assertEquals("本场共有12人竞猜，投注3400V币", text(detail, R.id.guessdetail_title));
        assertEquals("红队", text(detail, R.id.guess_detail_namea));
        assertEquals("蓝队", text(detail, R.id.guess_detail_nameb));
        ListView lv = detail.findViewById(R.id.item_vp_guess_lv);
        GridView grid = lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_guess_detail_gridview);
        assertEquals(2, grid.getAdapter().getCount());   // the play with is_bet 0 is left out
        assertEquals("红队胜\n1.85", text(grid.getAdapter().getView(0, null, grid), R.id.item_guess_detail_gv_tv));
        // The bet bar is visible on the default tab even when logged out;
        // lineupTabShowsVideoAndComments checks that it hides on another tab.
        assertEquals(View.VISIBLE, detail.bottomLl.getVisibility());
    }

    @Test
    public void placesBet() {
        GuessUser.loggedIn();
        // Requests are captured from this point on, so the regex below can check that the coin
        // query carried uid=21, the id that GuessUser.loggedIn stores.
        java.io.ByteArrayOutputStream sent = StandIn.requests();
        GuessDetailActivity detail = open();
        StandIn.waitUntil(() -> "800".equals(text(detail, R.id.guess_detail_count)));   // /User/gettzb
        // (?s) lets .* match across the line breaks between logged requests, while [^\n]* keeps
        // uid=21 on the same line as the /User/gettzb query.
        assertTrue(sent.toString().matches("(?s).*/User/gettzb query: [^\n]*uid=21.*"));
        chooseHomeWin(detail);
        detail.findViewById(R.id.guessdetail_go).performClick();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof GuessPayDialog);
        Dialog pay = ShadowDialog.getLatestDialog();
        // The final return is the 800 stake times the 1.85 odds shown in the home-win cell: 800 ×
        // 1.85 = 1480.0.
        assertEquals("请确认您将投注\n胜负 主胜\n最终收益\n1480.0", text(pay.getWindow().getDecorView(), R.id.dialog_jump_content));
        // In this dialog, dialog_jump_unbind is the confirming button; tapping it sends the
        // confirm request and is followed by the success toast.
        pay.findViewById(R.id.dialog_jump_unbind).performClick();
        StandIn.waitUntil(() -> "投注成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void betBeyondTheCoinsOffersTheRecharge() {
        GuessUser.loggedIn();
        // Forcing code 3 on the confirm call turns the answer into a JumpTipDialog instead of a
        // success. Tapping that dialog's button with the same id starts the recharge screen.
        StandIn.answer("apiguess.service.example/Bet/confirm", "{\"code\":3}");
        GuessDetailActivity detail = open();
        StandIn.waitUntil(() -> "800".equals(text(detail, R.id.guess_detail_count)));
        chooseHomeWin(detail);
        detail.findViewById(R.id.guessdetail_go).performClick();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof GuessPayDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_jump_unbind).performClick();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof JumpTipDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_jump_unbind).performClick();
        assertEquals(PayWankerBActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void betWithoutSideIsRefused() {
        GuessUser.loggedIn();
        GuessDetailActivity detail = open();
        StandIn.waitUntil(() -> "800".equals(text(detail, R.id.guess_detail_count)));
        // With no play chosen, the button only shows a toast and opens no dialog.
        detail.findViewById(R.id.guessdetail_go).performClick();
        StandIn.waitUntil(() -> "请选择要投注的玩法".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void stakeMustBeWholeHundredsWithinTheMatchLimit() {
        GuessUser.loggedIn();
        GuessDetailActivity detail = open();
        StandIn.waitUntil(() -> "800".equals(text(detail, R.id.guess_detail_count)));
        // Tapping the stake field opens the numeric keypad dialog.
        detail.findViewById(R.id.guess_detail_count).performClick();
        Dialog keypad = ShadowDialog.getLatestDialog();
        assertTrue(keypad instanceof InputVelvetiaBDialog);
        // The keys enter 250, which is not a whole hundred, so the entry is refused with a toast
        // and the stake still reads 800.
        for (int key : new int[] {R.id.input_num_two, R.id.input_num_five, R.id.input_num_zero, R.id.input_done}) {
            keypad.findViewById(key).performClick();
        }
        assertEquals("只能输入整百V币", ShadowToast.getTextOfLatestToast());
        assertEquals("800", text(detail, R.id.guess_detail_count));

        // The keys are pressed on the keypad reference taken earlier; the stake reading 1200
        // afterwards shows that these presses still reach the field.
        detail.findViewById(R.id.guess_detail_count).performClick();
        for (int key : new int[] {R.id.input_num_one, R.id.input_num_two, R.id.input_num_zero, R.id.input_num_zero,
                R.id.input_done}) {
            keypad.findViewById(key).performClick();
        }
        assertEquals("1200", text(detail, R.id.guess_detail_count));
        // 1200 passes the hundreds rule but is over the match limit, so the bet button stops at
        // the limit toast.
        detail.findViewById(R.id.guessdetail_go).performClick();
        assertEquals("本注最多只能投1000倍", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void betNeedsLogin() {
        GuessUser.loggedOut();
        GuessDetailActivity detail = open();
        // When logged out, the bet button shows a toast and starts LoginActivity before any play
        // is checked.
        detail.findViewById(R.id.guessdetail_go).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lineupTabShowsVideoAndComments() {
        GuessUser.loggedIn();
        GuessDetailActivity detail = open();
        // Clicking the lineup tip adds the lineup tab; its list holds two rows, and position 1 is
        // a comment.
        detail.findViewById(R.id.guess_detail_tip_lineup).performClick();
        ListView lv = tabList(detail, R.id.lineup_lv, 2);
        assertEquals("决赛回放", text(detail, R.id.item_guessvedio_desc));
        // On the lineup tab the bet bar is hidden.
        assertEquals(View.GONE, detail.bottomLl.getVisibility());
        View comment = lv.getAdapter().getView(1, null, lv);
        assertEquals("红队必胜", text(comment, R.id.item_guess_pcontent));
        comment.findViewById(R.id.item_guess_zanl).performClick();   // like: /arena/zan
        // The wait reads the like count on the same detached row view that was clicked, so the
        // count must be updated on that view once the like request answers.
        StandIn.waitUntil(() -> "4".equals(text(comment, R.id.item_guess_pzancount)));
    }

    @Test
    public void postsReplyToComment() {
        GuessUser.loggedIn();
        GuessDetailActivity detail = open();
        detail.findViewById(R.id.guess_detail_tip_lineup).performClick();
        ListView lv = tabList(detail, R.id.lineup_lv, 2);
        EditText input = detail.findViewById(R.id.lineup_pinput);
        // Submitting while the input is empty only shows a toast.
        detail.findViewById(R.id.lineup_psbmit).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        // Tapping reply on a comment prefills the input with @, the commenter's name and a colon,
        // and the appended text follows that prefix.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_guess_pl).performClick();
        assertEquals("@小明 :", input.getText().toString());
        input.append("同意");
        detail.findViewById(R.id.lineup_psbmit).performClick();   // /arena/discuss
        StandIn.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful post the input is cleared.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void introduceTabShowsTeams() {
        GuessUser.loggedOut();
        GuessDetailActivity detail = open();
        detail.findViewById(R.id.guess_detail_tip_introduce).performClick();
        ListView lv = tabList(detail, R.id.introduce_lv, 2);
        // Row 0 is a team with data: a two-loss streak and a ranking label. Row 1 is a team with
        // no introduction and shows the no-data text.
        View red = lv.getAdapter().getView(0, null, lv);
        assertEquals("2连负", text(red, R.id.item_introduce_liansheng));
        assertEquals("中国排名", text(red, R.id.item_intorduce_countryfront));
        assertEquals("该队伍暂无介绍", text(lv.getAdapter().getView(1, null, lv), R.id.item_intorduce_nodata));
    }

    @Test
    public void recordTabCountsRecentForm() {
        GuessUser.loggedOut();
        GuessDetailActivity detail = open();
        detail.findViewById(R.id.guess_detail_tip_record).performClick();
        // The record views do not exist until the record tab has been inflated, hence the null
        // check before the text is read.
        StandIn.waitUntil(() -> detail.findViewById(R.id.record_recennt_win) != null
                && "2".equals(text(detail, R.id.record_recennt_win)));
        // Recent form here is two wins, one draw and one loss, and the history list holds one
        // match.
        assertEquals("1", text(detail, R.id.record_recennt_ping));
        assertEquals("1", text(detail, R.id.record_recennt_lose));
        assertEquals("红队", text(detail, R.id.record_history_lefttip));
        assertEquals("1", text(detail, R.id.record_history_win));
        ListView history = detail.findViewById(R.id.record_history_lva);
        assertEquals(1, history.getAdapter().getCount());
    }
}
