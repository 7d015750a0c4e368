/*
 * Shows the stored user profile and lets the user edit the nickname inline, open the password,
 * address, binding and purchase-password screens, and replace the avatar. The avatar path runs
 * from the picture dialog's callbacks (onFromFile or onFromCamera) to a result in
 * onActivityResult, then through beginCrop to the crop screen, whose result goes to postUploadPic
 * for a multipart upload. On success the new image URL is loaded into the round view and saved
 * through spUtil. The path field carries the camera file between onFromCamera and
 * onActivityResult. initData reads userInfo, which only initView sets, so initView must run first.
 */
package com.velvetia.gameguess.activity.account;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.SetPasswordActivity;
import com.velvetia.gameguess.activity.shop.AddressManagerActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.interfaces.AskDialogConfirmCallBack;
import com.velvetia.gameguess.interfaces.UploadPicResponseHandler;
import com.velvetia.gameguess.mode.UserInfo;
import com.velvetia.gameguess.util.Crop;
import com.velvetia.gameguess.util.UploadFileUtil;
import com.velvetia.gameguess.view.AskDialog;
import com.velvetia.gameguess.view.RoundImageView;
import com.velvetia.gameguess.view.SelectPicDialog;
import com.syvolio.android.utils.StringUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户资料修改类 功能：昵称、密码、头像设置
 */
