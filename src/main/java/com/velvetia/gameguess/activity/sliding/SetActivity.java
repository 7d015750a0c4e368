/*
 * Builds the settings screen: cache size, a server version check, links to web pages, sharing and
 * logout. initData fills the cache-size label and asks the server for the latest version; the
 * reply sets isNeedUpdata and dataBean, which the update row later reads to start a download
 * service or show a network dialog. Most other rows open SetWebActivity with a relative path, the
 * share row opens a share dialog and stores the link that share uses, and the logout row clears
 * the user session, the agent session or lets a dialog choose between them.
 */
package com.velvetia.gameguess.activity.sliding;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.VersionDetail;
import com.velvetia.gameguess.service.UpdataInstallService;
import com.velvetia.gameguess.util.DataCleanManager;
import com.velvetia.gameguess.util.NetWorkStateUtil;
import com.velvetia.gameguess.view.ClearCacheDialog;
import com.velvetia.gameguess.view.LogoutDialog;
import com.velvetia.gameguess.view.ShareDialog;
import com.velvetia.gameguess.view.UpdataUseNetDialog;

import org.apache.http.Header;

public class SetActivity extends VelvetiaBaseActivity implements View.OnClickListener {


    private LinearLayout llClear, llUpdate, llQustion, llContact, llExplain,
            llPrivate, llAbout,llAboutGuess,llShare,llUser;
    /**
     * Set true only in the version reply when every update field is present and the version
     * differs; while it is true, dataBean is non-null.
     */
    private boolean isNeedUpdata = false;
    private TextView tvClear, tvUpdate, logOut;
    /**
     * Holds the parsed version reply; dataBean is its data part, or null when the reply has none.
     */
    private VersionDetail vDetail;
    private VersionDetail.DataBean dataBean;
    /**
     * Target link for sharing, assigned when the share row is tapped and read later by share.
     */
    private String url;
    /**
     * Kept so a successful share can dismiss the dialog.
     */
    private ShareDialog mdialog;

    @Override
    public void initView() {
        llClear = (LinearLayout) findViewById(R.id.ll_set_clear_out);
        llUpdate = (LinearLayout) findViewById(R.id.ll_set_update_out);
        llQustion = (LinearLayout) findViewById(R.id.ll_set_question_out);
        llContact = (LinearLayout) findViewById(R.id.ll_set_contact_out);
        llExplain = (LinearLayout) findViewById(R.id.ll_set_explain_out);
        llPrivate = (LinearLayout) findViewById(R.id.ll_set_private_out);
        tvClear = (TextView) findViewById(R.id.tv_set_cache_size);
        tvUpdate = (TextView) findViewById(R.id.tv_set_update_code);
        logOut = (TextView) findViewById(R.id.tv_info_edit_quit);
        llAbout = (LinearLayout) findViewById(R.id.ll_set_about_out);
        llShare = (LinearLayout)findViewById(R.id.ll_set_share_out);
        llAboutGuess = (LinearLayout)findViewById(R.id.ll_set_about_guess);
        llUser = (LinearLayout)findViewById(R.id.ll_set_user);
    }

    @Override
    public void setListener() {
        llShare.setOnClickListener(this);
        llClear.setOnClickListener(this);
        llUpdate.setOnClickListener(this);
        llQustion.setOnClickListener(this);
        llContact.setOnClickListener(this);
        llExplain.setOnClickListener(this);
        llPrivate.setOnClickListener(this);
        logOut.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        llAboutGuess.setOnClickListener(this);
        llUser.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getSize();
        getVersion();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_set;
    }

    @Override
    public String setTitle() {
        return "设置";
    }

    public void getSize() {
        try {
            // Reports the size of the external cache directory as display text; any exception
            // shows the zero label instead.
            String size = DataCleanManager.getCacheSize(mContext.getExternalCacheDir());
            tvClear.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
            tvClear.setText("0.0Byte");
        }
    }

