/*
 * Turns the response body into a JSON object and routes it by its code to one of the two abstract
 * methods that a subclass supplies. Network errors and bodies that fail to parse both end in the
 * onFailure inherited from the HTTP library's response handler.
 */
package com.velvetia.gameguess.interfaces;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码加密（/java/user/authCode）的回调：code 为 1 时把加密后的密码交给 enctryptSuccess，
 * 其他 code 交给 encryptFailure，网络失败和无法解析的返回走 onFailure。
 */
public abstract class EncryptCallback extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // new String(byte[]) decodes the body with the platform's default charset.
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            int code = jsonObject.getInt("code");
            if (code == 1) {
                enctryptSuccess(jsonObject.getString("password"));
            } else {
                // optString does not throw when msg is missing.
                encryptFailure(code, jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            // Invalid JSON, a missing code, or code 1 without a password all reach onFailure with
            // the original status and body.
            onFailure(statusCode, headers, responseBody, e);
        }
    }

    public abstract void enctryptSuccess(String password);

    public abstract void encryptFailure(int code, String msg);
}
