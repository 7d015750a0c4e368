/*
 * Opens three side-menu pages as user 31 and waits for each list to load. The message list opens a
 * system message page with the item's URL. The account page lists recharges and then switches to
 * guesses. Announcements open either a native detail page or a web page. A last test answers the
 * announcement detail with an empty data array and checks that the loading dialog still closes.
 */
package com.velvetia.gameguess.sliding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.game.SystemMsgDetailsActivity;
import com.velvetia.gameguess.activity.sliding.AccoutInformationActivity;
import com.velvetia.gameguess.activity.sliding.MessageUserActivity;
import com.velvetia.gameguess.activity.sliding.SystemAnnouncementActivity;
import com.velvetia.gameguess.activity.sliding.SystemInfomationAnnouActivity;
import com.velvetia.gameguess.activity.sliding.SystemInforWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The side menu's list pages: my messages, account details and system announcements. */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuPagesTest {

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_agent", Context.MODE_PRIVATE).edit()
                .putInt("sp_user_user_id", 31).putString("sp_user_user_sign", "s31").commit();
        StandIn.start();
    }

    /**
     * Reads one TextView in a row by its id, for the row checks below.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void messageOpensItsPage() {
        MessageUserActivity msg = Robolectric.buildActivity(MessageUserActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) msg.findViewById(R.id.ptlr_message_user)).getRefreshableView();
        // The count comes from the wrapped adapter, so the pull-to-refresh header is not counted.
        StandIn.waitUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        // On the header-wrapped adapter, position 1 is the first message, after the header.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("系统通知", text(row, R.id.tv_item_msg_title));
        // The click uses the same position 1 so it lands on that message.
        list.performItemClick(row, 1, 1);
        Intent next = shadowOf(msg).getNextStartedActivity();
        assertEquals(SystemMsgDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.game-site.example/msg/1", next.getStringExtra("url"));
    }

    @Test
    public void accountShowsRechargesAndGuesses() {
        AccoutInformationActivity acc = Robolectric.buildActivity(AccoutInformationActivity.class).setup().get();
        ListView list = acc.findViewById(R.id.accout_information_lv);
        // The adapter is still null while loading, so it is checked before its count is read.
        StandIn.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("+600", text(list.getAdapter().getView(0, null, list), R.id.accout_infor_add_or_other_item));
        acc.findViewById(R.id.guess_accout_infor).performClick();
        // Switching to guesses replaces the rows. The test waits on the row text as well as the
        // count of one, so it can tell the new guess row from the old recharge row.
        StandIn.waitUntil(() -> list.getAdapter().getCount() == 1
                && "竞猜下注".equals(text(list.getAdapter().getView(0, null, list), R.id.accout_infor_chong_zhi_item_guess)));
    }

    @Test
    public void announcementsOpenNativeAndWebDetails() {
        SystemAnnouncementActivity ann = Robolectric.buildActivity(SystemAnnouncementActivity.class).setup().get();
        ListView list = ann.findViewById(R.id.lv_system_announcement);
        // Two announcements load: the first opens a native detail page and the second a web page.
        StandIn.waitUntil(() -> list.getAdapter().getCount() == 2);
        // Position 0 is the first announcement, and its id 3 is passed on as a String.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(ann).getNextStartedActivity();
        assertEquals("3", detail.getStringExtra("id"));
        SystemInfomationAnnouActivity show = Robolectric.buildActivity(SystemInfomationAnnouActivity.class, detail).setup().get();
        TextView end = show.findViewById(R.id.system_infor_end_time);
        // The edit date fills in from the detail answer, so the test waits for it before reading
        // the title.
        StandIn.waitUntil(() -> end.getText().length() > 0);
        assertEquals("编辑:2026-12-02", end.getText().toString());
        assertEquals("停服公告", ((TextView) show.findViewById(R.id.system_infor_title)).getText().toString());

        // The second announcement's intent opens SystemInforWebViewActivity, whose WebView is
        // checked for the notice URL.
        list.performItemClick(null, 1, 1);
        Intent web = shadowOf(ann).getNextStartedActivity();
        SystemInforWebViewActivity page = Robolectric.buildActivity(SystemInforWebViewActivity.class, web).setup().get();
        assertEquals("http://www.game-site.example/notice/4",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void anAnnouncementWithoutDataStopsLoading() {
        // Set before the page is built, so the detail request gets an empty data array.
        StandIn.answer("apihost.example/system/show", "{\"data\":[]}");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), SystemInfomationAnnouActivity.class).putExtra("id", "3");
        Robolectric.buildActivity(SystemInfomationAnnouActivity.class, detail).setup();
        // Passes only if the loading dialog closes even though no announcement came back.
        StandIn.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
