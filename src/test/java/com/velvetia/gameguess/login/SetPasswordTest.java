/*
 * Tests SetPasswordActivity in its two modes. Opened from the login screen's forgot link, it
 * recovers a password from a phone, a code and a new password. With isRest true, it changes the
 * password and hides the phone row. After a recovery the screen finishes and starts the login
 * screen with toMain set, and a login from that screen opens NewMainActivity. The other tests
 * check the field order, a rejected code and whether the code button stays clickable after a
 * failure.
 */
package com.velvetia.gameguess.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.activity.login.SetPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordTest {

    @Before
    public void setUp() {
        TestUser.loggedOut();
    }

    private static TextView text(android.app.Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    @Test
    public void findThePasswordThenLogInToTheMainScreen() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.toForget.performClick();
        ActivityController<SetPasswordActivity> c = Robolectric.buildActivity(SetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        SetPasswordActivity s = c.get();
        assertEquals("找回密码", s.title.getText().toString());

        text(s, R.id.forget_phone).setText("13800000007");
        text(s, R.id.forget_getmsg).performClick();
        // The confirmation toast includes the phone number the code was sent to.
        StandIn.waitUntil(() -> "验证码已发送至13800000007，请注意查收。".equals(ShadowToast.getTextOfLatestToast()));
        text(s, R.id.forget_msg).setText("1234");
        text(s, R.id.forget_password).setText("abc+123");
        // Requests are captured just before next is tapped, so the check below sees the password
        // request.
        java.io.ByteArrayOutputStream requests = StandIn.requests();
        text(s, R.id.forget_next).performClick();
        StandIn.waitUntil(s::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The query must hold abc+123 with the plus sign not percent-encoded; on failure the
        // message shows every captured request.
        assertTrue(requests.toString(), requests.toString().contains("query: password=abc+123&"));
        Intent intent = shadowOf(s).getNextStartedActivity();
        // toMain is checked here, and the same intent is replayed below so the new login screen
        // receives it.
        assertTrue(intent.getBooleanExtra("toMain", false));
        c.destroy();

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        again.username.setText("13800000007");
        again.password.setText("abc+123");
        again.login.performClick();
        StandIn.waitUntil(again::isFinishing);
        // Because this login screen came from the toMain intent, a successful login starts
        // NewMainActivity.
        assertEquals(NewMainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changingThePasswordChecksItsFields() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra("isRest", true);
        SetPasswordActivity s = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        assertEquals("修改密码", s.title.getText().toString());
        // In change mode the forget_ll row is gone, so the checks begin with the code.
        assertEquals(View.GONE, s.findViewById(R.id.forget_ll).getVisibility());
        text(s, R.id.forget_next).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        text(s, R.id.forget_msg).setText("1234");
        text(s, R.id.forget_next).performClick();
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        // A lone @ passes the empty check but fails the password format check.
        text(s, R.id.forget_password).setText("@");
        text(s, R.id.forget_next).performClick();
        assertEquals("密码格式不对", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeKeepsTheScreenOpen() {
        StandIn.answer("passport.example/java/user/p11/password", "{\"code\":2,\"msg\":\"验证码错误\"}");
        SetPasswordActivity s = Robolectric.setupActivity(SetPasswordActivity.class);
        text(s, R.id.forget_phone).setText("13800000007");
        text(s, R.id.forget_msg).setText("1235");
        text(s, R.id.forget_password).setText("abc123");
        text(s, R.id.forget_next).performClick();
        StandIn.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code shows the server's msg and keeps the screen open.
        assertFalse(s.isFinishing());
    }

    @Test
    public void anUnknownNumberLeavesTheCodeButtonOn() {
        // Code 2 from the get-code call gives the unregistered-number toast, and the button is
        // still clickable afterwards.
        StandIn.answer("passport.example/java/user/resetPassword/getCode", "{\"code\":2}");
        SetPasswordActivity s = Robolectric.setupActivity(SetPasswordActivity.class);
        text(s, R.id.forget_phone).setText("13800000008");
        text(s, R.id.forget_getmsg).performClick();
        StandIn.waitUntil(() -> "该手机号没有绑定或注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(s.findViewById(R.id.forget_getmsg).isClickable());
    }

    @Test
    public void aWrongNumberLeavesTheCodeButtonOn() {
        SetPasswordActivity s = Robolectric.setupActivity(SetPasswordActivity.class);
        text(s, R.id.forget_phone).setText("123");
        // A three-digit number is refused with the format toast, and the button stays clickable.
        text(s, R.id.forget_getmsg).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(s.findViewById(R.id.forget_getmsg).isClickable());
    }
}
