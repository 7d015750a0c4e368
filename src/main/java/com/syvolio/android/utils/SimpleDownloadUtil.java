package com.syvolio.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SimpleDownloadUtil {

	public final static int MSG_START = 0x65;
	public final static int MSG_PROGRESS = 0x66;
	public final static int MSG_FINISH = 0x67;
	public final static int MSG_FAILURE = 0x68;

	private Context mContext;
	private DownloadCallback mDownloadCallback;
	private String fileUrl;

	public SimpleDownloadUtil(Context context) {
		mContext = context;
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_START:
				mDownloadCallback.onStart(fileUrl);
				break;
			case MSG_PROGRESS:
				int progress = msg.arg1;
				mDownloadCallback.onProgress(fileUrl, progress);
				break;
			case MSG_FINISH:
				File f = new File(mContext.getExternalCacheDir(),
						new Md5FileNameGenerator().generate(fileUrl) + ".apk");
				mDownloadCallback.onFinish(fileUrl, f);
				break;
			case MSG_FAILURE:
				mDownloadCallback.onFailure(fileUrl, "");
				break;
			}
		}

	};

	public void download(String url, DownloadCallback downloadCallback) {
		fileUrl = url;
		mDownloadCallback = downloadCallback;
		if (!PublicUtil.isHaveSDCard()) {
			mDownloadCallback.onFailure(url, "很抱歉，无SD卡无法进行更新");
		} else {
			File f = mContext.getExternalCacheDir();
			if (f != null)
				f.mkdirs();
			DownloadThread downloadThread = new DownloadThread(url);
			downloadThread.start();
		}
	}

	private class DownloadThread extends Thread {

		private String fileUrl;
		private File downloadFile;
		private boolean isSuccess;

		private DownloadThread(String url) {
			this.fileUrl = url;
			this.downloadFile = new File(mContext.getExternalCacheDir(),
					new Md5FileNameGenerator().generate(fileUrl) + ".apk");
		}

		@Override
		public void run() {
			isSuccess = false;
			super.run();
			Message msgStart = Message.obtain();
			if (null != msgStart) {
				msgStart.what = MSG_START;
				msgStart.obj = fileUrl;
				mHandler.sendEmptyMessage(MSG_START);
			}

			InputStream is = null;
			int total = 0;
			FileOutputStream fos = null;
			BufferedInputStream bis = null;
			try {
				URL url = new URL(fileUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				long length = conn.getContentLength();
				conn.setConnectTimeout(5000);
				is = conn.getInputStream();
				fos = new FileOutputStream(downloadFile);
				bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					Message msgProgress = Message.obtain();
					msgProgress.what = MSG_PROGRESS;
					msgProgress.obj = fileUrl;
					msgProgress.arg1 = (int) (total * 100 / length);
					mHandler.sendMessage(msgProgress);
				}
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					fos.close();
					bis.close();
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (isSuccess) {
				Message msgFinish = Message.obtain();
				msgFinish.what = MSG_FINISH;
				msgFinish.obj = fileUrl;
				mHandler.sendMessage(msgFinish);
			} else {
				Message msgFailure = Message.obtain();
				msgFailure.what = MSG_FAILURE;
				msgFailure.obj = fileUrl;
				mHandler.sendMessage(msgFailure);
			}
		}
	}

	public static interface DownloadCallback {

		public void onStart(String url);

		public void onFinish(String url, File downloadFile);

		public void onProgress(String url, int progress);

		public void onFailure(String url, String error);

	}

}
