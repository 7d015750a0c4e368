/*
 * Follows an app update from the mobile-data confirmation dialog to the install service, then the
 * feature screen, then the package installer intent. It also checks that a download the server
 * does not have leaves no file and stops the service. Robolectric records started services without
 * running them, so each service is built from its intent and onStartCommand is called directly.
 * StandIn.start runs before each case so requests get replies.
 */
package com.velvetia.gameguess.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.account.UpdatePointActivity;
import com.velvetia.gameguess.service.UpdataInstallService;
import com.velvetia.gameguess.view.UpdataUseNetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The app update asked for over mobile data: confirm, the new version is downloaded, its features are shown,
 * then its install opens.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @Test
    public void confirmedUpdateDownloadsAndOpensInstall() {
        // A bare Activity is enough to host the dialog's window.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UpdataUseNetDialog dialog = new UpdataUseNetDialog(host);
        // The third argument is the feature text that later reaches the feature screen as
        // verContent.
        dialog.setData("http://api.service.example/files/hero.apk", "2", "新版本");
        dialog.show();
        dialog.findViewById(R.id.dialog_updata_sure).performClick();

        // The dialog starts the service through the application, so the application's shadow holds
        // the intent.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdataInstallService.class.getName(), service.getComponent().getClassName());
        UpdataInstallService updater = Robolectric.buildService(UpdataInstallService.class, service).create().get();
        // The download does not finish within this call, so the test waits for the feature screen
        // to be started.
        updater.onStartCommand(service, 0, 1);

        StandIn.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdatePointActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("新版本", ask.getStringExtra("verContent"));
        UpdatePointActivity point = Robolectric.buildActivity(UpdatePointActivity.class, ask).setup().get();
        point.findViewById(R.id.tv_dialog_version_start).performClick();
        Intent install = shadowOf(point).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is named after the last segment of the download URL and saved at the root of
        // external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "hero.apk");
        // A non-empty file shows the download body was written before the install was offered.
        assertTrue(apk.length() > 0);
    }

    @Test
    public void aMissingUpdateLeavesNoFileAndStopsTheService() {
        Intent service = new Intent(RuntimeEnvironment.getApplication(), UpdataInstallService.class)
                .putExtra("downUrl", "http://api.service.example/files/gone.apk");
        // The service is given gone.apk directly, without the dialog, and that download is
        // expected to fail.
        UpdataInstallService updater = Robolectric.buildService(UpdataInstallService.class, service).create().get();
        updater.onStartCommand(service, 0, 1);
        // A failed download must make the service stop itself, with no file left behind.
        StandIn.waitUntil(() -> shadowOf(updater).isStoppedBySelf());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "gone.apk").exists());
    }

    /**
     * Glide interrupts the image loads it cancels, and the lookup of an interrupted thread fails: the run keeps no
     * failed lookup, so the next request to that host finds it (a host that no other test looks up, so no answer
     * found before is kept either).
     */
    @Test
    public void aLookupCutShortIsNotKeptForTheNextRequest() throws Exception {
        // The thread interrupts itself before the lookup, so the lookup runs as an interrupted one
        // does.
        Thread cancelled = new Thread(() -> {
            Thread.currentThread().interrupt();
            try {
                InetAddress.getByName("api-test.example");
            } catch (UnknownHostException e) {
                // what the lookup of an interrupted thread gives
            }
        });
        cancelled.start();
        // join makes sure the failed lookup is over before the main thread asks for the same host.
        cancelled.join();
        // The second lookup must return the address the setup gives this host, which proves the
        // earlier failure was not kept.
        assertEquals("127.0.0.3", InetAddress.getByName("api-test.example").getHostAddress());
    }
}
