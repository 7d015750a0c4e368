/*
 * Singleton wrapper over one AsyncHttpClient with a 60-second timeout, exposing the login and
 * guess-page requests. getInstance refreshes the stored application Context on each call, and
 * every user-dependent request reads the saved user and openid afresh from GameSharePerfermance
 * through sp(). Requests to the guess host all go through postGuess, which adds the saved openid
 * when there is one; requestOpenid is what saves it, so guess requests made before it succeeds go
 * out without an openid. Results go to the caller's handler; only requestOpenid handles its own
 * response.
 */
package com.velvetia.gameguess.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.interfaces.EncryptCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 几个页面共用的请求：密码加密、登录、获取openid、玩咖币余额，以及竞猜详情的视频、评论和点赞。
 * 地址与 VelvetiaBaseActivity 的 get / getByLiangLiangBase / postGuess 相同。
 */
public class AskForData {
    private static final String PASSPORT = "http://passport.service.example";
    private static final String API = "http://api.service.example";
    private static final String GUESS = "http://apiguess.service.example";

    private static AskForData askForData;
    private Context mContext;
    private AsyncHttpClient client;

    private AskForData() {
        client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);
    }

    public static AskForData getInstance(Context context) {
        if (askForData == null) {
            askForData = new AskForData();
        }
        // Keeps the application Context rather than the caller's, so the singleton never holds on
        // to an activity.
        askForData.mContext = context.getApplicationContext();
        return askForData;
    }

    private GameSharePerfermance sp() {
        return new GameSharePerfermance(mContext);
    }

    /** 把明文密码换成登录用的加密密码 */
    public void requestEncrypt(String password, EncryptCallback callback) {
        RequestParams params = new RequestParams();
        params.put("password", password);
        client.get(PASSPORT + "/java/user/authCode", params, callback);
    }

    /** 用户名和加密后的密码登录，callback 一般为 LogInCallback */
    public void requestLogin(String username, String password, AsyncHttpResponseHandler callback) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        client.get(PASSPORT + "/java/user/p11/login", params, callback);
    }

    /** 获取该手机号的openid，status 为 0 时保存 */
    public void requestOpenid(final String mobile) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("autoreg", "1");
        postGuess("/Auth/getOpenId", params, new GuessCallback() {
            @Override
            public void success(int statuesCode, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only status 0 saves the openid, keyed by the mobile number; any other status
                    // or a malformed body, whose JSONException is caught, leaves the stored value
                    // unchanged.
                    if (jsonObject.getInt("status") == 0) {
                        sp().setOpenId(mobile, jsonObject.getJSONObject("content").getString("openid"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** 当前用户的信息和玩咖币，callback 一般为 WankrbCallback */
    public void requestWankrb(AsyncHttpResponseHandler callback) {
        // Needs a saved user, since id and sign are read from it to build the path; e.g. id 42
        // with sign abc gives /yxt/api/user/42?sign=abc.
        client.get(API + "/yxt/api/user/" + sp().getUserInfo().getId() + "?sign="
                + sp().getUserInfo().getSign(), callback);
    }

    /** 比赛的视频和评论 */
    public void requestVedio(String matchId, AsyncHttpResponseHandler callback) {
        RequestParams params = new RequestParams();
        params.put("match_id", matchId);
        params.put("uid", sp().getUserInfo().getId());
        postGuess("/arena/index", params, callback);
    }

    /** 发表评论，pid、puserId 为回复的评论及其用户，可为空 */
    public void requestP(String matchId, String content, String pid, String puserId,
                         AsyncHttpResponseHandler callback) {
        RequestParams params = new RequestParams();
        params.put("match_id", matchId);
        params.put("uid", sp().getUserInfo().getId());
        params.put("content", content);
        // A null pid or puserId leaves that parameter out entirely, which posts the comment as a
        // top-level comment rather than a reply.
        if (pid != null) {
            params.put("pid", pid);
        }
        if (puserId != null) {
            params.put("puid", puserId);
        }
        postGuess("/arena/discuss", params, callback);
    }

    /** 给评论点赞 */
    public void requestZan(String id, AsyncHttpResponseHandler callback) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("uid", sp().getUserInfo().getId());
        postGuess("/arena/zan", params, callback);
    }

    private void postGuess(String url, RequestParams params, AsyncHttpResponseHandler callback) {
        String openId = sp().getOpenId();
        // A null or empty openid is left out rather than sent as an empty value.
        if (openId != null && !"".equals(openId)) {
            params.put("openid", openId);
        }
        client.get(GUESS + url, params, callback);
    }
}
