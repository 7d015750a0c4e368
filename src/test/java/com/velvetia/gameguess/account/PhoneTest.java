/*
 * Covers changing the bound phone number. After a confirmation dialog on the profile edit screen,
 * the unbind screen verifies the current number with a code. The bind screen then registers a new
 * number and returns result code 1, which closes the unbind screen. The empty and malformed-input
 * toasts of both screens are also checked, along with the standalone code-input screen that
 * returns to profile editing. Code requests are answered asynchronously, so the tests wait for a
 * send button's text to become the countdown before entering a code.
 */
package com.velvetia.gameguess.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.account.BoundPhoneNumActivity;
import com.velvetia.gameguess.activity.account.InputAuthCodeActivity;
import com.velvetia.gameguess.activity.account.UnBindPhoneNumActivity;
import com.velvetia.gameguess.activity.account.UserInfoEditActivity;
import com.velvetia.gameguess.login.TestUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    @Before
    public void setUp() {
        // Each case starts with the logged-in user that TestUser stores, which the phone screens
        // rely on.
        TestUser.loggedIn();
    }

    private static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    /**
     * A send button counts down once its code request is accepted, and its text then ends with the
     * resend suffix whatever number of seconds remains.
     */
    private static boolean counting(TextView button) {
        return button.getText().toString().endsWith("s后再次发送");
    }

    @Test
    public void changesTheBoundPhoneWithCodes() {
        UserInfoEditActivity e = Robolectric.setupActivity(UserInfoEditActivity.class);
        e.findViewById(R.id.rl_binding_phone).performClick();
        // The edit screen asks for confirmation in a dialog, and only confirming starts the unbind
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.unbound_sure_tv).performClick();
        // Both controllers are kept so that both screens can be destroyed at the end of the test.
        ActivityController<UnBindPhoneNumActivity> uc = Robolectric.buildActivity(UnBindPhoneNumActivity.class,
                shadowOf(e).getNextStartedActivity()).setup();
        UnBindPhoneNumActivity u = uc.get();
        text(u, R.id.ed_phone).setText("13800000007");
        text(u, R.id.btn_ver).performClick();
        // Waiting for the countdown means the code request has been answered before a code is
        // typed.
        StandIn.waitUntil(() -> counting(text(u, R.id.btn_ver)));
        text(u, R.id.ed_verification).setText("1234");
        text(u, R.id.btn_next_phone).performClick();
        StandIn.waitUntil(() -> shadowOf(u).peekNextStartedActivity() != null);
        // The toast "verified" confirms the old number. The bind intent is kept because the same
        // intent is used later to deliver the bind screen's result.
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        Intent bind = shadowOf(u).getNextStartedActivity();

        ActivityController<BoundPhoneNumActivity> bc = Robolectric.buildActivity(BoundPhoneNumActivity.class,
                bind).setup();
        BoundPhoneNumActivity b = bc.get();
        text(b, R.id.ed_phone_bind).setText("13900000009");
        text(b, R.id.btn_ver_bind).performClick();
        StandIn.waitUntil(() -> counting(text(b, R.id.btn_ver_bind)));
        text(b, R.id.ed_verification_bind).setText("4321");
        text(b, R.id.tv_bound_phone).performClick();
        StandIn.waitUntil(b::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The bind screen finishes with result code 1 after "bound successfully".
        assertEquals(1, shadowOf(b).getResultCode());

        // Robolectric does not deliver the result to the unbind screen by itself, so receiveResult
        // hands it over, and code 1 must make that screen finish.
        shadowOf(u).receiveResult(bind, 1, null);
        assertTrue(u.isFinishing());
        bc.destroy();
        uc.destroy();
    }

    @Test
    public void emptyOrWrongPhoneFields() {
        ActivityController<UnBindPhoneNumActivity> uc = Robolectric.buildActivity(UnBindPhoneNumActivity.class).setup();
        UnBindPhoneNumActivity u = uc.get();
        // On the unbind screen an empty number is rejected before the format check, and "123"
        // fails the format check.
        text(u, R.id.btn_ver).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        text(u, R.id.ed_phone).setText("123");
        text(u, R.id.btn_ver).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        text(u, R.id.ed_phone).setText("13800000007");
        // With a valid number but no code, "next" stops at the empty-code check.
        text(u, R.id.btn_next_phone).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        BoundPhoneNumActivity b = Robolectric.setupActivity(BoundPhoneNumActivity.class);
        // The bind screen checks the number on its send button and the code on its bind button,
        // each on its own.
        text(b, R.id.btn_ver_bind).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        text(b, R.id.tv_bound_phone).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        uc.destroy();
    }

    @Test
    public void inputTheCodeSentToAPhone() {
        // The phone extra is the number the screen sends the code to and repeats in its message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputAuthCodeActivity.class)
                .putExtra("phone", "13900000009");
        ActivityController<InputAuthCodeActivity> c = Robolectric.buildActivity(InputAuthCodeActivity.class, intent).setup();
        InputAuthCodeActivity a = c.get();
        text(a, R.id.tv_input_auth_code_finish).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        text(a, R.id.tv_input_auth_code_get_msg).performClick();
        // The sent-to message stays hidden until the code request is answered, so its becoming
        // visible marks the reply.
        StandIn.waitUntil(() -> text(a, R.id.tv_input_auth_code_msg).getVisibility() == View.VISIBLE);
        assertEquals("验证码已发至13900000009,请注意查收", text(a, R.id.tv_input_auth_code_msg).getText().toString());
        text(a, R.id.et_input_auth_code).setText("4321");
        text(a, R.id.tv_input_auth_code_finish).performClick();
        // Finishing is asynchronous. A correct code leads back to the profile edit screen.
        StandIn.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(UserInfoEditActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        c.destroy();
    }
}
