/*
 * Shows the stored user's profile and fires a profile request whose response is only logged.
 * Tapping the avatar opens SelectPicDialog, whose callbacks start an image pick or a camera
 * capture. onActivityResult sends either picture through beginCrop to CutPicActivity, then uploads
 * the cropped file as multipart on a background thread. picDir, set up in initData, holds every
 * camera and crop file. path carries the camera file from onFromCamera to onActivityResult.
 */
package com.velvetia.gameguess.activity.account;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ContentBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.util.AppHttpClientUtil;
import com.velvetia.gameguess.util.Crop;
import com.velvetia.gameguess.util.DipUtil;
import com.velvetia.gameguess.view.RoundImageView;
import com.velvetia.gameguess.view.SelectPicDialog;

import java.io.File;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public class UserInfoActivity extends VelvetiaBaseActivity implements View.OnClickListener,
        SelectPicDialog.SelectPicListener {

    private RoundImageView riv;
    /**
     * Set only in onFromCamera; onActivityResult reads it because the capture writes to that file.
     */
    private String path;
    /**
     * 本地选择图片 跳转的selectpic dialog的requestCode
     */
    private final int SELECT_PHOTO_FROM_CAMERA = 0, SELECT_PHOTO_FROM_FILE = 1, FOR_CROP = 2;
    /**
     * 程序目录文件
     */
    private File picDir;
    private TextView tvName;
    private TextView tvId;
    private TextView tvVelvetia;
    private TextView tvPhoneNum;
    private TextView tvEmail;
    Bundle bundle;
    Uri uri;

    public static final String ERROR = "error";
    private TextView tvTitle;
    private LinearLayout totalLl;
    private View linea;
    private View lineb;

    @Override
    public void initView() {
        tvName = (TextView) findViewById(R.id.tv_user_info_nickname);
        tvId = (TextView) findViewById(R.id.tv_user_info_id);
        tvVelvetia = (TextView) findViewById(R.id.tv_user_info_velvetia);
        tvPhoneNum = (TextView) findViewById(R.id.tv_user_info_telphone);
        tvEmail = (TextView) findViewById(R.id.tv_user_info_email);
        riv = (RoundImageView) findViewById(R.id.riv_user_info_icon);
        totalLl = (LinearLayout) findViewById(R.id.userinfo_totalinfo);
        linea = findViewById(R.id.userinfo_underlinea);
        lineb = findViewById(R.id.userinfo_underlineb);

        // Each underline gets half the screen width, e.g. 1080 px gives 540 px. The info block
        // gets a quarter of the screen height, e.g. 1920 / 4 = 480 px, less DipUtil's pixel value
        // for 70.
        linea.getLayoutParams().width = spUtil.getScreenWidth() / 2;
        lineb.getLayoutParams().width = spUtil.getScreenWidth() / 2;
        totalLl.getLayoutParams().height = spUtil.getScreenHeight() / 4 - DipUtil.dip2px(mContext, 70);

        // Only the nickname gets a label prefix; the other fields show the raw stored values.
        tvName.setText("昵称" + spUtil.getUserInfo().getNickname());
        tvId.setText(spUtil.getUserInfo().getUsername());
        GameApplication.loadImage(mContext, spUtil.getUserInfo().getHeadImg(), riv, R.drawable.app_logo);
        tvPhoneNum.setText(spUtil.getUserInfo().getMobile());
        tvEmail.setText(spUtil.getUserInfo().getEmail());

    }

    @Override
    public void setListener() {
        riv.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Both onFromCamera and beginCrop create files in this folder, so it must exist before
        // either runs.
        picDir = new File(Environment.getExternalStorageDirectory(), "yxt");
        if (!picDir.exists()) {
            picDir.mkdirs();
        }

        postData();
    }

    private void postData() {
        // The path is built from the stored user id, with the stored sign as a query parameter.
        String url = "/yxt/api/user/" + spUtil.getUserInfo().getId() + "?sign=" + spUtil.getUserInfo().getSign();

        get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response is only logged; the on-screen fields keep the values set in
                // initView.
                logE("userinfo", new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any failure, whatever the status code, shows the same no-network toast.
                showNoNetToast();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.riv_user_info_icon:
                // 修改头像
                SelectPicDialog dialog = new SelectPicDialog(mContext, this);
                dialog.show();
                break;

            default:
                break;
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    public String setTitle() {
        return "个人资料";
    }

    @Override
    public void onFromFile() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // The result comes back under SELECT_PHOTO_FROM_FILE. If no app handles the pick
            // intent, the exception is caught and nothing happens.
            startActivityForResult(intent, SELECT_PHOTO_FROM_FILE);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void onFromCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 生成唯一的文件名称: 前缀+时间戳
        String fileName = "yxt_camera" + String.valueOf(System.currentTimeMillis());
        File cropFile = new File(picDir, fileName);
        Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile) : Uri.fromFile(cropFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        // The camera writes to EXTRA_OUTPUT, so the result's data intent is not used to find the
        // photo; this saved path is.
        path = cropFile.getPath();
        startActivityForResult(intent, SELECT_PHOTO_FROM_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop results pass this check whatever their result code, so the crop branch can react to
        // 404. Cancelled picks and captures are dropped here.
        if (resultCode == RESULT_OK || requestCode == FOR_CROP) {
            if (requestCode == SELECT_PHOTO_FROM_FILE) {// 选择图片的意图处理
                // The picked image's URI is handed straight to the crop screen.
                Uri uri = data.getData();
                beginCrop(uri);
            } else if (requestCode == FOR_CROP) {
                if (resultCode == RESULT_OK) {
                    postUploadPic(Crop.getOutput(data));
                } else if (resultCode == 404) {
                    showToast("出错了");
                }
            } else if (requestCode == SELECT_PHOTO_FROM_CAMERA) {
                // 从照相获取图片路径
                if (path != null) {
                    // The crop screen gets a plain file URI rebuilt from the saved path, not the
                    // FileProvider URI given to the camera.
                    beginCrop(Uri.fromFile(new File(path)));
                }
            }
        }
    }

    private void postUploadPic(Uri uri) {
        // The loading state shown here is cleared only by the finally block in uploadPic.
        showLoading();
        uploadPic(uri);
    }

    /**
     * 把图片文件上传到服务器
     *
     * @param uri 裁剪后图片的地址
     */
    private void uploadPic(final Uri uri) {

        // execute blocks until the server answers, and network calls on the main thread throw
        // NetworkOnMainThreadException, so the request runs on its own thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String url = "http://api.service.example/yxt/api/upload/headImg";
                    HttpClient httpclient = AppHttpClientUtil.getClient();
                    HttpPost httppost = new HttpPost(url);
                    // new File(URI) accepts only absolute file: URIs; any other scheme throws
                    // IllegalArgumentException, which the catch below absorbs.
                    File file = new File(new URI(uri.toString()));
                    MultipartEntity mpEntity = new MultipartEntity();
                    // 文件传输
                    ContentBody cbFile = new FileBody(file);

                    mpEntity.addPart("filedata", cbFile); // filedata为后台接收文件的字段名
                    // Appending "" turns the numeric id into the string StringBody needs.
                    mpEntity.addPart("userId", new StringBody(spUtil.getUserInfo().getId() + ""));
                    mpEntity.addPart("sign", new StringBody(spUtil.getUserInfo().getSign()));
                    httppost.setEntity(mpEntity);
                    System.out.println("executing request " + httppost.getRequestLine());
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity resEntity = response.getEntity();

                    System.out.println(response.getStatusLine());
                    if (resEntity != null) {
                        // The reply is only logged; the avatar view is not refreshed from it.
                        String result = EntityUtils.toString(resEntity);
                        logE("aaa", result);
                    }
                } catch (Exception e) {
                    // Any failure is only printed; the user gets no message beyond the loading
                    // state ending.
                    e.printStackTrace();
                } finally {
                    // finally runs on success and on failure alike. hideLoading is posted to the
                    // UI thread because views must not be touched from this worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    public static final String ASPECT_X = "aspect_x";
    public static final String ASPECT_Y = "aspect_y";
    public static final String MAX_X = "max_x";
    public static final String MAX_Y = "max_y";

    /**
     * Of these keys, only IS_CIRCLE_CROP is put into an intent in this class.
     */
    public static final String IS_CIRCLE_CROP = "is_circle_crop";

    /**
     * Each crop gets a new timestamped output file in picDir, passed as EXTRA_OUTPUT alongside the
     * source URI and the circle-crop flag. Its result returns under FOR_CROP, where
     * onActivityResult uploads the output on RESULT_OK.
     */
    private void beginCrop(Uri source) {
        String filename = "yxt" + String.valueOf(System.currentTimeMillis());
        File cropFile = new File(picDir, filename);
        Uri fileUri = Uri.fromFile(cropFile);
        // 开始裁剪
        Intent intent = new Intent(mContext, CutPicActivity.class);
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.putExtra(IS_CIRCLE_CROP, true);
        startActivityForResult(intent, FOR_CROP);
    }
}