public class UserInfoEditActivity extends VelvetiaBaseActivity implements
        View.OnClickListener, SelectPicDialog.SelectPicListener, AskDialogConfirmCallBack, DialogInterface.OnDismissListener {

    /**
     * Round avatar view; it is refreshed from the server's "file" URL after each successful
     * upload.
     */
    private RoundImageView riv_head;
    private ImageView iv_left;
    private EditText et_nickname;
    private TextView tv_passworld;
    private TextView tv_bound;
    private TextView tv_id;
    private TextView tv_title_left;
    private TextView tv_title_right;
    private LinearLayout ll_bound;
    private LinearLayout ll_nickname;
    private LinearLayout ll_passworld;
    private LinearLayout ll_head;
    private LinearLayout llAddress;
    private LinearLayout llBuyPass;
    private RelativeLayout rl_binding_phone;
    /**
     * Snapshot of the stored profile taken once in initView; the nickname revert paths read
     * spUtil.getUserInfo() again instead of this copy.
     */
    private UserInfo userInfo;
    private SelectPicDialog dialog;
    private String nickName;
    private TextView tv_phoneNum;

    /**
     * Request codes that let onActivityResult tell a camera capture, a gallery pick and a crop
     * result apart.
     */
    private final int SELECT_PHOTO_FROM_CAMERA = 0;
    private final int SELECT_PHOTO_FROM_FILE = 1;
    private final int FOR_CROP = 2;

    // 处理头像上传结果
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String json = msg.getData().getString("json");
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("code") == 1) {
                        GameApplication.loadImage(mContext, jsonObject.getString("file"), riv_head, R.drawable.img_head_default);
                        showToast("上传成功");
                        spUtil.setHeadImage(jsonObject.getString("file"));
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("上传出现错误");
                }
            } else {
                showToast("上传失败");
            }
            hideLoading();
        }
    };

    /**
     * Folder on external storage that holds both camera captures and crop output; initData creates
     * it.
     */
    private File picDir;
    /**
     * String keys for crop options; beginCrop passes the literal "is_circle_crop", the same text
     * as IS_CIRCLE_CROP.
     */
    public static final String ASPECT_X = "aspect_x", ASPECT_Y = "aspect_y";
    public final static String IS_CIRCLE_CROP = "is_circle_crop";
    public final static String MAX_X = "max_x", MAX_Y = "max_y";
    public static final String ERROR = "error";

    /**
     * Absolute path of the latest camera target file, set before the camera starts so the result
     * handler can find the photo.
     */
    private String path;

    Uri uri;
    Bundle bundle;
    private AskDialog askDialog;
    /**
     * Set in initData from whether the profile has a mobile number.
     */
    private boolean isBinding;  // 标记是否绑定手机

    @Override
    public void initView() {
        ll_nickname = (LinearLayout) findViewById(R.id.ll_info_edit_nickname_out);
        ll_passworld = (LinearLayout) findViewById(R.id.ll_info_edit_password_out);
        ll_bound = (LinearLayout) findViewById(R.id.ll_info_edit_bound_out);
        ll_head = (LinearLayout) findViewById(R.id.ll_info_edit_head_out);
        llAddress = (LinearLayout) findViewById(R.id.ll_info_edit_address_out);
        llBuyPass = (LinearLayout) findViewById(R.id.ll_info_edit_buy_pass);
        et_nickname = (EditText) findViewById(R.id.tv_info_edit_nickname);
        tv_passworld = (TextView) findViewById(R.id.tv_info_edit_password);
        tv_id = (TextView) findViewById(R.id.tv_info_edit_id);
        tv_bound = (TextView) findViewById(R.id.tv_info_edit_bound);
        tv_title_left = (TextView) findViewById(R.id.tv_left_cancle);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        iv_left = (ImageView) findViewById(R.id.title_left_button);
        riv_head = (RoundImageView) findViewById(R.id.riv_info_head_icon);
        tv_phoneNum = (TextView) findViewById(R.id.tv_phoneNum);
        rl_binding_phone = (RelativeLayout) findViewById(R.id.rl_binding_phone);

        tv_title_left.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);

        // Save and cancel stay hidden until the nickname enters edit mode in onClick.
        tv_title_left.setVisibility(View.GONE);
        tv_title_right.setVisibility(View.GONE);

        iv_left.setVisibility(View.VISIBLE);

        // The nickname box starts in a read-only look, unfocused with no cursor; tapping it or its
        // row switches to edit mode.
        et_nickname.clearFocus();
        et_nickname.setCursorVisible(false);

        userInfo = spUtil.getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setListener() {
        et_nickname.setOnClickListener(this);
        ll_nickname.setOnClickListener(this);
        ll_passworld.setOnClickListener(this);
        ll_bound.setOnClickListener(this);
        ll_head.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        rl_binding_phone.setOnClickListener(this);
        llBuyPass.setOnClickListener(this);
    }

    @Override
    public void initData() {

        picDir = new File(Environment.getExternalStorageDirectory(), "yxt");
        // Created only when absent, so captures and crops have a folder to be written into.
        if (!picDir.exists()) {
            picDir.mkdirs();
        }

        if (userInfo != null) {
            et_nickname.setText(userInfo.getNickname());
            // Concatenating with "" turns the username into text whatever its type.
            tv_id.setText(userInfo.getUsername() + "");
            String phoneNum = userInfo.getMobile();
            // An empty or null mobile number counts as unbound, and the phone row shows a prompt
            // to bind instead.
            if (!TextUtils.isEmpty(phoneNum)) {
                tv_phoneNum.setText(phoneNum);
                isBinding = true;
            } else {
                isBinding = false;
                tv_phoneNum.setText("立即绑定");
            }
            // Falls back to the default head drawable while loading or when there is no image.
            GameApplication.loadImage(mContext, userInfo.getHeadImg(), riv_head, R.drawable.img_head_default);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    public String setTitle() {
        return "个人信息";
    }

    ;

    /**
     * 发送新昵称至服务器，更新
     */
    private void sendNewNickName(String nickName) {
        // The server is sent the name through Uri.encode, so spaces and non-ASCII characters
        // survive in the query string.
        this.nickName = nickName;
        String urlStr = "https://api.example/yxt/api/user/" + spUtil.getUserInfo().getId() +
                "?sign=" + spUtil.getUserInfo().getSign() +
                "&nickname=" + Uri.encode(nickName);
        // The sign value is masked before logging, e.g. "?sign=abc&nickname=x" is logged as
        // "?sign=***&nickname=x".
        Log.e("urlStr", urlStr.replaceAll("sign=[^&]*", "sign=***"));
        client.put(urlStr, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jStr = new String(responseBody);
                try {
                    JSONObject jObject = new JSONObject(jStr);
                    int code = jObject.getInt("code");
                    String msg = jObject.getString("msg");

                    // On code 1 the new name is written straight to the preferences under
                    // "user_nickname" and echoed in the box; any other code or unparseable JSON
                    // puts back the stored nickname.
                    if (code == 1) {
                        showToast("修改成功");
                        SharedPreferences.Editor edit = spUtil.sp.edit();
                        edit.putString("user_nickname", nickName);
                        edit.apply();
                        et_nickname.setText(nickName);
                    } else {
                        showToast(msg);
                        et_nickname.setText(spUtil.getUserInfo().getNickname());
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("修改失败");
                    et_nickname.setText(spUtil.getUserInfo().getNickname());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                Log.e("sss", "onFailure");
                // On a network failure the box keeps the typed text and only a no-network toast is
                // shown.
                showNoNetToast();
            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the picture source dialog; its choice comes back through onFromFile or
            // onFromCamera.
            case R.id.ll_info_edit_head_out:
                dialog = new SelectPicDialog(mContext, this);
                dialog.show();
                break;

            case R.id.ll_info_edit_nickname_out:
            case R.id.tv_info_edit_nickname:
                // Making the row and box unclickable stops more taps from re-entering edit mode
                // until save or cancel makes them clickable again.
                et_nickname.setClickable(false);
                ll_nickname.setClickable(false);
                et_nickname.requestFocus();
                et_nickname.setCursorVisible(true);

                // Puts the cursor after the last character, e.g. after the fourth for a
                // four-letter name.
                et_nickname.setSelection(et_nickname.getText().length());
                tv_title_left.setVisibility(View.VISIBLE);
                tv_title_right.setVisibility(View.VISIBLE);

                iv_left.setVisibility(View.GONE);
                break;

            // Changing the password needs a bound phone; with none, the user is sent to bind one
            // first.
            case R.id.ll_info_edit_password_out:

                //判断手机是否绑定
                if (!StringUtil.isEmpty(spUtil.getUserInfo().getMobile())) {
                    Intent it = new Intent(mContext, SetPasswordActivity.class);
                    it.putExtra("isRest", true);
                    startActivity(it);
                } else {
                    Intent intent1 = new Intent(this, BoundPhoneNumActivity.class);
                    showToast("请先绑定手机号");
                    startActivity(intent1);
                }
                break;

            case R.id.rl_binding_phone:
                // The phone row opens UnboundingDialogActivity as a dialog shown over this screen,
                // not as a new activity.
                UnboundingDialogActivity unboundingDialogActivity = new UnboundingDialogActivity(mContext);
                unboundingDialogActivity.show();

                break;

            case R.id.ll_info_edit_buy_pass:
                Intent intent = new Intent(this, ActivityCheckPass.class);
                startActivity(intent);
                break;
            case R.id.ll_info_edit_address_out://收货地址管理
                Intent intent2 = new Intent(this, AddressManagerActivity.class);
                // Passes "comefrom" as 0 to the address manager.
                intent2.putExtra("comefrom", 0);
                startActivity(intent2);
                break;
            case R.id.ll_info_edit_bound_out:
                Intent intent5 = new Intent(this, BindActivity.class);
                startActivity(intent5);
                break;

            case R.id.tv_title_right:
                // A name that is empty after trimming is refused; the return leaves edit mode on
                // and skips the back-word sync at the end of onClick.
                if (et_nickname.getText().toString().trim().length() == 0) {
                    showToast("昵称不能为空");
                    return;
                }
                String nick_name_new = et_nickname.getText().toString().trim();

                // The request is asynchronous, so the UI below leaves edit mode at once; the box
                // is corrected later by the response callback.
                sendNewNickName(nick_name_new);

                et_nickname.clearFocus();
                tv_title_left.setVisibility(View.GONE);
                tv_title_right.setVisibility(View.GONE);

                iv_left.setVisibility(View.VISIBLE);
                //保存
                ll_nickname.setClickable(true);
                et_nickname.setClickable(true);
                et_nickname.setCursorVisible(false);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_nickname.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case R.id.tv_left_cancle:
                //取消
                ll_nickname.setClickable(true);
                et_nickname.setClickable(true);
                // Cancel throws away the typed text and restores the nickname from stored
                // preferences.
                et_nickname.setText(spUtil.getUserInfo().getNickname());
                et_nickname.clearFocus();
                tv_title_left.setVisibility(View.GONE);
                tv_title_right.setVisibility(View.GONE);

                iv_left.setVisibility(View.VISIBLE);

                et_nickname.setCursorVisible(false);
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_nickname.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;


        }
        // The back button's word is shown with the button.
        findViewById(R.id.title_left_word).setVisibility(iv_left.getVisibility());
    }

    @Override
    public void onFromFile() {
        // A missing gallery app throws ActivityNotFoundException, which is caught so the tap just
        // does nothing.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, SELECT_PHOTO_FROM_FILE);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void onFromCamera() {
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // A millisecond timestamp gives each capture its own file name.
        String fileName = "yxt_camera"+String.valueOf(System.currentTimeMillis()) + ".JPEG";
        File cropFile = new File(picDir, fileName);
        Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile) : Uri.fromFile(cropFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // The raw path is kept because the camera returns no data URI when EXTRA_OUTPUT is set.
        path = cropFile.getPath();
        startActivityForResult(intent,
                SELECT_PHOTO_FROM_CAMERA);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop results pass even when not RESULT_OK, so the crop screen's error code reaches the
        // toast; a cancelled pick or capture, such as RESULT_CANCELED with code 1, is ignored.
        if (resultCode == RESULT_OK || requestCode == FOR_CROP) {
            if (requestCode == SELECT_PHOTO_FROM_FILE) {
                // The gallery returns the chosen image's URI in the intent data, which goes
                // straight to cropping.
                Uri output = data.getData();
                beginCrop(output);
            } else if (requestCode == FOR_CROP) {
                if (resultCode == RESULT_OK) {
                    // Crop.getOutput reads the cropped image URI from the result, and that URI is
                    // uploaded.
                    postUploadPic(Crop.getOutput(data));
                } else if (resultCode == 404) {
                    showToast("出错了");
                }
            } else if (requestCode == SELECT_PHOTO_FROM_CAMERA && path != null) {
                // A file URI is enough here because CutPicActivity belongs to this app.
                Uri out = Uri.fromFile(new File(path));
                beginCrop(out);
            }
        }
    }


    private void postUploadPic(Uri uri) {
        // Every exit of the upload callback calls hideLoading to match this showLoading.
        showLoading();
        MultipartEntity mpEntity = new MultipartEntity();
        try {
            // The user id and sign go as plain string parts; if encoding fails the error is only
            // printed and the upload still runs.
            mpEntity.addPart("userId", new StringBody(spUtil.getUserInfo().getId()
                    + ""));
            mpEntity.addPart("sign", new StringBody(spUtil.getUserInfo().getSign()));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // UploadFileUtil.uploadPic sends the image with these parts; the callback handles the
        // reply the same way as the handler field, code 1 meaning success.
        UploadFileUtil.uploadPic(uri, mpEntity, new UploadPicResponseHandler() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getInt("code") == 1) {
                            GameApplication.loadImage(mContext, jsonObject.getString("file"), riv_head, R.drawable.img_head_default);
                            showToast("上传成功");
                            spUtil.setHeadImage(jsonObject.getString("file"));
                        } else {
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("上传出现错误");
                    }
                } else {
                    showToast("上传失败");
                }
                hideLoading();
            }

            @Override
            public void onFaile() {
                showToast("上传失败");
                hideLoading();
            }
        });
    }

    private void beginCrop(Uri source) {
        // Each crop gets a new timestamped file in picDir, so earlier crops are not overwritten.
        String filename = "yxt"+String.valueOf(System.currentTimeMillis() + ".JPEG");
        File cropFile = new File(picDir, filename);
        Uri fileUri = Uri.fromFile(cropFile);
        Intent intent = new Intent(mContext, CutPicActivity.class);
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Asks CutPicActivity for a circular crop, matching the round avatar view.
        intent.putExtra("is_circle_crop", true);
        startActivityForResult(intent, FOR_CROP);
    }

    //显示询问对话框
    public void askInfo(String content, String title, String btn_sub_str, String btn_cancel_str) {
        // The dialog is shown before its texts are set; a null argument keeps the dialog's default
        // text for that part.
        askDialog = new AskDialog(this);
        askDialog.show();
        askDialog.setConfirmCallBack(this);
        askDialog.setOnDismissListener(this);
        if (title != null) {
            askDialog.getTxt_askDialog_title().setText(title);
        }
        if (content != null) {
            askDialog.getTxt_askDialog_content().setText(content);
        }

        if (btn_sub_str != null) {
            askDialog.getBtn_askDialog_sub().setText(btn_sub_str);
        }
        if (btn_cancel_str != null) {
            askDialog.getBtn_askDialog_cancel().setText(btn_cancel_str);
        }
    }

    @Override
    public void confirmed() {
        // Confirming dismisses the dialog and opens the phone unbinding screen.
        askDialog.dismiss();
        startActivity(new Intent(this, UnBindPhoneNumActivity.class));
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }
}
