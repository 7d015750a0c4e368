/*
 * Covers the gift libraries, a gift's detail page with claiming its code, and the user's own
 * gifts. login writes a user id, name and sign into the "sp_user_agent" preferences, which the
 * claim button checks. firstRow waits for a two-row list, forces a measure and layout so child
 * views exist, and returns the child at index 1. Two text overloads read a TextView's text, one
 * from a View and one from an Activity. Dialogs are read through ShadowDialog.getLatestDialog
 * right after the click that opens them.
 */
package com.velvetia.gameguess.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.gift.GiftInfoActivity;
import com.velvetia.gameguess.activity.gift.UserWelfareActivity;
import com.velvetia.gameguess.activity.gift.WelfareLibraryByAllActivity;
import com.velvetia.gameguess.activity.gift.WelfareLibraryByGameActivity;
import com.velvetia.gameguess.view.DelectGiftDialog;
import com.velvetia.gameguess.view.GiftGetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Gift libraries, a gift's page and claiming its code, my gifts (copy, delete). */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    /**
     * Runs before each test, before any screen is built.
     */
    @Before
    public void setUp() {
        StandIn.start();
    }

    private static void login() {
        // commit() finishes the write before returning, so the next click comes after the user is
        // stored.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_agent", Context.MODE_PRIVATE)
                .edit().putInt("sp_user_user_id", 9).putString("sp_user_user_name", "tester")
                .putString("sp_user_user_sign", "s1").commit();
    }

    /** Waits for the list's rows (the pull header included), lays it out, returns the shown row 1. */
    private static View firstRow(ListView list) {
        // Any count other than two keeps this wait from being satisfied.
        StandIn.waitUntil(() -> list.getCount() == 2);
        // A ListView creates its child views only during layout, so without this measure and
        // layout getChildAt would find nothing; 1080×1600 gives room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        // Index 1 skips the child at index 0.
        return list.getChildAt(1);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void giftPageFromTheLibraryClaimsTheCode() {
        WelfareLibraryByAllActivity all = Robolectric.buildActivity(WelfareLibraryByAllActivity.class).setup().get();
        View row = firstRow(((PullToRefreshListView) all.findViewById(R.id.ptrlv_welfare_lib)).getRefreshableView());
        assertEquals("新手礼包", text(row, R.id.tv_item_welfare_by_all_name));
        // Clicking the row's outer layout starts the gift page for game 702.
        row.findViewById(R.id.ll_item_welfare_by_all_out).performClick();
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals("702", next.getStringExtra("gameId"));
        GiftInfoActivity info = Robolectric.buildActivity(GiftInfoActivity.class, next).setup().get();
        assertEquals("Star", text(info, R.id.title));
        // The page shows remaining and total counts as 5/10 before any claim.
        assertEquals("剩余数量：5/10", text(info, R.id.tv_gift_info_game_num));
        View get = info.findViewById(R.id.tv_gift_info_get);
        // Without a logged-in user, the claim is refused with a toast.
        get.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        login();
        get.performClick();
        // After login, the claim button disappears and the remaining count drops by one, from 5/10
        // to 4/10. The test waits for both together, since they change only after the reply.
        StandIn.waitUntil(() -> get.getVisibility() == View.GONE
                && "剩余数量：4/10".equals(text(info, R.id.tv_gift_info_game_num)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GiftGetDialog);
        // The dialog's views live in its window's decor view, so the View overload of text reads
        // them.
        assertEquals("新手礼包请到“我的福利”中查看已领取礼包", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_gift_get_con));
        // Clears earlier started intents, so the next read gets only what the dialog's button
        // starts.
        shadowOf(info).clearNextStartedActivities();
        dialog.findViewById(R.id.tv_dialog_gift_get_see).performClick();
        assertEquals(UserWelfareActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * This overload takes an Activity, which is not a View; the static type of the first argument
     * picks which text method runs.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void gameLibraryOpensOneGamesGifts() {
        WelfareLibraryByGameActivity byGame = Robolectric.buildActivity(WelfareLibraryByGameActivity.class).setup().get();
        GridView grid = ((PullToRefreshGridView) byGame.findViewById(R.id.pgv_welfare_lib_by_game)).getRefreshableView();
        // The game grid shows one cell.
        StandIn.waitUntil(() -> grid.getCount() == 1);
        // getView builds the cell straight from the adapter with no layout pass, and the click
        // below goes to this returned view.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Star", text(cell, R.id.tv_item_welfare_by_game_name));
        cell.performClick();
        // The next library screen is built from the intent the cell started, so it lists that
        // game's gifts.
        WelfareLibraryByAllActivity gifts = Robolectric.buildActivity(WelfareLibraryByAllActivity.class,
                shadowOf(byGame).getNextStartedActivity()).setup().get();
        View row = firstRow(((PullToRefreshListView) gifts.findViewById(R.id.ptrlv_welfare_lib)).getRefreshableView());
        assertEquals("VIP礼包", text(row, R.id.tv_item_welfare_by_all_name));
        // This gift shows as already claimed.
        assertEquals("已领取", text(row, R.id.tv_item_welfare_by_all_get));
    }

    @Test
    public void aGameWithoutGiftsShowsNoData() {
        // Replaces the reply for game 702's gift list with an empty array before the screen loads.
        StandIn.answer("api.service.example/yxt/api/gift/game/702", "{\"code\":1,\"gifts\":[]}");
        Intent intent = new Intent().putExtra("type", 1).putExtra("gameId", "702").putExtra("gameName", "Star");
        WelfareLibraryByAllActivity gifts = Robolectric.buildActivity(WelfareLibraryByAllActivity.class, intent).setup().get();
        View noData = gifts.findViewById(R.id.noData);
        // Waits on the no-data view's enabled state, then checks that the view became visible.
        StandIn.waitUntil(noData::isEnabled);
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    @Test
    public void myGiftsCopyAndDeleteACode() {
        login();
        UserWelfareActivity mine = Robolectric.buildActivity(UserWelfareActivity.class).setup().get();
        View row = firstRow(((PullToRefreshListView) mine.findViewById(R.id.mygift_lv)).getRefreshableView());
        assertEquals("ABC123", text(row, R.id.item_welfare_code));
        row.findViewById(R.id.item_welfare_copy).performClick();
        // Copy shows a toast and puts the code on the system clipboard, which the next lines
        // check.
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) mine.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item holds the code text.
        assertEquals("ABC123", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // A long press on the row opens the delete confirmation.
        row.findViewById(R.id.rl_welfare_out).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DelectGiftDialog);
        dialog.findViewById(R.id.dialog_clear_cache_sure).performClick();
        // Confirming sends the delete, and success shows only as the toast, so the test waits for
        // it.
        StandIn.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