    public void getVersion() {
        RequestParams params = new RequestParams();
        params.put("agent", GameApplication.getChannel(mContext));
        postGuess("/version/detail", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                Log.e("json", json);
                vDetail = new Gson().fromJson(json, new TypeToken<VersionDetail>() {
                }.getType());
                // A missing body object or data section falls through to the default label below.
                dataBean = vDetail == null ? null : vDetail.getData();
                if (dataBean != null && dataBean.getVersion_num() != null) {
                    String newVersionName = dataBean.getVersion_num();
                    String versionName = "";
                    try {
                        PackageManager pm = mContext.getPackageManager();
                        PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
                        // If the package lookup fails, versionName stays empty and the update flag
                        // is not set, though the server version is still shown.
                        versionName = packageInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (!(versionName == null ||
                            "".equals(versionName))) {
                        if (dataBean != null &&
                                dataBean.getVersion_address() != null &&
                                dataBean.getVersion_num() != null &&
                                dataBean.getVersion_desc() != null &&
                                !(versionName.equals(newVersionName))) {
                            // Red text signals that an update is available.
                            tvUpdate.setTextColor(getResources().getColor(R.color.game_text_red));
                            isNeedUpdata = true;
                        }
                    }
                    tvUpdate.setText("最新版本号：" + newVersionName);
                } else {
                    // Shown when the reply has no data or no version number; the flag stays false.
                    tvUpdate.setText("最新版本号：1.0");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On network failure the label falls back to a fixed version text and the update
                // row only shows the up-to-date toast.
                tvUpdate.setText("版本号：1.0");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hideLoading runs on every resume, including returns from the web pages this screen
        // opens.
        hideLoading();
    }

    /**
     * Resets the cache label to the same zero text getSize uses on error.
     */
    public void setData() {
        tvClear.setText("0.0Byte");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_set_clear_out:
                ClearCacheDialog dialog = new ClearCacheDialog(mContext, this);
                dialog.show();
                break;
            case R.id.ll_set_update_out:
                // dataBean is non-null here because the flag is set only after its fields were
                // checked.
                if (isNeedUpdata) {
                    // When isWIFICanUse returns true the download starts at once in
                    // UpdataInstallService with url, version and description extras; otherwise a
                    // dialog receives the same three values.
                    if (NetWorkStateUtil.isWIFICanUse(mContext)) {
                        Intent intentUpdata = new Intent(mContext, UpdataInstallService.class);
                        intentUpdata.putExtra("downUrl", dataBean.getVersion_address());
                        intentUpdata.putExtra("verCode", String.valueOf(dataBean.getVersion_num()));
                        intentUpdata.putExtra("verContent", dataBean.getVersion_desc());
                        mContext.startService(intentUpdata);
                        showToast("下载中...");
                    } else {
                        UpdataUseNetDialog dia = new UpdataUseNetDialog(mContext);
                        dia.setData(dataBean.getVersion_address(), String.valueOf(dataBean.getVersion_num()), dataBean.getVersion_desc());
                        dia.show();
                    }
                } else {
                    showToast("小主就是最新版本~~~");
                }
                break;
            case R.id.ll_set_question_out:
                // Web rows pass only a relative path; SetWebActivity prefixes its host before
                // loading.
                Intent intent = new Intent(mContext, SetWebActivity.class);
                intent.putExtra("url", "/mall/static/problems.html");
                startActivity(intent);
                break;
            case R.id.ll_set_contact_out:
                Intent intentHref = new Intent(mContext, SetWebActivity.class);
                intentHref.putExtra("url", "/Setus/index");
                startActivity(intentHref);
                break;
            case R.id.ll_set_about_out:
                Intent intentAbout = new Intent(mContext, SetWebActivity.class);
                intentAbout.putExtra("url", "/Setabout/index");
                startActivity(intentAbout);
                break;
            case R.id.ll_set_private_out:
                Intent intentPrivate = new Intent(mContext, SetWebActivity.class);
                intentPrivate.putExtra("url", "/Setprivated/index");
                startActivity(intentPrivate);
                break;
            case R.id.ll_set_about_guess:
                Intent intentAboutGuess = new Intent(mContext, SetWebActivity.class);
                intentAboutGuess.putExtra("url", "/setabout/about");
                startActivity(intentAboutGuess);
                break;
            case R.id.ll_set_share_out:
                // Stored for share, which sends it as the target link.
                url = "http://api.host.example/yxt/api/user/share?agent=qmjw-5-118";
                mdialog = new ShareDialog(mContext);
                mdialog.show();
                break;
            case R.id.ll_set_user:
                Intent intentUser = new Intent(mContext, SetWebActivity.class);
                intentUser.putExtra("url", "/setabout/deal");
                startActivity(intentUser);
                break;
            case R.id.tv_info_edit_quit:

                // Four cases: both a user (id not -1) and an agent are signed in, so a dialog asks
                // which to log out; only an agent; only a user; or neither, which just shows a
                // toast.
                if (spUtil.getUserInfo().getId()!=-1 && spUtil.isAgentLogin()){
                    new LogoutDialog(mContext, new LogoutDialog.OnLogoutSelectListener() {
                        @Override
                        public void onLogoutUser() {
                            logOutUser();
                        }

                        @Override
                        public void onLogoutAgent() {
                            logOutAgent();
                        }
                    }).show();
                }else if (spUtil.isAgentLogin()){
                    logOutAgent();
                }else if (spUtil.getUserInfo().getId()!=-1){
                    logOutUser();
                }else {
                    showToast("请先登录");
                }
                break;

        }
    }

    @Override
    public void share(SHARE_MEDIA agent) {
        // Shares the bundled logo image, fixed text and title, with url from the share row click
        // as the link; the callback only handles success, showing a toast and dismissing mdialog
        // if present.
        UMImage image =new UMImage(mContext, BitmapFactory.decodeResource(getResources(), R.drawable.share_logo));
        new ShareAction(this).setPlatform(agent).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                showToast("分享成功");
                if(mdialog!=null){
                    mdialog.dismiss();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                
            }
        }).withText("《乐游游戏助手》海量游戏任你选、众多福利任你拿、拉帮结伙不寂寞、摆脱困境成高手！")
                .withTargetUrl(url)
                .withTitle("来自乐游")
                .withMedia(image)
                .share();
    }





    private void logOutUser() {
        // This isLogin check is separate from the id test in onClick; if it is false the user only
        // sees a toast.
        if (spUtil.isLogin()) {
            showToast("退出登录");
            // Clears the stored open id for the user's mobile and then the user info, before
            // restarting the main screen and finishing this one.
            spUtil.setOpenId(spUtil.getUserInfo().getMobile(), null);
            spUtil.setUserInfo(spUtil.sp.edit(), null);
            Intent intent = new Intent(this, NewMainActivity.class);
            startActivity(intent);
            finish();
        } else {
            showToast("请先登录");
        }
    }

    private void logOutAgent() {
        if (spUtil.isAgentLogin()) {
            showToast("退出登录");
            // Only the agent info is cleared; a signed-in user session is left as is.
            spUtil.setAgentUserInfo(null);
            Intent intent = new Intent(this, NewMainActivity.class);
            startActivity(intent);
            finish();
        } else {
            showToast("请先登录");
        }
    }
}
