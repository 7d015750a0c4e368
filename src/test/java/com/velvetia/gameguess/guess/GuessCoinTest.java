/*
 * Tests the two guess coin screens: topping up guess coins from a V coin balance, and exchanging
 * guess coins back. Each open helper builds its activity from an explicit intent on
 * GuessUser.app(). It then waits until the balance text shows the expected figure, so the amount
 * checks run only after that balance has loaded. Valid amounts go through and end with a toast and
 * the screen finishing; on top-up this happens after a confirmation dialog. Invalid amounts give a
 * toast, and an amount above the balance also empties the input.
 */
package com.velvetia.gameguess.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.guess.ExchangeGuessToVelvetiaActivity;
import com.velvetia.gameguess.activity.guess.PayGuessCoinActivity;
import com.velvetia.gameguess.view.VelvetiaChangeGuessDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying guess coins with V coins (/currency/exchangePtb) and turning them back (/currency/exchangeWkb). */
@RunWith(RobolectricTestRunner.class)
public class GuessCoinTest {

    @Before
    public void setUp() {
        // Runs before each test, before any screen is built.
        GuessUser.loggedIn();
    }

    /** The top-up screen once user 21's V coin balance (500) has arrived. */
    private PayGuessCoinActivity openTopUp() {
        // The intent names the activity explicitly, with GuessUser.app() as its context.
        PayGuessCoinActivity pay = Robolectric.buildActivity(PayGuessCoinActivity.class,
                new Intent(GuessUser.app(), PayGuessCoinActivity.class)).setup().get();
        TextView balance = pay.findViewById(R.id.tv_activity_pay_guess_velvetia_num);
        // The balance check in topUpChecksAmountAndBalance compares against this 500, so the
        // screen is returned only once it shows.
        StandIn.waitUntil(() -> "500".equals(balance.getText().toString()));
        return pay;
    }

    @Test
    public void buysGuessCoins() {
        // 300 is a multiple of 100 and no more than the 500 balance, so it passes the input
        // checks.
        PayGuessCoinActivity pay = openTopUp();
        ((EditText) pay.findViewById(R.id.et_activity_pay_guess_input)).setText("300");
        pay.findViewById(R.id.tv_activity_pay_guess_commit).performClick();
        // Committing a valid amount first asks for confirmation in this dialog.
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(sure instanceof VelvetiaChangeGuessDialog);
        sure.findViewById(R.id.dialog_velvetia_exchange_guess_sure).performClick();
        // The purchase goes ahead only after the confirm button; the screen then shows a success
        // toast and finishes.
        StandIn.waitUntil(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void topUpChecksAmountAndBalance() {
        PayGuessCoinActivity pay = openTopUp();
        EditText input = pay.findViewById(R.id.et_activity_pay_guess_input);
        // Checks empty input first.
        pay.findViewById(R.id.tv_activity_pay_guess_commit).performClick();
        assertEquals("请先输入转入金额", ShadowToast.getTextOfLatestToast());
        // 250 % 100 is 50, so this amount breaks the multiple-of-100 rule.
        input.setText("250");
        pay.findViewById(R.id.tv_activity_pay_guess_commit).performClick();
        assertEquals("请输入100的倍数", ShadowToast.getTextOfLatestToast());
        // 600 is a multiple of 100 but above 500, so the balance rule refuses it and empties the
        // field.
        input.setText("600");
        pay.findViewById(R.id.tv_activity_pay_guess_commit).performClick();
        assertEquals("V币余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        // None of the refused amounts reaches the confirmation dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof VelvetiaChangeGuessDialog);
    }

    /** The exchange screen once the guess coin balance (800.5, /user/profile) has arrived. */
    private ExchangeGuessToVelvetiaActivity openExchange() {
        ExchangeGuessToVelvetiaActivity exchange = Robolectric.buildActivity(ExchangeGuessToVelvetiaActivity.class,
                new Intent(GuessUser.app(), ExchangeGuessToVelvetiaActivity.class)).setup().get();
        TextView balance = exchange.findViewById(R.id.tv_activity_exchange_guess_to_velvetia_guess);
        // This balance has a fraction, 800.5.
        StandIn.waitUntil(() -> "800.5".equals(balance.getText().toString()));
        return exchange;
    }

    @Test
    public void turnsGuessCoinsBack() {
        ExchangeGuessToVelvetiaActivity exchange = openExchange();
        ((EditText) exchange.findViewById(R.id.et_activity_exchange_guess_to_velvetia_input)).setText("800");
        // 800 is at most 800.5; the test clicks no dialog here and waits for the success toast,
        // then checks the screen is finishing.
        exchange.findViewById(R.id.tv_activity_exchange_guess_to_velvetia_commit).performClick();
        StandIn.waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(exchange.isFinishing());
    }

    @Test
    public void exchangeOfMoreThanTheBalanceIsRefused() {
        ExchangeGuessToVelvetiaActivity exchange = openExchange();
        EditText input = exchange.findViewById(R.id.et_activity_exchange_guess_to_velvetia_input);
        // 900 exceeds 800.5, so the exchange is refused and the field is emptied.
        input.setText("900");
        exchange.findViewById(R.id.tv_activity_exchange_guess_to_velvetia_commit).performClick();
        assertEquals("下注币余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
    }
}
