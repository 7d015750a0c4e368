/*
 * Runs game package downloads in the background, one worker thread per start request, and relays
 * each progress message DownFileUtil posts to the main-thread handler as a broadcast limited to
 * this app. A running counter, touched only on the main thread, counts downloads still active; the
 * service stops itself once it drops to zero after a success or failure message. The static contt
 * field exposes the service as a Context for DownFileUtil's failure messages.
 */
package com.velvetia.gameguess.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.velvetia.gameguess.util.DownFileUtil;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.net.HttpURLConnection;

/**
 * 下载游戏安装包的服务。启动参数：urlPath 下载地址，name 游戏名，packagename 包名。
 * 下载由 DownFileUtil 完成（断点续传），每个进度消息都以广播 "downloadstate" 发出：
 * state 为消息类型（100 下载中、99 完成、101 失败、103 开始），progress 为百分比，
 * 另带 name、packagename、url。下载完成时记下该包名已下载完成。
 */
public class DownLoadService extends Service {
    public static final String ACTION_DOWNLOAD_STATE = "downloadstate";
    /** DownFileUtil 失败提示所用的 Context */
    public static Context contt;
    /**
     * stopSelf runs only when this drops to zero or below, so any download still in progress keeps
     * the service alive; e.g. two starts give 2, the first finish gives 1, and the second finish
     * gives 0 and stops the service.
     */
    private int running = 0;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String packageName = data.getString("packagename");
            Intent intent = new Intent(ACTION_DOWNLOAD_STATE);
            // Restricts delivery to this app's own receivers.
            intent.setPackage(getPackageName());
            intent.putExtra("state", msg.what);
            intent.putExtra("progress", msg.arg1);
            intent.putExtra("name", data.getString("name"));
            intent.putExtra("packagename", packageName);
            intent.putExtra("url", data.getString("url"));
            if (msg.what == DownFileUtil.NETDOWNSUCC_MESGWHAT) {
                // Marked before the broadcast so a receiver that checks DownUtils.dataFinish on
                // this broadcast already sees the finished flag.
                new GameSharePerfermance(DownLoadService.this).setGameIsFinish(DownLoadService.this, packageName, true);
            }
            sendBroadcast(intent);
            if (msg.what == DownFileUtil.NETDOWNSUCC_MESGWHAT || msg.what == DownFileUtil.NETDOWNFAILED_MESGWHAT) {
                running--;
                if (running <= 0) {
                    stopSelf();
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        contt = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without urlPath start nothing and leave the counter unchanged.
        if (intent != null && intent.getStringExtra("urlPath") != null) {
            final String url = intent.getStringExtra("urlPath");
            final String name = intent.getStringExtra("name");
            final String packageName = intent.getStringExtra("packagename");
            running++;
            new Thread() {
                @Override
                public void run() {
                    // 先取得文件的总长度，用于计算进度
                    long length = 0;
                    // Opened only to read the total length, and disconnected in finally even when
                    // reading it fails.
                    HttpURLConnection conn = DownFileUtil.initeConnection(url);
                    if (conn != null) {
                        try {
                            length = conn.getContentLengthLong();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            conn.disconnect();
                        }
                    }
                    // At least 1 is passed, so a failed probe (0) or a missing Content-Length (-1)
                    // never reaches the progress calculation as a zero or negative total.
                    DownFileUtil.getDownBigFile(handler, url, name, packageName, Math.max(length, 1));
                }
            }.start();
        }
        // Not sticky: if the process is killed, the system does not restart the service to resume
        // the download.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
