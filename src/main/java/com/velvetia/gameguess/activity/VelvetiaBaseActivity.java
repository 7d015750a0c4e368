/*
 * Base activity that the game-guess screens extend: it fixes portrait orientation, applies slide
 * transitions when screens open and close, and tracks each screen's analytics session through its
 * resume and pause. It manages a loading dialog and an empty-state panel that switch with a
 * subclass's content view. It sends HTTP calls through the inherited client by putting a fixed
 * base host in front of each relative path. It also shares text, a link and a logo through the
 * Umeng share API. Subclasses supply the layout, view setup, listeners, data loading and a title
 * string.
 */
package com.velvetia.gameguess.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.LoadingBlankDialog;
import com.velvetia.gameguess.view.LoadingDialog;
import com.velvetia.gameguess.view.ShareDialog;
import com.velvetia.gameguess.view.toast.VelvetiaToast;
import com.syvolio.android.base.YebBaseActivity;
import com.syvolio.android.utils.CheckStringUtil;

import pl.droidsonroids.gif.GifImageView;

/**
 * @summary Activity的基类
 */
public abstract class VelvetiaBaseActivity extends YebBaseActivity {
    /**
     * Case codes passed to showNoDataView; each one picks the empty-state image, and
     * isRefreshLoadCase also disables retry clicks.
     */
    public final static int CommonlyOnDataCase = 0x01;//普通页面
    public final static int GameOnDataCase = 0x02;//游戏中心页面
    public final static int FollowOnDataCase = 0x03;//关注页面
    public final static int NoSearchCase = 0x04;//搜索页面，未搜索到任何数据
    public final static int OnNetworkCase = 0x05;//无网络
    public final static int OnAddressCase = 0x06;//无地址
    public final static int isRefreshLoadCase = 0x07;//分页下拉刷新

    /**
     * Static and not final, so a change here applies to every subclass.
     */
    public static int PAGENUM = 10;

    /**
     * Link sent with share(); if no subclass sets it, null is passed to withTargetUrl.
     */
    public String url;//分享的链接
    public String shareText = "";

    public LoadingDialog loadingDialog;
    public ShareDialog shareDialog;
    public LoadingBlankDialog mLoadingBlankDialog;

    public TextView title;

    public View noDataView;
    private GifImageView img_txt_no_data;

    public GifImageView iv_nodata;
    public TextView tv_nodata_above;
    public TextView tv_nodata_below1;
    public TextView tv_nodata_below2;

    /**
     * When true, finish() plays the slide-out-to-right transition; set it to false to close
     * without that animation.
     */
    public boolean userAnim = true;
    public GameSharePerfermance spUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation, preferences and share dialog are set up before super.onCreate so they
        // already exist when the superclass runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        spUtil = new GameSharePerfermance(this);
        shareDialog = new ShareDialog(this);
        // 去掉Activity的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before any content view is set, so it runs before the
        // superclass's onCreate.
        super.onCreate(savedInstanceState);

