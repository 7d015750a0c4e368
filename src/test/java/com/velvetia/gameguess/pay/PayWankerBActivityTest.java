/*
 * Robolectric tests of the recharge flow from PayWankerBActivity to WXPayActivity and its payment
 * dialog, against the answers StandIn serves. setUp writes user 31 and sign "s31" straight into
 * the "sp_user_agent" preferences, and then starts StandIn. payThirty waits for the amounts and
 * the balance, chooses the first discount card from the popup and the second amount, submits,
 * checks the intent passed on, then builds WXPayActivity and waits for its dialog. The tests then
 * check the payment, leave the bill unpaid or mark it paid through BCTestBills, or submit with no
 * amount chosen.
 */
package com.velvetia.gameguess.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.shop.PayWankerBActivity;
import com.velvetia.gameguess.activity.shop.WXPayActivity;
import com.velvetia.gameguess.view.WxsmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.beecloud.BCTestBills;

@RunWith(RobolectricTestRunner.class)
public class PayWankerBActivityTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes at once, so the id and sign are stored before StandIn starts and any
        // screen reads them.
        context.getSharedPreferences("sp_user_agent", Context.MODE_PRIVATE).edit()
                .putInt("sp_user_user_id", 31).putString("sp_user_user_sign", "s31").commit();
        StandIn.start();
    }

    /** Opens the recharge screen as the shop and guess screens do, picks 30 yuan and a card, pays. */
    private WXPayActivity payThirty() {
        PayWankerBActivity pay = Robolectric.buildActivity(PayWankerBActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayWankerBActivity.class)).setup().get();
        GridView grid = pay.findViewById(R.id.gv_pay_wankerb_money);
        TextView balance = pay.findViewById(R.id.tv_pay_wankerb_balance);
        // Two amounts in the grid and the balance "120" show that both answers have arrived.
        StandIn.waitUntil(() -> grid.getAdapter().getCount() == 2 && "120".equals(balance.getText().toString()));
        TextView discount = pay.findViewById(R.id.tv_pay_wankerb_discount);
        discount.performClick();
        // The latest popup window is the discount card list opened by the click above.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView cards = pop.getContentView().findViewById(R.id.popuowindow_pay_discount_list);
        cards.performItemClick(null, 0, 0);
        assertEquals("充30送500V币", discount.getText().toString());
        // Picks position 1, the second of the two amounts.
        grid.performItemClick(null, 1, 1);
        pay.findViewById(R.id.tv_pay_wankerb_commit).performClick();
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayActivity.class.getName(), next.getComponent().getClassName());
        // A missing extra would read as the default 0, so 4 shows the chosen card was passed on.
        assertEquals(4, next.getIntExtra("cardId", 0));
        WXPayActivity wx = Robolectric.buildActivity(WXPayActivity.class, next).setup().get();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof WxsmDialog);
        // The dialog shows the price as a floating-point number, hence "30.0".
        assertEquals("30.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.wxsm_front_price)).getText().toString());
        return wx;
    }

    @Test
    public void payingEndsUnpaid() {
        WXPayActivity wx = payThirty();
        ShadowDialog.getLatestDialog().findViewById(R.id.wxsm_checkpay).performClick();
        // With the bill unpaid, the check answers with a toast and the payment screen stays open.
        StandIn.waitUntil(() -> "还未支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wx.isFinishing());
    }

    @Test
    public void billPaidByTheTestFinishes() {
        WXPayActivity wx = payThirty();
        // The bill id is read from WXPayActivity's private field and marked paid before the check.
        BCTestBills.markPaid((String) ReflectionHelpers.getField(wx, "billId"));
        ShadowDialog.getLatestDialog().findViewById(R.id.wxsm_checkpay).performClick();
        StandIn.waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(wx.isFinishing());
        BCTestBills.reset();
    }

    @Test
    public void payWithoutAmountAsksForOne() {
        // Built without extras and with nothing chosen; the toast appears at once on submit, so no
        // wait is needed.
        PayWankerBActivity pay = Robolectric.buildActivity(PayWankerBActivity.class).setup().get();
        pay.findViewById(R.id.tv_pay_wankerb_commit).performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
    }
}
