/*
 * Answers whether a game is installed or its package downloaded, and installs or launches it.
 * Download state combines the finished flag saved in GameSharePerfermance under the package name
 * with the existence of the file at DownFileUtil.makePath(url), so a deleted file counts as not
 * downloaded even while the flag is still set.
 */
package com.velvetia.gameguess.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 游戏的安装状态、下载完成判断、安装和启动。下载的安装包放在 DownFileUtil.makePath(url)。
 */
public class DownUtils {

    /**
     * 应用是否已安装
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is the
            // not-installed case.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装包已下载完成（下载完成的标记为 true 且文件还在）但还未安装
     */
    public static boolean dataFinish(String url, String packageName, GameSharePerfermance spUtil, Context context) {
        if (url == null || "".equals(url)) {
            return false;
        }
        return spUtil.getGameIsFinish(context, packageName) && new File(DownFileUtil.makePath(url)).exists();
    }

    /**
     * 打开系统安装界面安装 url 对应的已下载安装包；文件不存在时不做任何事
     */
    public static void installApplicationWithURL(Context context, String url) {
        if (url == null || "".equals(url)) {
            return;
        }
        File apk = new File(DownFileUtil.makePath(url));
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Required because the context may be a non-activity one, such as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 按包名启动应用；没有可启动的界面时不做任何事
     */
    public static void doStartApplicationWithPackageName(Context context, String packageName) {
        if (packageName == null) {
            return;
        }
        // getLaunchIntentForPackage gives null when the app is not installed or has no launcher
        // activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