        title = (TextView) findViewById(R.id.title);
        // Screens without an R.id.title view, or whose setTitle() returns null, keep the layout's
        // own title; setTitle() is called a second time to get the text.
        if (title != null && setTitle() != null) {
            title.setText(setTitle());
        }
    }

    //显示进度条以及隐藏没有网络时的列表
    public void showLoading(View showDataView) {
        // The empty-state panel is hidden first, which makes the data view visible; the next line
        // then hides it again so only the loading dialog shows.
        hideNoDataView(showDataView);
        if (showDataView != null) {
            showDataView.setVisibility(View.GONE);
        }
        showLoading();
    }

    //隐藏进度条以及显示隐藏没有网络时的列表
    public void hideLoading(View showDataView) {
        if (showDataView != null) {
            showDataView.setVisibility(View.VISIBLE);
        }
        hideLoading();
    }

    //显示进度条
    public void showLoading() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        // The dialog is created lazily and reused, and the isShowing check stops a second show()
        // on repeated calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    //点击重新获取数据
    public void setNoDataListener() {
        // Expects noDataView to be already looked up; showNoDataView and hideNoDataView both fill
        // it in before calling this.
        noDataView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onNoDataClick();
            }
        });
    }

    /**
     * Hook for subclasses that runs when the empty-state panel is tapped, usually to retry
     * loading; the base version does nothing.
     */
    public void onNoDataClick() {
    }

    //隐藏进度条
    public void hideLoading() {
        // Creates the dialog if it is still missing, so dismiss() can always be called even if
        // showLoading never ran.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.dismiss();
    }

    //int showCase 情况类型
    //boolean isRefresh 是否下拉刷新
    public void showNoDataView(View showDataView, int showCase, boolean isRefresh) {
        // The views are looked up again on every non-refresh call, so the layout must contain
        // noData, iv_nodata and img_txt_no_data; showDataView must also be non-null here, because
        // only the refresh path checks it for null.
        if (!isRefresh) {
            noDataView = findViewById(R.id.noData);
            iv_nodata = (GifImageView) findViewById(R.id.iv_nodata);
            tv_nodata_above = (TextView) findViewById(R.id.tv_nodata_above);
            tv_nodata_below1 = (TextView) findViewById(R.id.tv_nodata_below_1);
            tv_nodata_below2 = (TextView) findViewById(R.id.tv_nodata_below_2);
            img_txt_no_data = (GifImageView) findViewById(R.id.img_txt_no_data);

            // Re-enabled on each call, because isRefreshLoadCase disables the view and that state
            // would otherwise persist.
            noDataView.setEnabled(true);
            switch (showCase) {
                case CommonlyOnDataCase:
                    iv_nodata.setImageResource(R.drawable.no_data);
                    break;
                case GameOnDataCase:
                    iv_nodata.setImageResource(R.drawable.no_game_data);
                    break;
                case FollowOnDataCase:
                    iv_nodata.setImageResource(R.drawable.no_interest);
                    break;
                case NoSearchCase:
                    iv_nodata.setImageResource(R.drawable.no_search);
                    break;
                case OnNetworkCase:
                    iv_nodata.setImageResource(R.drawable.no_net);
                    break;
                case OnAddressCase:
                    // The image is made a square one third of the screen width, for example 1080
                    // px wide gives 360 by 360; these layout params stay changed for later cases.
                    iv_nodata.getLayoutParams().width = spUtil.getScreenWidth() / 3;
                    iv_nodata.getLayoutParams().height = spUtil.getScreenWidth() / 3;
                    iv_nodata.setImageResource(R.drawable.add_addr);
                    break;
                case isRefreshLoadCase:
                    iv_nodata.setImageResource(R.drawable.aaaa);
                    // A disabled view delivers no clicks, so onNoDataClick does not fire in this
                    // case.
                    noDataView.setEnabled(false);
                    break;
                default:
                    break;
            }
            setNoDataListener();
            showDataView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            hideNoDataView(showDataView);
        }
    }

    public void hideNoDataView(View showDataView) {
        // Looks up the panel lazily on first use, so it can be hidden before showNoDataView has
        // ever run.
        if (noDataView == null) {
            noDataView = findViewById(R.id.noData);
            setNoDataListener();
        }
        noDataView.setVisibility(View.GONE);
        if (showDataView != null) {
            showDataView.setVisibility(View.VISIBLE);
        }
    }

    public void goBack(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The transition is set after super.finish() so it replaces the default exit animation;
     * onBackPressed and goBack both come through here.
     */
    @Override
    public void finish() {
        super.finish();
        if (userAnim) {
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    public void showToast(String content) {
        VelvetiaToast velvetiaToast = VelvetiaToast.makeText(this, content, 1);
        velvetiaToast.show();
    }

    public void showToast(String content, int duration) {
        VelvetiaToast velvetiaToast = VelvetiaToast.makeText(this, content, duration);
        velvetiaToast.show();
    }

    //post请求
    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // Every request helper builds an absolute URL from a fixed base host plus the given path
        // and logs it at error level; the passport-host helpers are post and get, and the other
        // five use the api host.
        Log.e("url", "http://passport.service.example" + url);
        client.post("http://passport.service.example" + url, params, responseHandler);
    }

    //post请求
    public void postByLiangLiangBase(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.e("url", "http://api.service.example" + url);
        client.post("http://api.service.example" + url, params, responseHandler);
    }

    //get请求
    public void getByLiangLiangBase(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.e("url", "http://api.service.example" + url);
        client.get("http://api.service.example" + url, params, responseHandler);
    }

    //get请求
    public void getByMallBase(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.e("url", "http://api.service.example" + url);
        client.get("http://api.service.example" + url, params, responseHandler);
    }

    //post请求
    public void postByMallBase(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.e("url", "http://api.service.example" + url);
        client.post("http://api.service.example" + url, params, responseHandler);
    }

    public void deleteByMallBase(String url, AsyncHttpResponseHandler responseHandler) {
        Log.e("url", "http://api.service.example" + url);
        client.delete("http://api.service.example" + url, responseHandler);
    }

    //get请求封装
    public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.e("url", "http://passport.service.example" + url);
        client.get("http://passport.service.example" + url, params, responseHandler);
    }

    public void postGuess(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.e("url", "http://apiguess.service.example" + url);
        // Creates empty params when none are passed, so the openid can still be added.
        if (params == null) {
            params = new RequestParams();
        }
        // The openid is added only when the stored value is non-null and non-empty.
        if (spUtil.getOpenId() != null && !"".equals(spUtil.getOpenId())) {
            params.put("openid", spUtil.getOpenId());
        }
        // Although the method is named post, it sends a GET.
        client.get("http://apiguess.service.example" + url, params, responseHandler);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public abstract void initView();

    @Override
    public abstract void setListener();

    @Override
    public abstract void initData();

    public abstract String setTitle();

    @Override
    public abstract int getLayout();

    /**
     * 修复log中打印字符串不能过长的bug
     *
     * @param tag     log头文字
     * @param message 需要打印的字符串
     */
    public void logE(String tag, String message) {
        // Null or empty messages print nothing.
        if (!CheckStringUtil.isEmpty(message)) {
            int newLog = 2000; // 每次只打印2000个字符
            long stringLength = message.length(); // 要打印的字符串长度

            if (stringLength < newLog || stringLength == newLog) {
                Log.e(tag, message);
                return;
            }

            String newString = null;
            // Prints the message in 2000-character pieces; for example 4500 characters log as
            // 2000, 2000 and then the last 500.
            while (message.length() > newLog || message.length() == newLog) {
                newString = message.substring(0, newLog);
                message = message.substring(newLog);
                Log.e(tag, newString);
            }
            Log.e(tag, message);
        }
    }

    public void showNoNetToast() {
        showToast("请检查网络");
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void share(SHARE_MEDIA shareMedia) {
        // The shared image is always the bundled share_logo drawable, decoded each time share() is
        // called.
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.share_logo));
        new ShareAction(this)
                .setPlatform(shareMedia)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showToast("分享成功");
                        if (shareDialog != null) {
                            shareDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .withText(shareText)
                .withTargetUrl(url)
                .withTitle("来自示例应用")
                .withMedia(image)
                .share();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs the onResume and onPause calls in pairs, so subclasses that
        // override these must still call super.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    /**
     * The return type is inferred from the assignment target, so asking for the wrong view type
     * fails with a ClassCastException where the result is used.
     */
    protected <T extends View> T $(int id) {
        return super.findViewById(id);
    }
}
