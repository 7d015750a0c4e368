/*
 * Sets up a WebView with JavaScript and DOM storage on, and wires three callbacks. A page client
 * hides the progress bar and calls the finish listener, a chrome client moves the progress bar and
 * may take over the title, and a download listener opens a confirmation dialog. That dialog calls
 * back into onDialogMakesure, which opens the download address with ACTION_VIEW. title, url and
 * shareDialog come from the base activity.
 */
package com.velvetia.gameguess.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.view.WebViewDownDialog;

/**
 * 网页页面的基类：标题栏（返回、标题、分享）、加载进度条和 WebView。
 * 子类在 initData 里调用 loadUrl；页面加载完成时回调 setOnPageFinished 设置的监听。
 * 标题取 setTitle()，为 null 时取网页自身的标题。网页里的下载先弹出确认框，确认后交给系统打开。
 */
public abstract class WebviewBaseActivity extends VelvetiaBaseActivity implements WebViewDownDialog.OnDialogMakesureListener {

    /**
     * 页面加载完成的监听
     */
    public interface OnPageFinished {
        void onPageFinished();
    }

    /**
     * Public so subclasses can reach the page, the share button and the bar directly.
     */
    public WebView webview;
    public View share;
    public ProgressBar progressBar;
    /**
     * Null until setOnPageFinished is called, so a page that finishes before then notifies nobody.
     */
    private OnPageFinished onPageFinished;
    /**
     * Holds the latest download dialog so the confirm callback can dismiss it.
     */
    private WebViewDownDialog downDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_webview_base;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        webview = (WebView) findViewById(R.id.webview);
        share = findViewById(R.id.webview_share);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        WebSettings settings = webview.getSettings();
        // JavaScript must be on for pages to use the object added by setJsInterface.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the bar that loadUrl made visible; this runs for every finished page,
                // including pages reached through links.
                progressBar.setVisibility(View.GONE);
                if (onPageFinished != null) {
                    onPageFinished.onPageFinished();
                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                // The page title replaces the header only when the title view exists and the
                // subclass's setTitle returns null.
                if (title != null && setTitle() == null && webTitle != null) {
                    title.setText(webTitle);
                }
            }
        });
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Each download makes a new dialog, which replaces the held one.
                downDialog = new WebViewDownDialog(WebviewBaseActivity.this, downUrl);
                downDialog.show();
            }
        });
    }

    @Override
    public void setListener() {
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.show();
            }
        });
    }

    @Override
    public String setTitle() {
        return null;
    }

    /**
     * 加载网页，这个地址也是分享的链接
     */
    public void loadUrl(String loadUrl) {
        // Set before loading so that sharing mid-load uses it; links followed inside the page do
        // not change it.
        url = loadUrl;
        progressBar.setVisibility(View.VISIBLE);
        webview.loadUrl(loadUrl);
    }

    public void setOnPageFinished(OnPageFinished onPageFinished) {
        this.onPageFinished = onPageFinished;
    }

    /**
     * 给网页的脚本提供本地对象，网页中以 android 访问
     */
    @SuppressLint("JavascriptInterface")
    public void setJsInterface(Object jsInterface) {
        // Page scripts must use the name android; the object takes effect for pages loaded after
        // this call.
        webview.addJavascriptInterface(jsInterface, "android");
    }

    @Override
    public void onDialogMakesure(String downUrl) {
        if (downDialog != null) {
            // Dismisses the dialog before handing the address to the system.
            downDialog.dismiss();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }
}
