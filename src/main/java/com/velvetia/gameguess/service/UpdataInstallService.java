package com.velvetia.gameguess.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.velvetia.gameguess.util.DownFileUtil;
import com.velvetia.gameguess.util.DownUtils;

/**
 * 应用自身的版本更新：下载 downUrl 的新版安装包（DownFileUtil.downOwnFile），下载完成后打开安装界面。
 * 启动参数另有 verCode 版本号、verContent 更新说明。
 */
public class UpdataInstallService extends Service {
    /** DownFileUtil.sendOwnFilmMessage 发出的下载完成消息 */
    private static final int MSG_OWN_FINISH = 88;
    private String downUrl;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_OWN_FINISH) {
                DownUtils.installApplicationWithURL(UpdataInstallService.this, downUrl);
                stopSelf();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("downUrl") != null) {
            downUrl = intent.getStringExtra("downUrl");
            DownFileUtil.downOwnFile(handler, downUrl);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
