/*
 * Follows registration across two screens. RegistActivity takes the phone and SMS code, then
 * starts RegistFinishActivity with the phone as an extra; that screen takes a nickname and
 * password and signs the new user in. The RegistActivity controller is kept so destroy() can end
 * its lifecycle before each test returns. The last test checks the order of the field errors on
 * both screens.
 */
package com.velvetia.gameguess.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.activity.login.RegistActivity;
import com.velvetia.gameguess.activity.login.RegistFinishActivity;
import com.velvetia.gameguess.util.GameSharePerfermance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistTest {
    private GameSharePerfermance sp;

    @Before
    public void setUp() {
        sp = TestUser.loggedOut();
    }

    private static TextView text(android.app.Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    @Test
    public void phoneAndCodeLeadToSettingThePassword() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.toRegist.performClick();
        ActivityController<RegistActivity> c = Robolectric.buildActivity(RegistActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        RegistActivity r = c.get();
        TextView getMsg = text(r, R.id.regist_getmsg);

        text(r, R.id.regist_phone).setText("13800000007");
        getMsg.performClick();
        // After a code request the button shows a countdown and stops being clickable.
        StandIn.waitUntil(() -> getMsg.getText().toString().endsWith("s后再次发送"));
        assertFalse(getMsg.isClickable());
        text(r, R.id.regist_msg).setText("1234");
        text(r, R.id.regist_next).performClick();
        // Next starts RegistFinishActivity only after the code check has answered, so the test
        // waits for a recorded intent before taking it.
        StandIn.waitUntil(() -> shadowOf(r).peekNextStartedActivity() != null);

        Intent next = shadowOf(r).getNextStartedActivity();
        assertEquals(RegistFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000007", next.getStringExtra("phone"));
        c.destroy();
    }

    @Test
    public void registeringLogsTheNewUserIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistFinishActivity.class)
                .putExtra("phone", "13800000007");
        RegistFinishActivity f = Robolectric.buildActivity(RegistFinishActivity.class, intent).setup().get();
        text(f, R.id.regist_nickname).setText("小七");
        // The password is typed with a space, yet the stored password checked below is pw7 with no
        // space.
        text(f, R.id.regist_password).setText("pw 7");
        text(f, R.id.regist_finish).performClick();
        StandIn.waitUntil(f::isFinishing);

        // showedToast looks through every toast shown, so a later toast during finishing cannot
        // hide this one.
        assertTrue(ShadowToast.showedToast("注册成功"));
        assertEquals(NewMainActivity.class.getName(),
                shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        assertEquals("u7", sp.getUserInfo().getUsername());
        assertEquals("pw7", sp.getUserInfo().getPassword());
    }

    @Test
    public void emptyOrWrongFieldsGiveTheCodesMessages() {
        ActivityController<RegistActivity> c = Robolectric.buildActivity(RegistActivity.class).setup();
        RegistActivity r = c.get();
        text(r, R.id.regist_getmsg).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A number starting 168 fails the format check, while the 138 number below passes it.
        text(r, R.id.regist_phone).setText("16800000007");
        text(r, R.id.regist_getmsg).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        text(r, R.id.regist_phone).setText("13800000007");
        // With a valid phone and an empty code, next only shows the missing-code toast.
        text(r, R.id.regist_next).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        c.destroy();

        // No phone extra is needed here, because the nickname and password checks run before any
        // request.
        RegistFinishActivity f = Robolectric.setupActivity(RegistFinishActivity.class);
        text(f, R.id.regist_finish).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        text(f, R.id.regist_nickname).setText("小七");
        text(f, R.id.regist_finish).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }
}
