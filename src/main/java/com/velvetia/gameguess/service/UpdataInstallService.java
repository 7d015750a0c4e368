/*
 * Downloads the app's own update and, when the finish message arrives, launches the update prompt
 * screen with a copy of the start intent's extras. The prompt intent is prepared before the
 * download starts so the handler already has it when the message comes. The update field holds
 * only the most recent start, so a second start replaces the intent the first one would open.
 */
package com.velvetia.gameguess.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.velvetia.gameguess.activity.account.UpdatePointActivity;
import com.velvetia.gameguess.util.DownFileUtil;

/**
 * 应用自身的版本更新：下载 downUrl 的新版安装包（DownFileUtil.downOwnFile，失败时停止），下载完成后打开
 * UpdatePointActivity，它显示 verCode 版本号、verContent 更新说明（type 为 "1" 时必须更新），再打开安装界面。
 */
public class UpdataInstallService extends Service {
    /** DownFileUtil.sendOwnFilmMessage 发出的下载完成消息 */
    private static final int MSG_OWN_FINISH = 88;
    private Intent update;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_OWN_FINISH) {
                startActivity(update);
                stopSelf();
            } else if (msg.what == DownFileUtil.NETDOWNFAILED_MESGWHAT) {
                stopSelf();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("downUrl") != null) {
            // Copying the start intent carries its verCode, verContent and type extras to
            // UpdatePointActivity; NEW_TASK is required to start an activity from a service.
            update = new Intent(intent).setClass(this, UpdatePointActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DownFileUtil.downOwnFile(handler, intent.getStringExtra("downUrl"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
