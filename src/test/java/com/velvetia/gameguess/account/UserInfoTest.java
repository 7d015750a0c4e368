/*
 * Tests the profile view and edit screens for the logged-in user that TestUser stores, and reads
 * the returned preferences object after edits to prove they were saved. Nickname editing is
 * refused locally when empty, and is otherwise sent with a logged request URL whose signature is
 * masked. Avatar changes go through a file picker or camera intent, then the crop screen, then
 * back to the page as replayed activity results, after which the page uploads the crop.
 */
package com.velvetia.gameguess.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.account.CutPicActivity;
import com.velvetia.gameguess.activity.account.UserInfoActivity;
import com.velvetia.gameguess.activity.account.UserInfoEditActivity;
import com.velvetia.gameguess.login.TestUser;
import com.velvetia.gameguess.util.GameSharePerfermance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    /**
     * This holds the logged-in user's preferences, set again before each test, so the stored
     * nickname and head image can be read back after an edit.
     */
    private GameSharePerfermance sp;

    @Before
    public void setUp() {
        sp = TestUser.loggedIn();
    }

    private static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    @Test
    public void showsTheProfile() {
        UserInfoActivity u = Robolectric.setupActivity(UserInfoActivity.class);
        // The view screen shows the nickname after the label "nickname", while the edit screen
        // shows it bare.
        assertEquals("昵称小七", text(u, R.id.tv_user_info_nickname).getText().toString());
        assertEquals("u7", text(u, R.id.tv_user_info_id).getText().toString());
        assertEquals("13800000007", text(u, R.id.tv_user_info_telphone).getText().toString());
    }

    @Test
    public void editsTheNickname() {
        UserInfoEditActivity e = Robolectric.setupActivity(UserInfoEditActivity.class);
        TextView nickname = text(e, R.id.tv_info_edit_nickname);
        assertEquals("小七", nickname.getText().toString());
        assertEquals("13800000007", text(e, R.id.tv_phoneNum).getText().toString());

        e.findViewById(R.id.ll_info_edit_nickname_out).performClick();
        nickname.setText("");
        // The title's right-hand button submits the nickname, and an empty one is refused locally
        // with a toast.
        e.findViewById(R.id.tv_title_right).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        nickname.setText("大七");
        e.findViewById(R.id.tv_title_right).performClick();
        StandIn.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored user info must hold the new nickname once the server accepts it.
        assertEquals("大七", sp.getUserInfo().getNickname());
        // The first log entry under the tag urlStr must show the https base and the sign value
        // masked as ***.
        String logged = ShadowLog.getLogsForTag("urlStr").get(0).msg;
        assertTrue(logged, logged.startsWith("https://api.example/") && logged.contains("?sign=***&"));
    }

    @Test
    public void changesTheAvatar() throws Exception {
        pickAndCrop(Robolectric.setupActivity(UserInfoEditActivity.class), R.id.ll_info_edit_head_out);
        StandIn.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The image URL from the upload reply is written into the stored user info.
        assertEquals("http://api.service.example/head7.png", sp.getUserInfo().getHeadImg());
    }

    @Test
    public void theProfilePageUploadsItsCropThenLetsGo() throws Exception {
        pickAndCrop(Robolectric.setupActivity(UserInfoActivity.class), R.id.riv_user_info_icon);
        // The profile view shows a dialog while the crop uploads and must dismiss it when the
        // upload ends.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        StandIn.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks a picture from the files on the page, crops it and hands the crop back to the page. */
    private static void pickAndCrop(Activity page, int head) throws Exception {
        ShadowActivity se = shadowOf(page);
        page.findViewById(head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_pic_fromfile).performClick();
        // The picker is started for a result, so its intent is read from the for-result queue
        // rather than the plain list of started activities.
        Intent pick = se.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // An 8x6 PNG is written to the cache dir so the page and the crop screen have a decodable
        // image behind the returned file URI.
        File picture = new File(page.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Replaying the picker's result makes the page start the crop screen, again for a result.
        se.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = se.getNextStartedActivityForResult().intent;
        CutPicActivity cut = Robolectric.buildActivity(CutPicActivity.class, crop).setup().get();
        cut.findViewById(R.id.cut_pic_ok).performClick();
        // The crop screen must set RESULT_OK itself. Its result intent is then handed back to the
        // page the way the system would deliver it.
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        se.receiveResult(crop, Activity.RESULT_OK, shadowOf(cut).getResultIntent());
    }

    @Test
    public void aPhotoIsTakenThroughTheFileProviderThenCropped() {
        // Both pages offer the same camera-to-crop path, and each is run with its own avatar view
        // id, paired by index.
        Activity[] pages = {Robolectric.setupActivity(UserInfoEditActivity.class), Robolectric.setupActivity(UserInfoActivity.class)};
        int[] heads = {R.id.ll_info_edit_head_out, R.id.riv_user_info_icon};
        for (int i = 0; i < pages.length; i++) {
            ShadowActivity page = shadowOf(pages[i]);
            pages[i].findViewById(heads[i]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.select_pic_fromcamera).performClick();
            Intent camera = page.getNextStartedActivityForResult().intent;
            Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The camera must be given a content URI for its output rather than a file URI.
            assertEquals("content", photo.getScheme());
            // The camera result carries no data intent, so the page must crop the photo at the URI
            // it passed in.
            page.receiveResult(camera, Activity.RESULT_OK, null);
            Intent crop = page.getNextStartedActivityForResult().intent;
            assertEquals(CutPicActivity.class.getName(), crop.getComponent().getClassName());
            // The crop must open the very photo the camera was told to write, compared by the last
            // path segment only.
            assertEquals(photo.getLastPathSegment(), crop.getData().getLastPathSegment());
        }
    }
}
