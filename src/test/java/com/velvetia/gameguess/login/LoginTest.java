/*
 * Checks the login screens against the responses StandIn gives. The cases are a password login
 * reached from a page that needs a user, the empty-field checks, a server-side refusal, the
 * login_wechat button, and the channel-account login. Each test starts from TestUser.loggedOut(),
 * and the returned preferences object is kept so that what a login stored can be read back.
 * Recorded intents are passed into new controllers to follow navigation from one screen to the
 * next.
 */
package com.velvetia.gameguess.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.account.BindEmailActivity;
import com.velvetia.gameguess.activity.login.ChannelLoginActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.util.GameSharePerfermance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Preferences object set fresh in setUp for each test, read after a login to check the stored
     * user, open id or agent.
     */
    private GameSharePerfermance sp;

    @Before
    public void setUp() {
        sp = TestUser.loggedOut();
    }

    @Test
    public void logsInWhenAPageNeedsTheUser() {
        BindEmailActivity host = Robolectric.setupActivity(BindEmailActivity.class);
        // checkIsLogin returns false when no user is stored, shows a toast and starts the login
        // screen, whose intent is built next.
        assertFalse(GameApplication.checkIsLogin(host, sp));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        login.username.setText("13800000007");
        login.password.setText("pw7");
        login.login.performClick();
        StandIn.waitUntil(login::isFinishing);

        // 666 is the result code this login screen finishes with after a successful login.
        assertEquals(666, shadowOf(login).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(7, sp.getUserInfo().getId());
        assertEquals("pw7", sp.getUserInfo().getPassword());
        // The open id arrives after the login has finished, so it is waited for instead of
        // asserted at once.
        StandIn.waitUntil(() -> "op7".equals(sp.getOpenId()));
        // the next login screen offers the last user's phone number
        assertEquals("13800000007",
                Robolectric.setupActivity(LoginActivity.class).username.getText().toString());
    }

    @Test
    public void emptyFieldsAreReportedInOrder() {
        // The username is checked before the password; each empty field gives its own toast and
        // the screen stays open.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.login.performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        login.username.setText("u7");
        login.login.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        // A non-zero code makes the screen show the server's msg as given, keep the screen open
        // and store no user.
        StandIn.answer("passport.service.example/java/user/p11/login", "{\"code\":2,\"msg\":\"密码错误\"}");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.username.setText("13800000007");
        login.password.setText("wrong");
        login.login.performClick();
        StandIn.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(sp.isLogin());
    }

    @Test
    public void wechatLoginEndsAsNotSignedIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_wechat).performClick();
        // Idling the main looper lets the callback of that login run; here it reports an error,
        // the loading dialog is dismissed and no user is stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onerror", ShadowToast.getTextOfLatestToast());
        assertFalse(login.loading.isShowing());
        assertFalse(sp.isLogin());
    }

    @Test
    public void channelLoginWhenAChannelPageNeedsIt() {
        BindEmailActivity host = Robolectric.setupActivity(BindEmailActivity.class);
        // A stored channel username is prefilled on the channel login screen that
        // checkIsAgentLogin starts.
        sp.setChannelUNameLate(host, "agent1");
        assertFalse(GameApplication.checkIsAgentLogin(host, sp));
        assertEquals("请先登录渠道账号", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(host).getNextStartedActivity();
        ChannelLoginActivity login = Robolectric.buildActivity(ChannelLoginActivity.class, intent)
                .setup().get();

        assertEquals("渠道管理登录", login.title.getText().toString());
        assertEquals("agent1", login.username.getText().toString());
        assertEquals(View.INVISIBLE, login.llBOut.getVisibility());
        login.password.setText("pw7");
        login.login.performClick();
        StandIn.waitUntil(login::isFinishing);
        // The channel login also finishes with 666, but it stores an agent user instead of a
        // normal one. isLogin therefore stays false, and the stored channel name becomes the
        // returned username u7.
        assertEquals(666, shadowOf(login).getResultCode());
        assertFalse(sp.isLogin());
        assertEquals("u7", sp.getAgentUserInfo().getUsername());
        assertEquals("u7", sp.getChannelUNameLate(host));
    }
}
