/*
 * Robolectric tests follow an exchange record from the list into its detail, and check the detail
 * when its load is refused. They also check the draws grid and the lifetime of its countdown
 * thread. setUp runs StandIn.start and writes user 7 into the preferences before any screen is
 * built. clocks counts live threads whose stacks pass through SurpriseAllGvAdapter. That count
 * lets the last test see one thread appear with the draws screen and go away when the screen is
 * destroyed.
 */
package com.velvetia.gameguess.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.activity.shop.ExchangeDetailActivity;
import com.velvetia.gameguess.activity.shop.ExchangeProductListActivity;
import com.velvetia.gameguess.activity.shop.SurpriseAllActivity;
import com.velvetia.gameguess.adapter.SurpriseAllGvAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Exchange records and one record; the latest draws. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeAndDrawsTest {

    @Before
    public void setUp() {
        StandIn.start();
        Shop.login();
    }

    @Test
    public void anExchangeRecordOpensItsDetail() {
        ExchangeProductListActivity activity = Robolectric.buildActivity(ExchangeProductListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.exchange_product_lv)).getRefreshableView();
        // Headers plus one means exactly one record has arrived, and the test then reads it at
        // position 1.
        StandIn.waitUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        TextView state = list.getAdapter().getView(1, null, list).findViewById(R.id.txt_isDelivery);
        assertEquals("已发货", state.getText().toString());
        // The item click starts the detail with the record's orderId passed as the string 21.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("21", next.getStringExtra("orderId"));

        ExchangeDetailActivity detail = Robolectric.buildActivity(ExchangeDetailActivity.class, next).setup().get();
        // text_address_d_f is looked up until it exists, since it is found only after the detail
        // has loaded.
        StandIn.waitUntil(() -> detail.findViewById(R.id.text_address_d_f) != null);
        assertEquals("兑换劵码：CODE-1", ((TextView) detail.findViewById(R.id.text_address_d_f)).getText().toString());
        assertEquals("-50", ((TextView) detail.findViewById(R.id.txt_product_prise_d)).getText().toString());
    }

    @Test
    public void aRecordThatIsRefusedOpensNoProduct() {
        // Code 2 on this record's path makes the detail toast 账户验证失效. The product area then starts
        // the login screen instead of a product.
        StandIn.answer("api.service.example/mall/java/exchangeRecord/21", "{\"code\":2}");
        Intent intent = new Intent().putExtra("orderId", "21").putExtra("isVirtual", "true");
        ExchangeDetailActivity detail = Robolectric.buildActivity(ExchangeDetailActivity.class, intent).setup().get();
        StandIn.waitUntil(() -> "账户验证失效".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.ll_product).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // A second getNextStartedActivity returning null proves the tap started nothing besides
        // the login screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theLatestDrawsShowTheWinners() {
        SurpriseAllActivity activity = Robolectric.buildActivity(SurpriseAllActivity.class).setup().get();
        GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.surpriceall_gv)).getRefreshableView();
        // One draw in the answer gives one cell, whose user and lucky number are shown after their
        // labels.
        StandIn.waitUntil(() -> grid.getAdapter().getCount() == 1);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("获得用户：小明", ((TextView) cell.findViewById(R.id.item_surprise_all_user)).getText().toString());
        assertEquals("幸运号码：10086", ((TextView) cell.findViewById(R.id.item_surprise_all_surprisenum)).getText().toString());
    }

    @Test
    public void closingTheDrawsEndsTheirCountdownClock() {
        // Counting threads before building makes the check depend on the change alone, not on
        // threads already running.
        long before = clocks();
        ActivityController<SurpriseAllActivity> draws = Robolectric.buildActivity(SurpriseAllActivity.class).setup();
        // Setting up the screen adds exactly one such thread, and destroying the screen must bring
        // the count back to where it started.
        StandIn.waitUntil(() -> clocks() == before + 1);
        draws.destroy();
        StandIn.waitUntil(() -> clocks() == before);
    }

    /**
     * A thread counts if any frame in its stack belongs to SurpriseAllGvAdapter. Because
     * startsWith is used, the adapter's nested and anonymous classes, whose names extend the
     * adapter name, count too.
     */
    private static long clocks() {
        return Thread.getAllStackTraces().values().stream().filter(stack -> java.util.Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(SurpriseAllGvAdapter.class.getName()))).count();
    }
}
