/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the previous
 * handler. On a crash it logs the stack trace, writes it to a timestamped file in the cache
 * directory's crash folder, and then passes the crash on to the kept handler.
 */
package com.syvolio.android.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常的处理：把异常信息写入应用缓存目录下的 crash 文件夹，再交给系统默认的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    /**
     * Created lazily by the synchronized getInstance, so one handler exists per process.
     */
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // Skipping when already installed stops a second init from saving this object as its own
        // previous handler, which would make uncaughtException call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The file is written first, because the handler called next on Android normally ends the
        // process.
        saveCrashInfo(ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        Log.e(TAG, writer.toString());
        try {
            File dir = new File(mContext.getCacheDir(), "crash");
            dir.mkdirs();
            // The name is precise only to the second, so two crashes in the same second get one
            // file name and the later write replaces the earlier one.
            String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(new Date());
            FileWriter fw = new FileWriter(new File(dir, "crash-" + time + ".log"));
            fw.write(writer.toString());
            fw.close();
        } catch (Exception e) {
            Log.e(TAG, "保存崩溃信息失败", e);
        }
    }
}
