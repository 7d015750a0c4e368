/*
 * Robolectric tests drive the screen that holds past orders and the cart. setUp builds the screen
 * once per test, after StandIn.start and after writing user 7 into the preferences. history waits
 * for the past-order list to hold one order. cart switches to the cart tab and waits until the
 * requests on the activity client's thread pool are done and the adapter shows two rows plus the
 * footer. The tests click filters, checkboxes, dialog buttons and swipe-menu buttons, then read
 * toasts, the summary text and started intents. controller is kept so that tests can pause and
 * resume the screen to reload the cart.
 */
package com.velvetia.gameguess.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.shop.ManifestActivity;
import com.velvetia.gameguess.activity.shop.OrderMakesureCartActivity;
import com.velvetia.gameguess.view.EditCountDialog;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The list screen: past orders (filter, delete) and the cart (select, count, delete, checkout). */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    /**
     * Held for pause and resume, which the reload tests drive after the first cart load.
     */
    private ActivityController<ManifestActivity> controller;
    private ManifestActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        Shop.login();
        controller = Robolectric.buildActivity(ManifestActivity.class).setup();
        activity = controller.get();
    }

    private ListView history() {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.history_lv)).getRefreshableView();
        // Headers plus one means a single past order, which the test reads later at position 1.
        StandIn.waitUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        return list;
    }

    /** The cart tab, once both of its loads (as the list is made and as it resumes) are answered. */
    private SwipeMenuListView cart() {
        activity.findViewById(R.id.manifest_gwc).performClick();
        SwipeMenuListView list = activity.findViewById(R.id.manifest_plv);
        // Comparing completed tasks with submitted tasks on the client's executor waits until no
        // cart request is in flight. This keeps a second load from replacing the rows after the
        // count check.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) activity.client.getThreadPool();
        StandIn.waitUntil(() -> requests.getCompletedTaskCount() == requests.getTaskCount());
        StandIn.waitUntil(() -> list.getAdapter().getCount() == 3);// two rows and the footer
        return list;
    }

    @Test
    public void pastOrdersShowAndCanBeFilteredAndDeleted() {
        ListView list = history();
        // Position 1 follows the list header. This one row view is kept and later used for the
        // delete click after filtering.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("订单号：N9", ((TextView) row.findViewById(R.id.tv_item_history_order_num)).getText().toString());
        activity.findViewById(R.id.tv_title_right).performClick();
        // Choosing the unpaid filter in the dialog must set the title button to 待支付.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_choose_list_unpay).performClick();
        assertEquals("待支付", ((TextView) activity.findViewById(R.id.tv_title_right)).getText().toString());
        row.findViewById(R.id.tv_item_history_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_order_delete_sure).performClick();
        StandIn.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCartSelectsAllAndChecksOut() {
        SwipeMenuListView list = cart();
        View footer = activity.findViewById(R.id.manifest_bottom_clear);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // Submitting with nothing chosen is refused with a toast before select all is used.
        activity.findViewById(R.id.manifest_submmit).performClick();
        assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.manifest_select_all).performClick();
        // Select all must give two items totalling 11. The checkout intent then carries the chosen
        // rows as JSON, with product 6 among them.
        assertEquals("共2件商品总计11元", ((TextView) activity.findViewById(R.id.manifest_orderinfo)).getText().toString());
        activity.findViewById(R.id.manifest_submmit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderMakesureCartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("json").contains("\"productId\":6"));
    }

    @Test
    public void aCountIsChangedInTheDialog() {
        SwipeMenuListView list = cart();
        View row = list.getAdapter().getView(0, null, list);
        // Tapping the count opens an EditCountDialog for that row.
        row.findViewById(R.id.item_manifest_count).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EditCountDialog);
        ((EditText) dialog.findViewById(R.id.editcount_count)).setText("11");
        // A count of 11 is refused with the out-of-range toast while the dialog stays open for
        // another value, and 4 is then accepted.
        dialog.findViewById(R.id.editcount_makesure).performClick();
        assertEquals("超出购买数量范围", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.editcount_count)).setText("4");
        dialog.findViewById(R.id.editcount_makesure).performClick();
        // The new count shows only after a request, so the test re-reads a fresh row view until it
        // shows 4.
        StandIn.waitUntil(() -> "4".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.item_manifest_count)).getText().toString()));
    }

    @Test
    public void plusOnAClearedCountChangesNothing() {
        SwipeMenuListView list = cart();
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_manifest_count).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText count = dialog.findViewById(R.id.editcount_count);
        // With the field cleared, plus has no number to add to, so the field must stay empty and
        // the dialog must stay open.
        count.setText("");
        dialog.findViewById(R.id.editcount_plus).performClick();
        assertEquals("", count.getText().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aSwipedRowIsDeleted() {
        SwipeMenuListView list = cart();
        // The delete button is reached through the row's second child, so a change in the swipe
        // row's layout would break this path.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();// the row's 删除 button
        // The count drops from 3 to 2, leaving one row plus the footer.
        StandIn.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingAChosenRowTakesItOutOfTheTotal() {
        SwipeMenuListView list = cart();
        activity.findViewById(R.id.manifest_select_all).performClick();
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();// the row's 删除 button
        StandIn.waitUntil(() -> list.getAdapter().getCount() == 2);
        // With both rows chosen, deleting row 0 leaves one item worth 5, so the removed row's 6
        // comes out of the earlier total of 11.
        assertEquals("共1件商品总计5元", ((TextView) activity.findViewById(R.id.manifest_orderinfo)).getText().toString());
    }

    @Test
    public void aTapOnTheExpiredListBelowTheRowsOpensNothing() {
        // Position 2 lies past both rows, and a tap there must start no activity.
        cart().performItemClick(null, 2, 0);// the footer
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRowOpensItsOwnProductWithAnExpiredOneAbove() {
        cart();
        // The new cart lists product 7 first, with surplus 0. It is shown in the expired list
        // below the rows, so adapter position 0 must open product 5.
        StandIn.answer("api.cartshop.example/mall/java/cart", "{\"code\":1,\"products\":["
                + "{\"productId\":7,\"price\":1,\"num\":1,\"surplus\":0},"
                + "{\"productId\":5,\"price\":3,\"num\":2,\"surplus\":10},"
                + "{\"productId\":6,\"price\":5,\"num\":1,\"surplus\":4}]}");
        controller.pause().resume();// the cart reloads
        // cart waits again for the reload, and its count of two rows plus the footer holds because
        // product 7 is not among the rows.
        cart().performItemClick(null, 0, 0);
        assertEquals(5L, shadowOf(activity).getNextStartedActivity().getLongExtra("id", 0));
    }

    @Test
    public void comingBackDropsTheChosenRowsCountAndTotal() {
        cart();
        activity.findViewById(R.id.manifest_select_all).performClick();
        // Pausing and resuming reloads the cart. The chosen rows, count and total must then be
        // cleared, and checkout refused again.
        controller.pause().resume();
        cart();
        assertEquals("共0件商品总计0元", ((TextView) activity.findViewById(R.id.manifest_orderinfo)).getText().toString());
        assertFalse(((CheckBox) activity.findViewById(R.id.manifest_select_all)).isChecked());
        activity.findViewById(R.id.manifest_submmit).performClick();
        assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
    }
}
