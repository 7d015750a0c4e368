/*
 * Downloads a file over HTTP into an .apk path in the external storage root, on a background
 * thread, and reports each stage to the caller's Handler as Message objects whose what codes are
 * the constants below. getDownBigFile resumes from the length of any partial file by sending a
 * Range header. A 206 reply appends through downFile206, a 200 reply rewrites the file through
 * downFile200, and any other code goes to reGetDown, which requests the file again without Range.
 * Each path ends with a delayed success message or a failure message, and a failure also shows a
 * toast through DownLoadService.contt. downOwnFile is a separate download without resume that
 * reports only completion or failure.
 */
package com.velvetia.gameguess.util;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.velvetia.gameguess.service.DownLoadService;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class DownFileUtil {
	/** 通知下载进度的消息对应的what标识 */
	public static final int NETDOWNDOING_MESGWHAT = 100;
	/** 通知下载完成的消息对应的what标识 */
	public static final int NETDOWNSUCC_MESGWHAT = 99;
	/** 通知下载失败的消息对应的what标识 */
	public static final int NETDOWNFAILED_MESGWHAT = 101;
	/** 通知安装完成的消息对应的what标识 */
	public static final int INSTALL_SUCCESS = 102;
	/** 通知开始下载的消息对应的what标识 */
	public static final int NETDOWNBEGAIN_MESGWHAT = 103;

	/** 断点续传  */
	public static void getDownBigFile(final Handler handler,final String url,final String name,final String packageaName ,final long lenth ){
		// The network and file work runs off the calling thread, so getDownBigFile returns at once
		// and every result reaches the caller only as a Handler message.
		new Thread(){
			@Override
			public void run() {
				super.run();

				// A progress message of 0 goes out before any file or network work, so the caller
				// can show the task at 0% straight away.
				sendNetResult(handler, NETDOWNDOING_MESGWHAT, 0,url,name,packageaName);
				//开始下载的消息发送完成后，开始处理下载任务
				Long begin = (long) 0;

				// The path depends only on the URL, so a later call with the same URL finds the
				// earlier partial file and resumes from its length. If createNewFile fails, the
				// error is only printed and the download still goes on.
				File apkFile = new File(makePath(url));
				if (apkFile.exists()){
					begin= apkFile.length();//已经下载的内容大小
				}else{
					try {
						apkFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}


				HttpURLConnection conn;
				try {
					conn = initeConnection(url);
					// With 5000 bytes already on disk the header is bytes=5000-, which asks for
					// everything from offset 5000 to the end; a new file gives bytes=0-.
					conn.setRequestProperty("Range", "bytes=" + begin + "-");//设置获取实体数据的范围
					//如果超过了这个范围会返回416（Request Range Not Satisfiable 请求范围不符合要求）

					sendNetResult(handler, NETDOWNBEGAIN_MESGWHAT, 0,url,name,packageaName);

					// A 206 means the server honoured the range, so bytes are appended at begin. A
					// 200 means it sent the whole body, so the file is rewritten from the start.
					// Any other code, for example 416 when begin is already past the end, leads to
					// a plain request without Range.
					if (conn.getResponseCode()==206){
						downFile206(handler, url,name, packageaName, lenth, apkFile, begin,
								conn);
					}else if(conn.getResponseCode()==200){
						downFile200(handler, url,name, packageaName, lenth, apkFile, conn);
					}else{
						reGetDown(handler, url, name, packageaName, lenth, apkFile);
					}
				} catch (Exception e1) {
					// Any exception in this block, including an IOException thrown by downFile200,
					// ends in a single failure message.
					e1.printStackTrace();
					sendNetResult(handler, NETDOWNFAILED_MESGWHAT, 0,url,name,packageaName);
				}
			}
		}.start();

	}

	public static void reGetDown(final Handler handler, final String url,
			final String name, final String packageaName, final long lenth,
			final File apkFile) {
		// Runs on the caller's thread and accepts only a 200 reply; any other status or an
		// IOException sends a failure message instead.
		Log.e("reGetDown","reGetDown");
		//不带Range重新从头下载
		sendNetResult(handler, NETDOWNDOING_MESGWHAT, 0,url,name,packageaName);
		HttpURLConnection conn;
		try {
			conn = initeConnection(url);
			if (conn.getResponseCode()==200){
				downFile200(handler, url,name, packageaName, lenth, apkFile, conn);
			}else{
				sendNetResult(handler, NETDOWNFAILED_MESGWHAT, 0,url,name,packageaName);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
			sendNetResult(handler, NETDOWNFAILED_MESGWHAT, 0,url,name,packageaName);
		}
	}

	/**
	 * 通知下载进度和下载完成
	 * @param handler
	 *            发送消息接口
	 * @param msgWhat
	 *            发送的Message的what标识
	 * @param prossess
	 *            下载进度
	 */
	public static void sendNetResult(final Handler handler, final int msgWhat,
			int prossess, String url, String name, String packageaName) {
		// Negative progress is clamped to 0, while values above 100 pass through unchanged.
		if (prossess <= 0) {
			prossess = 0;
		}
		Message message = Message.obtain();
		message.what = msgWhat;
		message.arg1 = prossess;
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("name", name);
		bundle.putString("packagename", packageaName);
		message.setData(bundle);
		// Success is delivered 2000 ms late and every other code is sent at once, so a progress
		// message sent just before success is handled first.
		if (msgWhat == NETDOWNSUCC_MESGWHAT){
			handler.sendMessageDelayed(message, 2000);
		}else{
			handler.sendMessage(message);
		}

		if (msgWhat==NETDOWNFAILED_MESGWHAT){
			// The toast is posted to the main looper because sendNetResult is called from worker
			// threads and a Toast needs a thread with a Looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(DownLoadService.contt, "下载失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}


	/**为文件创建路径**/
	public static String makePath(String url2){
		// The file name is the text after the last '/' of the URL. A URL ending in /game.apk gives
		// game.apk in the storage root, and one ending in /game?id=3 gives game?id=3.apk, because
		// the suffix is added whenever the name does not end in apk.
		String oneName = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator
				+ url2.substring(url2.lastIndexOf("/") + 1);
		if (!oneName.endsWith("apk")){
			oneName = oneName +".apk";
		}

		return oneName;
	}

	public static HttpURLConnection initeConnection(String url2){
		URL url = null;
		try {
			url = new URL(url2);

			// Opening the connection does not send the request; it goes out when the caller first
			// reads the response code or the stream. On any exception the trace is printed and the
			// method returns null.
			HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			conn.setRequestMethod("GET");
			conn.setReadTimeout(3000);

			return conn;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;

	}

	/**服务器返回206  继续下载**/

	public static void downFile206(Handler handler, String url2,
			String name, String packageaName, long lenth, File apkFile,
			long begin, HttpURLConnection conn) {
		RandomAccessFile raf = null;
		InputStream is = null;
		try {
			raf = new RandomAccessFile(apkFile, "rw");//设置写方式
			// Seeking to begin puts the new bytes right after the part already on disk and keeps
			// the earlier content.
			raf.seek(begin);
			//从已经下载的文件的末尾再开始写入
			//开启输入流，接收服务器返回的实体数据
			is = conn.getInputStream();
			byte[] bytes = new byte[1024*1024];
			int len = -1;

			long total = begin;//已下载的总大小，包含之前下载的部分
			int temp = 0;
			while ((len = is.read(bytes)) != -1) {
				raf.write(bytes, 0, len);
				total += len;
				// Progress is total*100/lenth cut to an int, and a message is sent only when that
				// percentage changes. With lenth 2,000,000 and total 1,050,000 it is 52. Because
				// total starts at begin, a resumed download continues from the percentage where
				// the last run stopped.
				if(temp != (int) (total * 100 / lenth)){
					temp= (int) (total * 100 / lenth);
					sendNetResult(handler, NETDOWNDOING_MESGWHAT,
							temp,url2,name,packageaName);
				}
			}
			is.close();
			raf.close();
			// Success is sent only after the loop reaches end of stream; closeQuietly in the
			// finally block closes the streams on the failure paths.
			sendNetResult(handler, NETDOWNSUCC_MESGWHAT, 100,url2,name,packageaName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			sendNetResult(handler, NETDOWNFAILED_MESGWHAT, 0,url2,name,packageaName);
		} catch (IOException e) {
			e.printStackTrace();
			sendNetResult(handler, NETDOWNFAILED_MESGWHAT, 0,url2,name,packageaName);
		} finally {
			closeQuietly(is);
			closeQuietly(raf);
		}
	}

	/**服务器返回200  从头下载**/
	public static void downFile200(Handler handler, String url2, String name,
			String packageaName, long lenth, File apkFile, HttpURLConnection conn)
					throws IOException {

		if (apkFile.exists()){
			// The old file is deleted and recreated so that a full 200 body is never written after
			// stale bytes.
			apkFile.delete();
		}
		apkFile.createNewFile();

		FileOutputStream foStream = new FileOutputStream(apkFile);
		BufferedOutputStream bos = new BufferedOutputStream(foStream);
		InputStream iStream = null;
		try {
			iStream = conn.getInputStream();
			byte[] b = new byte[1024*1024];
			int len = 0;
			int progress = 0;
			Long hasRead = (long) 0;
			while ((len = iStream.read(b)) > 0) {
				hasRead+=len;
				if (progress!=(int) (hasRead * 100 / lenth)){
					progress = (int) (hasRead * 100 / lenth);
					sendNetResult(handler, NETDOWNDOING_MESGWHAT, progress,url2,name,packageaName);
				}
				bos.write(b, 0, len);
				// Each chunk is flushed so the file length on disk tracks the bytes read, and that
				// length is what getDownBigFile later uses as its resume offset.
				bos.flush();
			}
			bos.close();
			iStream.close();
		} finally {
			closeQuietly(bos);
			closeQuietly(iStream);
		}
		sendNetResult(handler, NETDOWNSUCC_MESGWHAT, 100,url2,name,packageaName);
	}

	/**下载自己的项目*/
	public static void downOwnFile(final Handler handler, final String url2){
		// Downloads the whole file with no Range header and no progress messages. On a non-200
		// reply or an IOException the file is deleted and an empty failure message is sent,
		// without the url or name data.
		new Thread(){
			@Override
			public void run() {
				super.run();
				File apkFile = new File(makePath(url2));
				try {
					if (apkFile.exists()){
						apkFile.delete();
					}
					apkFile.createNewFile();

					HttpURLConnection conn = initeConnection(url2);
					if (conn.getResponseCode()==200){
						FileOutputStream foStream = new FileOutputStream(apkFile);
						BufferedOutputStream bos = new BufferedOutputStream(foStream);
						InputStream iStream = conn.getInputStream();
						byte[] b = new byte[1024*1024];
						int p = 0;
						while ((p = iStream.read(b)) > 0) {
							bos.write(b, 0, p);
							bos.flush();
						}
						bos.close();
						iStream.close();
						sendOwnFilmMessage(handler);
					} else {
						apkFile.delete();
						handler.sendEmptyMessage(NETDOWNFAILED_MESGWHAT);
					}

				} catch (IOException e) {
					e.printStackTrace();
					apkFile.delete();
					handler.sendEmptyMessage(NETDOWNFAILED_MESGWHAT);
				}
			}
		}.start();


	}
	/**自己的项目发送消息*/
	public static void sendOwnFilmMessage(Handler handler){

		// Sends an empty message with what 88, a code that is not among the constants of this
		// class.
		handler.sendEmptyMessage(88);
	}

	/**
	 * Ignores null and only prints an IOException, so the finally blocks can close every stream
	 * without replacing an exception that is already in flight.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


}
