/*
 * Drives the exchange-password and login-password screens under Robolectric for a logged-in test
 * user. Each screen is built from the intent the screen before it started. The exchange-password
 * path runs from the profile edit screen through the password check to the set screen. The reset
 * path runs from the code screen to the finish screen and then on to login. Replies to requests
 * come through StandIn, and waitUntil polls until an asynchronous reply reaches the UI, so
 * assertions after a network-backed click must follow a wait.
 */
package com.velvetia.gameguess.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.account.ActivityCheckPass;
import com.velvetia.gameguess.activity.account.ActivitySetBuyPass;
import com.velvetia.gameguess.activity.account.ResetPasswordActivity;
import com.velvetia.gameguess.activity.account.ResetPasswordFinishActivity;
import com.velvetia.gameguess.activity.account.UserInfoEditActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.login.TestUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() {
        // Every case needs the logged-in user that TestUser stores, because the screens read that
        // user's data when they are created.
        TestUser.loggedIn();
    }

    private static TextView text(Activity a, int id) {
        // The cast is unchecked, so the id must name a TextView or a subclass such as EditText in
        // that activity's layout; any other view type throws ClassCastException.
        return (TextView) a.findViewById(id);
    }

    @Test
    public void checksThenSetsTheExchangePassword() {
        // Clicking the exchange-password row only records an intent; the check screen exists only
        // once buildActivity is given that intent.
        UserInfoEditActivity e = Robolectric.setupActivity(UserInfoEditActivity.class);
        e.findViewById(R.id.ll_info_edit_buy_pass).performClick();
        ActivityCheckPass c = Robolectric.buildActivity(ActivityCheckPass.class,
                shadowOf(e).getNextStartedActivity()).setup().get();
        // An empty field is caught locally with the toast "please enter password", before anything
        // is sent.
        c.findViewById(R.id.check_pass_submit).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        text(c, R.id.check_pass_edittext).setText("111111");
        c.findViewById(R.id.check_pass_submit).performClick();
        // The check is answered asynchronously, so the test waits for the screen to finish itself,
        // which is how it signals success and starts the set screen.
        StandIn.waitUntil(c::isFinishing);

        ActivitySetBuyPass s = Robolectric.buildActivity(ActivitySetBuyPass.class,
                shadowOf(c).getNextStartedActivity()).setup().get();
        TextView pass = text(s, R.id.activity_set_pass_edit);
        TextView desc = text(s, R.id.activity_set_pass_desc);
        // Five digits is one short of the six the screen requires, so it refuses with a toast and
        // still waits for a first entry.
        pass.setText("12345");
        s.findViewById(R.id.activity_set_pass_submit).performClick();
        assertEquals("请输入6位兑换密码", ShadowToast.getTextOfLatestToast());
        // A valid first entry is not saved yet: the description changes to ask for it again as
        // confirmation.
        pass.setText("123456");
        s.findViewById(R.id.activity_set_pass_submit).performClick();
        assertEquals("请再次确认兑换密码", desc.getText().toString());
        // A second entry that differs from the first rejects the pair, and the description asks
        // for a fresh entry.
        pass.setText("654321");
        s.findViewById(R.id.activity_set_pass_submit).performClick();
        assertEquals("两次输入密码不一致，请重新输入", desc.getText().toString());
        // After the mismatch both entries are needed again: the first click is taken as a new
        // first entry and the next as its matching confirmation.
        pass.setText("123456");
        s.findViewById(R.id.activity_set_pass_submit).performClick();
        pass.setText("123456");
        s.findViewById(R.id.activity_set_pass_submit).performClick();
        // The save goes to the server, so the success toast is only checked after the screen has
        // finished.
        StandIn.waitUntil(s::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongExchangePasswordShowsTheServersMessage() {
        // This reply has code 0 and a message, and the check screen must show that message as its
        // toast.
        StandIn.answer("api.service.example/mall/java/user/checkPassword/7", "{\"code\":0,\"msg\":\"密码不正确\"}");
        ActivityCheckPass c = Robolectric.setupActivity(ActivityCheckPass.class);
        text(c, R.id.check_pass_edittext).setText("000000");
        c.findViewById(R.id.check_pass_submit).performClick();
        StandIn.waitUntil(() -> "密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password leaves the check screen open so the user can try again.
        assertFalse(c.isFinishing());
    }

    @Test
    public void resetsThePasswordWithACode() {
        // The controller is kept so the code screen can be destroyed once its intent has been
        // taken, before the finish screen is built.
        ActivityController<ResetPasswordActivity> rc = Robolectric.buildActivity(ResetPasswordActivity.class).setup();
        ResetPasswordActivity r = rc.get();
        r.findViewById(R.id.resetpassword_next).performClick();
        // "Next" with no code stops at the local check for a code.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        r.findViewById(R.id.resetpassword_getmsg).performClick();
        // The target number is shown at once. The button only turns into the countdown ending in
        // "s until resend" once the code request has been answered.
        assertEquals("验证码已发送至13800000007，请注意查收。", text(r, R.id.resetpassword_point).getText().toString());
        StandIn.waitUntil(() -> text(r, R.id.resetpassword_getmsg).getText().toString().endsWith("s后再次发送"));
        text(r, R.id.resetpassword_msg).setText("1234");
        r.findViewById(R.id.resetpassword_next).performClick();
        // Next is handled asynchronously. peek polls without removing the intent from the queue,
        // so getNextStartedActivity can still take it on the following line.
        StandIn.waitUntil(() -> shadowOf(r).peekNextStartedActivity() != null);
        Intent finish = shadowOf(r).getNextStartedActivity();
        // The entered code reaches the finish screen only through the codeStr extra.
        assertEquals("1234", finish.getStringExtra("codeStr"));
        rc.destroy();

        // The finish screen validates in this order: an empty old password, then an empty new one,
        // then a mismatch between the two new entries.
        ResetPasswordFinishActivity f = Robolectric.buildActivity(ResetPasswordFinishActivity.class, finish)
                .setup().get();
        f.findViewById(R.id.resetpassword_submmit).performClick();
        assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
        text(f, R.id.resetpassword_input_old).setText("pw7");
        f.findViewById(R.id.resetpassword_submmit).performClick();
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        text(f, R.id.resetpassword_input).setText("pw8");
        text(f, R.id.resetpassword_reinput).setText("pw9");
        f.findViewById(R.id.resetpassword_submmit).performClick();
        assertEquals("两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
        text(f, R.id.resetpassword_reinput).setText("pw8");
        f.findViewById(R.id.resetpassword_submmit).performClick();
        // The change is sent, and the success toast "password changed" marks the reply.
        StandIn.waitUntil(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent login = shadowOf(f).getNextStartedActivity();
        // After a successful change the user is sent to login with toMain set to true.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("toMain", false));
    }

    @Test
    public void aRefusedCodeRequestCanBeTriedAgain() {
        // A code 0 reply to the code request is a refusal, and the send button must become
        // clickable again instead of counting down.
        StandIn.answer("passport.app.example/java/user/p11/getCode", "{\"code\":0}");
        ResetPasswordActivity r = Robolectric.setupActivity(ResetPasswordActivity.class);
        TextView getMsg = text(r, R.id.resetpassword_getmsg);
        getMsg.performClick();
        StandIn.waitUntil(getMsg::isClickable);
    }

    @Test
    public void theNewPasswordIsSentAsTyped() {
        // The finish screen is built straight from an intent that carries codeStr, skipping the
        // code screen.
        ResetPasswordFinishActivity f = Robolectric.buildActivity(ResetPasswordFinishActivity.class,
                new Intent().putExtra("codeStr", "1234")).setup().get();
        text(f, R.id.resetpassword_input_old).setText("pw7");
        text(f, R.id.resetpassword_input).setText("pw+8#");
        text(f, R.id.resetpassword_reinput).setText("pw+8#");
        // The request log is taken before the click so that it records the body that submit sends.
        java.io.ByteArrayOutputStream requests = StandIn.requests();
        f.findViewById(R.id.resetpassword_submmit).performClick();
        StandIn.waitUntil(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The '+' and '#' must appear exactly as typed in the recorded request, followed by the
        // user's mobile number.
        assertTrue(requests.toString().contains("password=pw+8#&mobile=13800000007"));
    }
}
