/*
 * Checks the settings page for a signed-in user: the version line and the update download,
 * clearing the cache, the help page, sharing and logout. setUp writes user id 31 and its sign to
 * the sp_user_agent preferences before StandIn starts and the activity is built, so the page loads
 * as that user. Logout is checked twice: with one account, and with a channel account also logged
 * in, where a dialog asks which account to log out.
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
import android.webkit.WebView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.sliding.SetActivity;
import com.velvetia.gameguess.activity.sliding.SetWebActivity;
import com.velvetia.gameguess.mode.RegistResultBean;
import com.velvetia.gameguess.service.UpdataInstallService;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.ShareDialog;
import com.velvetia.gameguess.view.UpdataUseNetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    private SetActivity set;

    @Before
    public void setUp() {
        // commit() writes synchronously, so the user is stored before the activity built below
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_agent", Context.MODE_PRIVATE).edit()
                .putInt("sp_user_user_id", 31).putString("sp_user_user_sign", "s31").commit();
        StandIn.start();
        set = Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    @Test
    public void newVersionDownloadsOverMobileNetworkAfterAsking() {
        TextView version = set.findViewById(R.id.tv_set_update_code);
        // The version text fills in only after the version answer arrives, so empty text means it
        // is still loading.
        StandIn.waitUntil(() -> version.getText().length() > 0);
        assertEquals("最新版本号：2.0", version.getText().toString());
        // On a mobile network, clicking update first shows a dialog, and the download service
        // starts only after its sure button.
        set.findViewById(R.id.ll_set_update_out).performClick();
        UpdataUseNetDialog ask = (UpdataUseNetDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dialog_updata_sure).performClick();
        // The service intent comes from the sure click, and its downUrl names the file to fetch.
        Intent service = shadowOf(set).getNextStartedService();
        assertEquals(UpdataInstallService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://api.service.example/files/app.apk", service.getStringExtra("downUrl"));
    }

    @Test
    public void aVersionAnswerWithoutDataShowsTheDefault() {
        // Set before the second activity is built, so its first version load gets the empty object
        // and falls back to 1.0.
        StandIn.answer("apiguess.service.example/version/detail", "{}");
        SetActivity other = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView version = other.findViewById(R.id.tv_set_update_code);
        StandIn.waitUntil(() -> version.getText().length() > 0);
        assertEquals("最新版本号：1.0", version.getText().toString());
    }

    @Test
    public void clearCacheHelpShareAndLogout() {
        set.findViewById(R.id.ll_set_clear_out).performClick();
        // Clearing the cache also waits for confirmation in a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_cache_sure).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0Byte", ((TextView) set.findViewById(R.id.tv_set_cache_size)).getText().toString());

        set.findViewById(R.id.ll_set_question_out).performClick();
        Intent help = shadowOf(set).getNextStartedActivity();
        // The help intent is built into its own activity so the URL its WebView loads can be
        // checked.
        SetWebActivity page = Robolectric.buildActivity(SetWebActivity.class, help).setup().get();
        assertEquals("http://apiguess.host.example/mall/static/problems.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        set.findViewById(R.id.ll_set_share_out).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ll_share_wechat).performClick();
        // Idling the main looper runs any work the share click posted before the toast and the
        // dialog are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast()); // the stand-in never shares
        assertTrue(share.isShowing());

        set.findViewById(R.id.tv_info_edit_quit).performClick();
        assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
        // After logout the settings page starts NewMainActivity.
        assertEquals(NewMainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAsksWhichAccountWhenTheChannelAccountIsLoggedInToo() {
        // Storing an agent user with GameSharePerfermance marks the channel account as logged in
        // alongside user 31, which makes the logout below ask first.
        GameSharePerfermance sp = new GameSharePerfermance(set);
        RegistResultBean agent = new RegistResultBean();
        agent.setUserId(5);
        sp.setAgentUserInfo(agent);
        set.findViewById(R.id.tv_info_edit_quit).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("渠道账号", ((TextView) ask.findViewById(R.id.dialog_unbind_unbind)).getText().toString());
        // Cancel in this dialog logs out only the app account and keeps the channel account, as
        // the next two assertions show.
        ask.findViewById(R.id.dialog_unbind_cancle).performClick();
        assertFalse(sp.isLogin());
        assertTrue(sp.isAgentLogin());

        // with only the channel account left, it is logged out without asking
        set.findViewById(R.id.tv_info_edit_quit).performClick();
        // Still one shown dialog, so the second logout opened none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(sp.isAgentLogin());
        assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
    }
}
