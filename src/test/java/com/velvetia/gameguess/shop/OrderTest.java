/*
 * Robolectric tests walk the pay flows: confirming a cart order built from a JSON extra, and
 * paying an unpaid order reached from the past-order list or from an order's detail. They also
 * cover the paid-order screen with no address and with a refused check. setUp runs StandIn.start
 * and writes user 7 into the preferences. Each flow builds the next screen from the exact intent
 * the previous one started, so each screen gets the extras its caller really passes. text reads a
 * TextView's content by id.
 */
package com.velvetia.gameguess.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.shop.ManifestActivity;
import com.velvetia.gameguess.activity.shop.OrderDetailActivity;
import com.velvetia.gameguess.activity.shop.OrderMakesureCartActivity;
import com.velvetia.gameguess.activity.shop.OrderMakesureOrderActivity;
import com.velvetia.gameguess.activity.shop.PaySuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Confirming and paying orders, an order's detail and the paid order's delivery address. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void setUp() {
        StandIn.start();
        Shop.login();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCartsOrderIsPaid() {
        // The cart extra holds two rows: 3 times 2 plus 5 times 1 gives 11, shown as ￥11.00.
        Intent intent = new Intent().putExtra("json",
                "[{\"productId\":5,\"name\":\"机械键盘\",\"price\":3,\"num\":2},{\"productId\":6,\"name\":\"耳机\",\"price\":5,\"num\":1}]");
        OrderMakesureCartActivity activity = Robolectric.buildActivity(OrderMakesureCartActivity.class, intent).setup().get();
        // The confirm list has one adapter row per product in the JSON.
        assertEquals(2, ((ListView) activity.findViewById(R.id.ordermakesure_lv)).getAdapter().getCount());
        assertEquals("￥11.00", text(activity, R.id.ordermakesure_total_num));
        activity.findViewById(R.id.ordermakesure_submit).performClick();
        StandIn.waitUntil(activity::isFinishing);
        // After paying, the screen finishes with result code 4 and starts the success screen with
        // order number N9.
        assertEquals(4, shadowOf(activity).getResultCode());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("N9", next.getStringExtra(PaySuccessActivity.orderNumStr));
    }

    @Test
    public void anUnpaidOrderIsPaidFromThePastOrders() {
        ManifestActivity manifest = Robolectric.buildActivity(ManifestActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) manifest.findViewById(R.id.history_lv)).getRefreshableView();
        StandIn.waitUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_item_history_pay).performClick();
        // The pay button starts the confirm screen for a result, so its intent is read from the
        // for-result record.
        Intent intent = shadowOf(manifest).getNextStartedActivityForResult().intent;
        OrderMakesureOrderActivity activity = Robolectric.buildActivity(OrderMakesureOrderActivity.class, intent).setup().get();
        assertEquals("￥20.00", text(activity, R.id.ordermakesure_total_num));
        activity.findViewById(R.id.ordermakesure_submit).performClick();
        StandIn.waitUntil(activity::isFinishing);
        assertEquals("N9", shadowOf(activity).getNextStartedActivity().getStringExtra(PaySuccessActivity.orderNumStr));
    }

    @Test
    public void anOrdersDetailShowsAndGoesToPay() {
        Intent intent = new Intent().putExtra("orderNos", "N9");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        View submit = activity.findViewById(R.id.rl_order_detail_submit);
        // The submit bar turning visible marks the detail as loaded, which is the point at which
        // the list can be read.
        StandIn.waitUntil(() -> submit.getVisibility() == View.VISIBLE);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.orderdetail_lv)).getRefreshableView();
        // Position 1 lies past the list header, and its order-number label puts the orderNo string
        // resource before N9.
        TextView nos = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_head_o_d_nos);
        assertEquals(activity.getString(R.string.orderNo) + "N9", nos.getText().toString());
        activity.findViewById(R.id.orderdetail_submmit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        OrderMakesureOrderActivity order = Robolectric.buildActivity(OrderMakesureOrderActivity.class, next).setup().get();
        // The detail's submit passes one product on to the confirm screen.
        assertEquals(1, ((ListView) order.findViewById(R.id.ordermakesure_lv)).getAdapter().getCount());
    }

    @Test
    public void aPaidOrderWithoutAddressAsksForOne() {
        Intent intent = new Intent().putExtra(PaySuccessActivity.orderNumStr, "N9");
        PaySuccessActivity activity = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
        View address = activity.findViewById(R.id.text_address);
        StandIn.waitUntil(() -> address.getVisibility() == View.GONE);// the order came, with no address
        // With no address, the add-address entry is shown and pressing receive is refused with a
        // toast.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_address).getVisibility());
        activity.findViewById(R.id.btn_receive).performClick();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderThatIsRefusedCanBeLeft() {
        // Code 2 on the order check hides the data area, and back must still finish the screen.
        StandIn.answer("api.service.example/mall/java/orderCheck/N9", "{\"code\":2}");
        Intent intent = new Intent().putExtra(PaySuccessActivity.orderNumStr, "N9");
        PaySuccessActivity activity = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
        View data = activity.findViewById(R.id.ll_data);
        StandIn.waitUntil(() -> data.getVisibility() == View.GONE);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
