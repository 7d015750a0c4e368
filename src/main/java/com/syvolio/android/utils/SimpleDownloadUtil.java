/*
 * Downloads a URL into the app's external cache on a background thread and reports start, percent
 * progress, finish and failure to a callback. The worker thread only posts Messages. The Handler,
 * bound to the thread that builds this object, turns each message into a callback call, so
 * callbacks run on that thread. The worker and the finish handler both name the file by the
 * MD5-based name of the URL plus ".apk", so they agree on the path. Each download call replaces
 * the stored callback, so messages from an earlier download that is still running go to the latest
 * callback.
 */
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

	/**
	 * These are the Message what codes the worker sends and the Handler switches on; every message
	 * carries the URL in obj.
	 */
	public final static int MSG_START = 0x65;
	public final static int MSG_PROGRESS = 0x66;
	public final static int MSG_FINISH = 0x67;
	public final static int MSG_FAILURE = 0x68;

	private Context mContext;
	private DownloadCallback mDownloadCallback;

	public SimpleDownloadUtil(Context context) {
		mContext = context;
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// obj holds the URL for every message kind.
			String url = (String) msg.obj;
			switch (msg.what) {
			case MSG_START:
				mDownloadCallback.onStart(url);
				break;
			case MSG_PROGRESS:
				int progress = msg.arg1;
				mDownloadCallback.onProgress(url, progress);
				break;
			case MSG_FINISH:
				// Rebuilds the same path the worker wrote to, rather than taking the File from the
				// message.
				File f = new File(mContext.getExternalCacheDir(),
						new Md5FileNameGenerator().generate(url) + ".apk");
				mDownloadCallback.onFinish(url, f);
				break;
			case MSG_FAILURE:
				// Failures from the thread always report empty error text; only the
				// missing-storage case gives a message.
				mDownloadCallback.onFailure(url, "");
				break;
			}
		}

	};

	public void download(String url, DownloadCallback downloadCallback) {
		mDownloadCallback = downloadCallback;
		// With no storage, the failure is reported at once on the caller's thread and no thread
		// starts.
		if (!PublicUtil.isHaveSDCard()) {
			mDownloadCallback.onFailure(url, "很抱歉，无SD卡无法进行更新");
		} else {
			File f = mContext.getExternalCacheDir();
			// Makes sure the cache directory exists before the thread opens its output file there.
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
			// Reset so that a run which throws before reading the whole stream reports failure.
			isSuccess = false;
			super.run();
			Message msgStart = Message.obtain();
			if (null != msgStart) {
				msgStart.what = MSG_START;
				msgStart.obj = fileUrl;
				mHandler.sendMessage(msgStart);
			}

			InputStream is = null;
			int total = 0;
			FileOutputStream fos = null;
			BufferedInputStream bis = null;
			try {
				URL url = new URL(fileUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(5000);
				// getContentLength is -1 when the server sends no length; progress messages are
				// then skipped, but the bytes are still written.
				long length = conn.getContentLength();
				is = conn.getInputStream();
				fos = new FileOutputStream(downloadFile);
				bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					if (length <= 0)
						continue;
					Message msgProgress = Message.obtain();
					msgProgress.what = MSG_PROGRESS;
					msgProgress.obj = fileUrl;
					// Multiplying in long before dividing keeps the product from overflowing an
					// int; for example, 512 of 2048 bytes gives 25.
					msgProgress.arg1 = (int) (total * 100L / length);
					mHandler.sendMessage(msgProgress);
				}
				// Set only after the whole stream is read; any exception skips it.
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null)
						fos.close();
					if (bis != null)
						bis.close();
					if (is != null)
						is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The result message is sent after the streams are closed, so the file is complete
			// when onFinish runs.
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
