/*
 * Adapts the byte-array callback of AsyncHttpResponseHandler to a string one: subclasses implement
 * success, and failures are dropped unless onFailure is overridden.
 */
package com.velvetia.gameguess.util;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 竞猜接口（apiguess）的回调：把返回内容作为字符串交给 success，失败默认不做处理。
 */
public abstract class GuessCallback extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // new String decodes with the platform default charset, which is UTF-8 on Android.
        success(statusCode, new String(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    public abstract void success(int statuesCode, String result);
}
