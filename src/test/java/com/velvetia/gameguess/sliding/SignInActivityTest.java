/*
 * Covers daily sign-in, tier rewards and the sign-in details, each run with user 31 stored in
 * sp_user_agent before StandIn starts. signInOnceADay goes from the points page to SignInActivity,
 * signs in, picks a reward in the dialog, and checks that a second tap changes nothing.
 * aTierRewardIsClaimedByItsId answers the home request with three tiers and checks that claiming
 * the first sends its id 41. The tap helper sends a real down/up touch pair, so a view that is no
 * longer clickable ignores it, unlike performClick.
 */
package com.velvetia.gameguess.sliding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.sliding.MakePointActivity;
import com.velvetia.gameguess.activity.sliding.SignDetailsActivity;
import com.velvetia.gameguess.activity.sliding.SignInActivity;
import com.velvetia.gameguess.view.SignInDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_agent", Context.MODE_PRIVATE).edit()
                .putInt("sp_user_user_id", 31).putString("sp_user_user_sign", "s31").commit();
        StandIn.start();
    }

    /** The side menu's 做任务赚积分 entry, with the balances the menu shows. */
    private MakePointActivity openMakePoint() {
        // velvetia and point carry the balances the side menu already shows, and 120 is read back
        // on the page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakePointActivity.class)
                .putExtra("velvetia", "120").putExtra("point", "35");
        return Robolectric.buildActivity(MakePointActivity.class, intent).setup().get();
    }

    private static void tap(android.view.View v) {
        // Both events share the down time t, and the up comes 10 ms later at the same point (1,1),
        // so the view sees a tap and not a drag.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs whatever the tap posted to the main thread before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInOnceADay() {
        MakePointActivity point = openMakePoint();
        assertEquals("120", ((TextView) point.findViewById(R.id.make_point_velvetia_num)).getText().toString());
        // The sign entry is an included row, so its button is looked up inside make_point_sign.
        point.findViewById(R.id.make_point_sign).findViewById(R.id.item_make_point_btn).performClick();
        Intent next = shadowOf(point).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        SignInActivity sign = Robolectric.buildActivity(SignInActivity.class, next).setup().get();
        TextView days = sign.findViewById(R.id.sign_in_day);
        // The days line fills in once the home answer arrives.
        StandIn.waitUntil(() -> days.getText().length() > 0);
        assertEquals("您已累计签到3天", days.getText().toString());
        assertEquals("50积分+1V币", ((TextView) sign.findViewById(R.id.sign_in_all_day_desc)).getText().toString());

        Button signIn = sign.findViewById(R.id.sign_in);
        signIn.performClick();
        // The reward dialog appears only after the sign-in request answers, so the test waits
        // until a SignInDialog is the latest dialog.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        Dialog rewards = ShadowDialog.getLatestDialog();
        assertEquals("10积分", ((TextView) rewards.findViewById(R.id.dialog_sign_in_reward_second)
                .findViewById(R.id.dialog_sign_in_text)).getText().toString());
        rewards.findViewById(R.id.dialog_sign_in_reward_second).performClick();
        // Advances the main looper clock by two seconds so that work posted with a delay after the
        // choice runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.waitUntil(() -> "已经签到".contentEquals(signIn.getText()));
        // Once signed in, the button is no longer clickable, which is why the second tap below
        // uses touch events.
        assertFalse(signIn.isClickable());

        // a second tap the same day sends no request (none loading) and offers no reward again
        tap(signIn);
        // No new dialog is showing, and the reward dialog stays closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(rewards.isShowing());
        assertEquals("已经签到", signIn.getText().toString());
    }

    @Test
    public void aTierRewardIsClaimedByItsId() {
        // Three tiers at 7, 15 and 25 days with ids 41 to 43; the first row's button is expected
        // to claim id 41.
        StandIn.answer("api.service.example/yxt/api/clock/home", "{\"code\":1,\"clockCount\":7,\"clockPart\":["
                + "{\"id\":41,\"days\":7,\"receiveStatus\":2,\"clockRewards\":[{\"content\":\"10积分\"}]},"
                + "{\"id\":42,\"days\":15,\"receiveStatus\":0,\"clockRewards\":[{\"content\":\"20积分\"}]},"
                + "{\"id\":43,\"days\":25,\"receiveStatus\":0,\"clockRewards\":[{\"content\":\"30积分\"}]}],"
                + "\"clockAll\":[]}");
        SignInActivity sign = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TextView days = sign.findViewById(R.id.sign_in_day);
        StandIn.waitUntil(() -> days.getText().length() > 0);
        sign.findViewById(R.id.sign_in_all_day_get).performClick(); // no full-attendance reward: nothing to claim
        // Taken before the tier button's click and read after the claim has answered.
        java.io.ByteArrayOutputStream requests = StandIn.requests();
        Button seven = sign.findViewById(R.id.sign_in_reward_one).findViewById(R.id.item_sign_in_get);
        seven.performClick();
        // The button text changes to 已领 once the claim answers, which marks the request as done.
        StandIn.waitUntil(() -> "已领".contentEquals(seven.getText()));
        // The request carries the tier's id, 41, not its position or its day count.
        assertTrue(requests.toString().contains("riId=41"));
    }

    @Test
    public void signDetailsListRewards() {
        MakePointActivity point = openMakePoint();
        point.findViewById(R.id.make_point_detail).performClick();
        Intent next = shadowOf(point).getNextStartedActivity();
        assertEquals(SignDetailsActivity.class.getName(), next.getComponent().getClassName());
        SignDetailsActivity details = Robolectric.buildActivity(SignDetailsActivity.class, next).setup().get();
        ListView list = ((PullToRefreshListView) details.findViewById(R.id.sign_details_lv)).getRefreshableView();
        // The list's adapter wraps the pull-to-refresh header, so the count of one is read from
        // the wrapped adapter, where the header is not counted.
        StandIn.waitUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        // The wrapped adapter has no header, so its first row is position 0.
        android.view.View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("签到奖励", ((TextView) row.findViewById(R.id.sign_details_desc)).getText().toString());
        assertEquals("10积分", ((TextView) row.findViewById(R.id.sign_details_num)).getText().toString());
    }
}
