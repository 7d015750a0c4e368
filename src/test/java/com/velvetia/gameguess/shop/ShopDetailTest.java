/*
 * Robolectric tests open the product detail screen by product id and check its info and a failed
 * load. They also cover a virtual exchange through the password dialog, the tries-left tip after a
 * wrong password, and going back from a product opened via the splash screen. setUp runs
 * StandIn.start and writes user 7 into the preferences. open builds the screen from a productId
 * extra and waits for the product name to show, which marks the load as done.
 */
package com.velvetia.gameguess.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.WelcomeActivity;
import com.velvetia.gameguess.activity.shop.ShopDetailActivity;
import com.velvetia.gameguess.activity.shop.SuccessPayResultActivity;
import com.velvetia.gameguess.view.InputPwdDialog;
import com.velvetia.gameguess.view.PwdEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {

    @Before
    public void setUp() {
        StandIn.start();
        Shop.login();
    }

    private ShopDetailActivity open(String productId) {
        Intent intent = new Intent().putExtra("productId", productId);
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.txt_product_name);
        // A non-empty name marks the product answer as applied, and the later reads rely on that.
        StandIn.waitUntil(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheProductAndAsksForAnAddress() {
        ShopDetailActivity activity = open("5");
        assertEquals("已有8人兑换", ((TextView) activity.findViewById(R.id.txt_product_showNum)).getText().toString());
        // For product 5 with no address, the exchange button only shows the add-address toast.
        activity.findViewById(R.id.btn_change).performClick();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProductThatFailsToLoadSaysSoAndExchangesNothing() {
        // There is no wait on the name here, because id 99 does not load and the screen toasts
        // 请检查网络 instead.
        Intent intent = new Intent().putExtra("productId", "99");
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        StandIn.waitUntil(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.btn_change).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());// no order is being made
    }

    @Test
    public void exchangesAVirtualProductWithThePassword() {
        ShopDetailActivity activity = open("6");
        activity.findViewById(R.id.btn_change).performClick();
        // setText alone, with no confirm click, is enough to send the six-digit password, as the
        // waits that follow show.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof InputPwdDialog);
        ((PwdEditText) ShadowDialog.getLatestDialog().findViewById(R.id.pet_pwd)).setText("123456");
        StandIn.waitUntil(activity::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuccessPayResultActivity.class.getName(), next.getComponent().getClassName());
        SuccessPayResultActivity result = Robolectric.buildActivity(SuccessPayResultActivity.class, next).setup().get();
        assertEquals("兑换结果", ((TextView) result.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheTriesLeft() {
        // Code 4 on the pay path for order 9 carries msg and count. count 2 shows as 还有2次 in the
        // dialog tip, and msg becomes the toast.
        StandIn.answer("api.service.example/mall/java/order/9/newPayByPass", "{\"code\":4,\"msg\":\"密码错误\",\"count\":2}");
        ShopDetailActivity activity = open("6");
        activity.findViewById(R.id.btn_change).performClick();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof InputPwdDialog);
        ((PwdEditText) ShadowDialog.getLatestDialog().findViewById(R.id.pet_pwd)).setText("000000");
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tip_error_pwd);
        StandIn.waitUntil(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("还有2次", tip.getText().toString());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProductOpenedFromTheSplashGoesBackToTheMainScreen() {
        // The splash answer carries an image and image_src 5, and a tap on the image then starts
        // the product screen.
        StandIn.answer("api.example/splash/index",
                "{\"data\":{\"image\":\"http://api.example/img/splash.png\",\"src_type\":\"2\",\"image_src\":\"5\"}}");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View image = welcome.findViewById(R.id.iv_welcom);
        // Clicking inside the wait repeats the tap until one starts an activity, so a tap made
        // before the splash has loaded does no harm. peek leaves the intent in place for the
        // getNextStartedActivity call below.
        StandIn.waitUntil(() -> {
            image.performClick();
            return shadowOf(welcome).peekNextStartedActivity() != null;
        });
        Intent product = shadowOf(welcome).getNextStartedActivity();
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, product).setup().get();
        TextView name = activity.findViewById(R.id.txt_product_name);
        StandIn.waitUntil(() -> name.getText().length() > 0);
        // Going back from a product opened this way starts NewMainActivity.
        activity.onBackPressed();
        assertEquals(NewMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
