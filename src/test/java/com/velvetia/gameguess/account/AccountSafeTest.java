/*
 * Checks the account-safety, binding and email screens under Robolectric. Each test starts from
 * TestUser.loggedIn, waits with StandIn.waitUntil for server answers handled on the main looper,
 * and then reads views, the latest toast or the next started activity. The email test also reads
 * the printed requests.
 */
package com.velvetia.gameguess.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.account.AccountSafeActivity;
import com.velvetia.gameguess.activity.account.BindActivity;
import com.velvetia.gameguess.activity.account.BindEmailActivity;
import com.velvetia.gameguess.activity.account.UserInfoActivity;
import com.velvetia.gameguess.activity.account.UserInfoEditActivity;
import com.velvetia.gameguess.activity.login.SetPasswordActivity;
import com.velvetia.gameguess.login.TestUser;
import com.velvetia.gameguess.view.StarSourceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSafeTest {

    @Before
    public void setUp() {
        TestUser.loggedIn();
    }

    /**
     * Takes the next queued start from the shadow, so each click must be checked before the next
     * one; with no start queued, getComponent is called on null and throws.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheSafetyLevelAndLinksOn() {
        AccountSafeActivity a = Robolectric.setupActivity(AccountSafeActivity.class);
        StarSourceView stars = (StarSourceView) a.findViewById(R.id.accountsafe_level);
        // The stars come from the server's answer, so the test waits until three are shown before
        // reading the nickname.
        StandIn.waitUntil(() -> stars.getCount() == 3);
        assertEquals("昵称：小七", ((TextView) a.findViewById(R.id.account_safe_nickname)).getText().toString());

        a.findViewById(R.id.accountsafe_checkphone).performClick();
        // The expected toast says the phone is already verified.
        assertEquals("已验证，无需重复验证", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.accountsafe_bind).performClick();
        assertEquals(BindActivity.class.getName(), next(a));
        a.findViewById(R.id.accountsafe_setpassword).performClick();
        assertEquals(SetPasswordActivity.class.getName(), next(a));
        a.findViewById(R.id.accountsafe_completeinfo).performClick();
        assertEquals(UserInfoEditActivity.class.getName(), next(a));
    }

    @Test
    public void bindingWechatEndsAsNotSignedIn() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        BindActivity b = Robolectric.setupActivity(BindActivity.class);
        // The package is installed after setup, so the label still reads unbound while the later
        // WeChat click sees the app as present.
        shadowOf(b.getPackageManager()).installPackage(wechat);
        assertEquals("未绑定", ((TextView) b.findViewById(R.id.bind_wechat_name)).getText().toString());

        b.findViewById(R.id.bind_qq).performClick();
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());
        b.findViewById(R.id.bind_wechat).performClick();
        // Runs pending main-looper tasks so the toast from the WeChat outcome is there to read.
        ShadowLooper.idleMainLooper();
        assertEquals("onerror", ShadowToast.getTextOfLatestToast());
        b.findViewById(R.id.bind_email).performClick();
        assertEquals(BindEmailActivity.class.getName(), next(b));
    }

    @Test
    public void anEmailNeedsAnAt() {
        BindEmailActivity e = Robolectric.setupActivity(BindEmailActivity.class);
        ((TextView) e.findViewById(R.id.bind_email_email)).setText("u7.example");
        e.findViewById(R.id.bind_email_bind).performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoundEmailIsSentStoredAndShown() {
        BindActivity b = Robolectric.setupActivity(BindActivity.class);
        b.findViewById(R.id.bind_email).performClick();
        // Builds the email screen from the intent that BindActivity started, so it gets whatever
        // extras that click added.
        BindEmailActivity e = Robolectric.buildActivity(BindEmailActivity.class, shadowOf(b).getNextStartedActivity()).setup().get();
        ((TextView) e.findViewById(R.id.bind_email_email)).setText("u7@example.com");
        // Capturing starts here, so requests made earlier in the test are left out.
        java.io.ByteArrayOutputStream requests = StandIn.requests();
        e.findViewById(R.id.bind_email_bind).performClick();
        StandIn.waitUntil(e::isFinishing);
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
        // The request must be a PUT to user 7 with the sign value and the new email as query
        // parameters.
        assertTrue(requests.toString().contains("PUT api.example/yxt/api/user/7 query: sign=s7&email=u7@example.com"));
        // A fresh user-info screen shows the address, so the email was kept after the bind.
        UserInfoActivity u = Robolectric.setupActivity(UserInfoActivity.class);
        assertEquals("u7@example.com", ((TextView) u.findViewById(R.id.tv_user_info_email)).getText().toString());
    }
}
