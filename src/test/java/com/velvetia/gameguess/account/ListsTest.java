/*
 * Checks the list screens of the account area: replies to the user, the user's own replies,
 * recharge history and the update prompt. Lists are read through their adapters, with header views
 * counted out, after StandIn.waitUntil sees the expected row count. pullUp sends a drag from the
 * middle upward to load more, and StandIn.answer swaps one endpoint's answer for a single test.
 */
package com.velvetia.gameguess.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.account.MyAnswerActivity;
import com.velvetia.gameguess.activity.account.MyCommentActivity;
import com.velvetia.gameguess.activity.account.PayHistoryActivity;
import com.velvetia.gameguess.activity.account.UpdatePointActivity;
import com.velvetia.gameguess.activity.guess.GuessDetailActivity;
import com.velvetia.gameguess.login.TestUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void setUp() {
        TestUser.loggedIn();
    }

    private static int rows(ListView list) {
        // getCount includes header views, so they are subtracted to count the data rows.
        return list.getCount() - list.getHeaderViewsCount();
    }

    private static String rowText(ListView list, int row, int id) {
        // The adapter's positions start with the headers, so data row 0 sits at index
        // getHeaderViewsCount().
        View v = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The user drags the list up from its end. */
    private static void pullUp(PullToRefreshListView lv) {
        long t = SystemClock.uptimeMillis();
        int x = lv.getWidth() / 2;
        int y = lv.getHeight() / 2;
        // All four events share down time t; the finger moves 150 px up twice, 300 px in all over
        // 150 ms, before lifting at the last spot.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 150, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    @Test
    public void repliesToMeLoadAndLoadMore() {
        MyAnswerActivity a = Robolectric.setupActivity(MyAnswerActivity.class);
        PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.my_answer_lv);
        ListView list = lv.getRefreshableView();
        StandIn.waitUntil(() -> rows(list) == 2);
        assertEquals("阿甲", rowText(list, 0, R.id.txt_user_name));
        // The img_new_msg icon at raw adapter position 1, headers included, must be visible.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list)
                .findViewById(R.id.img_new_msg).getVisibility());

        pullUp(lv);
        // Loading more adds the next page, two rows, to the two already shown.
        StandIn.waitUntil(() -> rows(list) == 4);
    }

    @Test
    public void aRefusedLoadMoreEndsTheLoad() {
        MyAnswerActivity a = Robolectric.setupActivity(MyAnswerActivity.class);
        PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.my_answer_lv);
        ListView list = lv.getRefreshableView();
        StandIn.waitUntil(() -> rows(list) == 2);
        // From here on the reply endpoint answers code 1 with empty data, for this test only.
        StandIn.answer("apiguess.service.example/arena/reply", "{\"code\":1,\"data\":[]}");
        pullUp(lv);
        // The first child at position 0 is the loading indicator: it is visible as soon as the
        // pull starts and must go GONE once the refused answer is handled.
        View loading = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        assertEquals(View.VISIBLE, loading.getVisibility());
        StandIn.waitUntil(() -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void myRepliesOpenTheirMatch() {
        MyCommentActivity a = Robolectric.setupActivity(MyCommentActivity.class);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.my_comment_lv)).getRefreshableView();
        StandIn.waitUntil(() -> rows(list) == 1);
        assertEquals("回复阿甲:好", rowText(list, 0, R.id.txt_user_comment_content));

        // Clicks adapter position 1, headers included, without a view.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(GuessDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The match id arrives as a String extra, "31" in the served data.
        assertEquals("31", detail.getStringExtra("id"));
    }

    @Test
    public void showsTheRechargeHistory() {
        PayHistoryActivity a = Robolectric.setupActivity(PayHistoryActivity.class);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pay_history_lv)).getRefreshableView();
        StandIn.waitUntil(() -> rows(list) == 1);
        assertEquals("支付宝支付", rowText(list, 0, R.id.tv_item_pay_wb_type));
        // The amount is shown with two decimals after the ￥ sign.
        assertEquals("￥30.00", rowText(list, 0, R.id.tv_item_pay_wb_money));
        assertEquals("订单编号：N1", rowText(list, 0, R.id.tv_item_pay_wb_order_no));
    }

    @Test
    public void asksAboutTheUpdate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePointActivity.class)
                .putExtra("verCode", "1.2").putExtra("verContent", "修复登录").putExtra("type", "1");
        UpdatePointActivity a = Robolectric.buildActivity(UpdatePointActivity.class, intent).setup().get();
        assertEquals("1.2版本新功能:", ((TextView) a.findViewById(R.id.tv_dialog_version_num)).getText().toString());
        assertEquals("修复登录", ((TextView) a.findViewById(R.id.tv_dialog_version_content)).getText().toString());
        // With type "1" the dismiss button is disabled.
        assertFalse(a.findViewById(R.id.iv_dialog_version_dismiss).isEnabled());

        // putExtra replaces type in the same intent, so the second screen sees "0" with the same
        // version and text.
        intent.putExtra("type", "0");
        a = Robolectric.buildActivity(UpdatePointActivity.class, intent).setup().get();
        a.findViewById(R.id.iv_dialog_version_dismiss).performClick();
        // With type "0", dismissing finishes the screen.
        assertTrue(a.isFinishing());
    }
}
