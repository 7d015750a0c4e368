/*
 * Splash screen that shows a server-supplied image, counts down on a skip label and quietly logs
 * the stored user back in before moving to NewMainActivity. Every network path ends by queuing a
 * WHAT_MAIN message on mHandler, usually 4000 ms after its response arrives, and the handler
 * navigates only while isGoMain is true. A tap on the image clears isGoMain and opens a detail
 * screen instead, while a tap on the skip label sets it and sends WHAT_MAIN at once. Pending
 * messages are dropped in onDestroy, so nothing fires after the screen is gone.
 */
package com.velvetia.gameguess.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.game.GameNormalInfoActivity;
import com.velvetia.gameguess.activity.game.GameSpecialInfoActivity;
import com.velvetia.gameguess.activity.game.NewsDetailActivity;
import com.velvetia.gameguess.activity.gift.GiftInfoActivity;
import com.velvetia.gameguess.activity.guess.GuessDetailActivity;
import com.velvetia.gameguess.activity.shop.ShopDetailActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.interfaces.EncryptCallback;
import com.velvetia.gameguess.interfaces.LogInCallback;
import com.velvetia.gameguess.mode.GiftDetail;
import com.velvetia.gameguess.mode.HomeResultBean;
import com.velvetia.gameguess.mode.RegistResultBean;
import com.velvetia.gameguess.mode.SpecialGame;
import com.velvetia.gameguess.mode.StartGame;
import com.velvetia.gameguess.util.AskForData;
import com.velvetia.gameguess.util.GuessCallback;
import com.syvolio.android.utils.CheckStringUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends VelvetiaBaseActivity implements View.OnClickListener {

    // 跳转主页
    private static final int WHAT_MAIN = 99;
    // 倒计时
    private static final int WHAT_TIME = 100;

    /**
     * Container for the splash image; its height is set from the screen height in initView.
     */
    private RelativeLayout rlOut;

    private ImageView ivWelcome;

    private TextView tvTime;

    /**
     * Username read from stored user info in initData and placed in the login requests.
     */
    String userName;

    /**
     * Stored plain password; a non-empty value is what starts the automatic login in initData.
     */
    String passWord;

    /**
     * Last login response parsed in postLogin; it is saved to preferences only when its code is 1.
     */
    public RegistResultBean bean;

    /**
     * Screen height in pixels, taken from spUtil and used only to size rlOut.
     */
    private int mWiHeigh;

    private String image;

    //    0是webview
    //    1是竞猜
    //    2是兑换
    private String src_type;
    /**
     * Numeric form of src_type worked out in onClick: 0, 1 or 2, or -1 while no known type is
     * matched.
     */
    private int jumpType;

    /**
     * Target of an image tap, taken from the splash response: a URL for type 0, a guess id for
     * type 1, and a numeric shop id for type 2.
     */
    private String image_src;

    private String clickPath;

    /**
     * Gate for WHAT_MAIN: the handler navigates only while it is true and clears it on the first
     * navigation. Image-tap routes clear it, while skip and the fallback paths set it.
     */
    private boolean isGoMain = true;

    /**
     * First game returned by getGameData; it is passed on as the "bean" extra in getGameDataNext.
     */
    public HomeResultBean.MainGame mGame;

    @Override
    public void initView() {

        mWiHeigh = spUtil.getScreenHeight();
        rlOut = (RelativeLayout) findViewById(R.id.rl_out);
        ivWelcome = (ImageView) findViewById(R.id.iv_welcom);
        tvTime = (TextView) findViewById(R.id.tv_jump);

        // Multiplying before dividing keeps integer precision, e.g. a screen height of 1300 gives
        // 1300 * 46 / 65 = 920 pixels.
        rlOut.getLayoutParams().height = mWiHeigh * 46 / 65;
    }

    @Override
    public void setListener() {
        ivWelcome.setOnClickListener(this);
        tvTime.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 获取图片
        getBitmap();

        userName = spUtil.getUserInfo().getUsername();
        passWord = spUtil.getUserInfo().getPassword();
        // Without a stored password there is nothing to log in with, so WHAT_MAIN is just queued
        // for 4 s later.
        if (!CheckStringUtil.isEmpty(passWord)) {
            // The password is first sent for encryption, and only the encrypted result is used for
            // login, so the two requests always run one after the other.
            AskForData.getInstance(mContext).requestEncrypt(passWord, new EncryptCallback() {
                @Override
                public void enctryptSuccess(String encryptPassword) {
                    AskForData.getInstance(mContext).requestLogin(userName, encryptPassword, new LogInCallback(mContext, passWord) {
                        @Override
                        public void loginSuccess(RegistResultBean bean) {
                            // Success, rejection and network failure all queue WHAT_MAIN, so the
                            // splash always moves on whatever the login outcome.
                            mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
                        }

                        @Override
                        public void loginFailure(int statusCode, String msg) {
                            // A rejected login clears the stored user info, so the next start
                            // takes the no-password branch instead of retrying.
                            spUtil.setUserInfo(spUtil.sp.edit(), null);
                            mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
                        }
                    });
                }

                @Override
                public void encryptFailure(int statusCode, String msg) {
                    mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
                }
            });
        } else {
            mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
        }

        // Starts the countdown: the first message carries 3 and arrives after 1 s, and the handler
        // reposts it with one less each second.
        Message message = Message.obtain();
        message.what = WHAT_TIME;
        message.arg1 = 3;
        mHandler.sendMessageDelayed(message, 1000);
    }


    /**
     * Asks the server for an openid for this mobile number, with autoreg set to 1. On status 0 it
     * stores the content.openid value keyed by the mobile number, while malformed JSON is only
     * printed and a network failure shows the no-network toast.
     */
    public void getOpenid(final String mobile) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("autoreg", "1");
        postGuess("/Auth/getOpenId", params, new GuessCallback() {
            @Override
            public void success(int statuesCode, String result) {
                Log.e("openid", result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        String openId = jsonObject.getJSONObject("content").getString("openid");
                        spUtil.setOpenId(mobile, openId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                showNoNetToast();
            }
        });
    }

    /**
     * Created with no Looper argument while the activity is being built, so its messages run on
     * the main thread and may touch views and start activities.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_TIME:
                    // Worked example: arg1 values 3, 2, 1, 0 arrive at 1, 2, 3 and 4 s, so the
                    // label reads 3 down to 0 and reposting stops once 0 has been shown.
                    int time = msg.arg1;
                    tvTime.setText("跳过 " + time);
                    if (time != 0) {
                        time--;
                        Message message = Message.obtain();
                        message.what = WHAT_TIME;
                        message.arg1 = time;
                        mHandler.sendMessageDelayed(message, 1000);
                    }
                    break;
                case WHAT_MAIN:
                    // Several WHAT_MAIN messages can be queued at once, for example from a login
                    // callback and a skip tap. Checking and clearing isGoMain here lets only the
                    // first one open the main screen.
                    synchronized ("velvetia") {
                        if (!isGoMain) {
                            // Later duplicates return here without doing anything.
                            return;
                        }
                        isGoMain = false;
                        Intent intent = new Intent(mContext, NewMainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onDestroy() {
        // Passing null removes every pending countdown and navigation message, so neither can run
        // against a finished activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Posts to the splash endpoint and reads its data object. When image is not null it loads that
     * image into ivWelcome, using bg_white_3 as the placeholder, and records src_type and
     * image_src for taps. A missing image or bad JSON leaves src_type null, so image taps then do
     * nothing.
     */
    private void getBitmap() {
        client.post("http://api.example/splash/index",
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String str = new String(responseBody);
                        Log.e("内外链-->", str);
                        try {
                            JSONObject jb = new JSONObject(str)
                                    .getJSONObject("data");
                            if (!jb.isNull("image")) {
                                GameApplication.loadImage(mContext,
                                        jb.getString("image"),
                                        ivWelcome, R.drawable.bg_white_3);
                                // 0是webview
                                // 1是竞猜
                                // 2是兑换
                                src_type = jb.getString("src_type");
                                // Both fields are read only inside this branch, so they stay null
                                // unless an image was supplied.
                                image_src = jb.getString("image_src");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        showNoNetToast();
                    }

                });
    }

    /**
     * Another login path: fetches a server-side form of the stored password and, when code is 1,
     * logs in with it through postLogin. Any other code clears the stored user and queues
     * WHAT_MAIN, and parse or network failures also queue WHAT_MAIN.
     */
    private void getPassword() {
        String url = "/java/user/authCode?password=" + passWord;
        getByLiangLiangBase(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("code") == 1) {
                        postLogin(jsonObject.getString("password"));
                    } else {
                        spUtil.setUserInfo(spUtil.sp.edit(), null);
                        mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
            }
        });
    }

    /**
     * Logs in with a GET request that carries the username and the given password in the query
     * string. The response is parsed with Gson into bean, and every outcome queues WHAT_MAIN for 4
     * s later.
     */
    private void postLogin(String password) {
        String url = "/java/user/p11/login?username=" + userName + "&password=" + password;
        get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                logE("登陆", json);
                bean = new Gson().fromJson(json,
                        new TypeToken<RegistResultBean>() {
                        }.getType());
                if (bean.getCode() == 1) {
                    spUtil.setUNameLate(mContext, userName);
                    // The saved login info keeps the locally stored plain password rather than
                    // whatever the response held, so the next start can log in again.
                    bean.setPassword(passWord);
                    spUtil.setLoginInfo(bean);
                    // The openid request runs alongside the delayed navigation and does not delay
                    // it.
                    getOpenid(bean.getMobile());
                    mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
                } else {
                    // A code other than 1 clears the saved login info.
                    spUtil.setLoginInfo(null);
                    mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
            }
        });
    }

    /**
     * Checks isGoMain once, then sleeps 4 s on a new thread and starts the main screen from that
     * thread without checking the flag again.
     */
    private void toMain() {
        if (isGoMain) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(4000);
                        Intent intent = new Intent(mContext, NewMainActivity.class);
                        startActivity(intent);
                        finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }).start();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_welcom:
                Log.e("onClick", "iv_welcom");
                // src_type stays null until the splash response with an image arrives, so earlier
                // taps are ignored.
                if (src_type != null) {
                    // 0是webview
                    // 1是竞猜
                    // 2是兑换
                    jumpType = -1;
                    // Only the strings "0", "1" and "2" are accepted; any other value returns
                    // without navigating.
                    if ("0".equals(src_type)) {
                        jumpType = 0;
                    } else if (src_type.equals("1")) {
                        jumpType = 1;
                    } else if (src_type.equals("2")) {
                        jumpType = 2;
                    } else {
                        return;
                    }
                    if (image_src != null) {
                        // Cleared before launching, so any WHAT_MAIN that is handled before this
                        // activity is destroyed does nothing.
                        isGoMain = false;
                        switch (jumpType) {
                            case 0://News
                                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                intent.putExtra("url", image_src);
                                // Every route started from the splash passes gofinish set to 1.
                                intent.putExtra("gofinish", 1);
                                startActivity(intent);
                                finish();
                                break;
                            case 1://Guess
                                if (src_type.equals("1")) {
                                    intent = new Intent(mContext, GuessDetailActivity.class);
                                    intent.putExtra("id", image_src);
                                    intent.putExtra("gofinish", 1);
                                    startActivity(intent);
                                    finish();
                                }
                                break;
                            case 2://Shop
                                if (src_type.equals("2")) {
                                    intent = new Intent(mContext, ShopDetailActivity.class);
                                    // The shop route needs a numeric id, and Long.parseLong throws
                                    // NumberFormatException if image_src is not a valid number.
                                    intent.putExtra("id", Long.parseLong(image_src));
                                    intent.putExtra("gofinish", 1);
                                    startActivity(intent);
                                    finish();
                                }
                                break;
                        }
                    }
                }
                break;
            case R.id.tv_jump:
                Log.e("onClick", "tv_jump");
                // Setting the flag first lets skip navigate right away, even if a pending route
                // had cleared it.
                isGoMain = true;
                mHandler.sendEmptyMessage(WHAT_MAIN);
                break;
        }
    }

    /**
     * Loads a game advert by id. The first game is stored in mGame, and its game id leads on to
     * getGameDataNext. An empty list or a failed request sets isGoMain and queues the main screen.
     */
    public void getGameData(long id) {
        String url = "/yxt/api/gameAd/" + id;
        getByLiangLiangBase(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonStr = new String(responseBody);
                Log.e("GAME", jsonStr);
                StartGame sGame = new Gson().fromJson(jsonStr,
                        new TypeToken<StartGame>() {
                        }.getType());
                if (sGame.getGames() != null && sGame.getGames().size() > 0) {
                    mGame = sGame.getGames().get(0);
                    Log.e("GAME", mGame.toString());
                    getGameDataNext(mGame.getGame_id());
                } else {
                    isGoMain = true;
                    mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isGoMain = true;
                mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
            }
        });
    }

    /**
     * Loads full game details. When code is 1, type 1 opens GameSpecialInfoActivity and any other
     * type opens GameNormalInfoActivity, both given the advert game and these details. Otherwise
     * it toasts the server message and falls back to the main screen after 4 s.
     */
    public void getGameDataNext(String id) {
        String url = "/yxt/api/game/" + id;
        getByLiangLiangBase(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonString = new String(responseBody);
                Log.e("GAME2", jsonString);
                SpecialGame sGame = new Gson().fromJson(jsonString,
                        new TypeToken<SpecialGame>() {
                        }.getType());
                if (sGame.getCode() == 1) {
                    Intent oIntent = new Intent();
                    if (sGame.getType() == 1) {
                        oIntent.setClass(mContext, GameSpecialInfoActivity.class);
                    } else {
                        oIntent.setClass(mContext, GameNormalInfoActivity.class);
                    }
                    oIntent.putExtra("bean", mGame);
                    oIntent.putExtra("detailbean", sGame);
                    // isDownload is always false on this route, and gofinish matches the other
                    // routes from the splash.
                    oIntent.putExtra("isDownload", false);
                    oIntent.putExtra("gofinish", 1);
                    startActivity(oIntent);
                    finish();
                } else {
                    isGoMain = true;
                    showToast(sGame.getMsg());
                    mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isGoMain = true;
                mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
            }
        });
    }

    /**
     * Loads a gift by id. A code of 1 with a non-empty list opens GiftInfoActivity with type 0,
     * the id and the first gift. An empty list shows the removed-gift toast, and every other
     * result falls back to the main screen after 4 s.
     */
    public void getGiftData(final long id) {
        String url = "/yxt/api/gift/" + id;
        getByLiangLiangBase(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonStr = new String(responseBody);
                Log.e("GIFT", jsonStr);
                GiftDetail giftByGame = new Gson().fromJson(jsonStr,
                        new TypeToken<GiftDetail>() {
                        }.getType());
                if (giftByGame.getCode() == 1) {
                    List<SpecialGame.GiftInfo> gift = giftByGame.getGift();
                    if (gift != null && gift.size() > 0) {
                        SpecialGame.GiftInfo gifts = gift.get(0);
                        Intent intent0 = new Intent(WelcomeActivity.this,
                                GiftInfoActivity.class);
                        intent0.putExtra("type", 0);
                        intent0.putExtra("giftId", id);
                        intent0.putExtra("gift", gifts);
                        intent0.putExtra("gofinish", 1);
                        mContext.startActivity(intent0);
                        finish();
                    } else {
                        showToast("该礼包已下架");
                        // isGoMain is set back to true on every fallback here, so the queued
                        // WHAT_MAIN will still navigate.
                        isGoMain = true;
                        mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
                    }
                } else {
                    isGoMain = true;
                    mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isGoMain = true;
                mHandler.sendEmptyMessageDelayed(WHAT_MAIN, 4000);
            }
        });
    }
}
