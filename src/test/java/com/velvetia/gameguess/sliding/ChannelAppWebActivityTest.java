/*
 * Opens the web activity with a channel URL and type 0 and checks the URL its WebView loaded. It
 * then calls the JavaScript interface registered under channleBean directly, as a page script
 * would. Sharing to channel 3 only shows a toast saying it is not open yet, while copyToShare
 * toasts success and puts the link on the clipboard.
 */
package com.velvetia.gameguess.sliding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.sliding.ChannelAppWebActivity;
import com.velvetia.gameguess.activity.sliding.ChannelAppWebJsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelAppWebActivityTest {

    @Test
    public void guildGuideAndItsScriptBridge() {
        // as the games tab's 公会介绍 opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelAppWebActivity.class)
                .putExtra("channel", "http://admin.portal.example/sdkfloat/guild_guide.php").putExtra("type", 0);
        ChannelAppWebActivity web = Robolectric.buildActivity(ChannelAppWebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.webview);
        assertEquals("http://admin.portal.example/sdkfloat/guild_guide.php", shadowOf(view).getLastLoadedUrl());

        // The lookup name must match the name the activity registers, spelled exactly as
        // channleBean.
        ChannelAppWebJsBean bridge = (ChannelAppWebJsBean) shadowOf(view).getJavascriptInterface("channleBean");
        bridge.shareToOtherChannels("http://share.example/g", 3);
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
        bridge.copyToShare("http://share.example/g");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The clipboard is read back so the test checks the copied text itself, not only the
        // toast.
        ClipboardManager clip = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/g", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
