/*
 * Uploads a picture file together with the caller's multipart fields on a new thread through the
 * shared client from AppHttpClientUtil, then reports to the UploadPicResponseHandler on the main
 * thread. Success means HTTP status 200; any other status or any exception during the upload calls
 * onFaile, and a body read on a non-200 response is dropped.
 */
package com.velvetia.gameguess.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.velvetia.gameguess.interfaces.UploadPicResponseHandler;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/**
 * 上传头像：在后台线程把图片（字段 filedata）和调用方放入的其他字段一起以 multipart 发到服务器，
 * 结果在主线程交给 handler：有返回时 onSuccess（无内容时为 null），出错时 onFaile。
 */
public class UploadFileUtil {
    private static final String URL = "http://api.service.example/yxt/api/upload/headImg";

    public static void uploadPic(final Uri uri, final MultipartEntity mpEntity,
                                 final UploadPicResponseHandler handler) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                boolean ok;
                try {
                    // Adds the filedata part to the caller's own entity, so a fresh entity is
                    // needed for each upload.
                    mpEntity.addPart("filedata", new FileBody(new File(uri.getPath())));
                    HttpPost httppost = new HttpPost(URL);
                    httppost.setEntity(mpEntity);
                    HttpResponse response = AppHttpClientUtil.getClient().execute(httppost);
                    HttpEntity resEntity = response.getEntity();
                    if (resEntity != null) {
                        // The body is read before the status check so the entity is consumed and
                        // its connection returned to the shared manager whatever the status.
                        result = EntityUtils.toString(resEntity, "UTF-8");
                    }
                    ok = response.getStatusLine().getStatusCode() == 200;
                } catch (Exception e) {
                    e.printStackTrace();
                    ok = false;
                }
                // Copied into finals because the posted Runnable can capture only final values.
                final String json = result;
                final boolean success = ok;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            handler.onSuccess(json);
                        } else {
                            handler.onFaile();
                        }
                    }
                });
            }
        }).start();
    }
}
