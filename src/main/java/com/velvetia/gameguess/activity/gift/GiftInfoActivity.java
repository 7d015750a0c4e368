/*
 * Shows one gift package taken from the serializable "gift" intent extra and lets a logged-in user
 * claim it. initData fills the views from that gift, claims it at once when the "type" extra is 1,
 * and loads the game logo by the "gameId" extra. Claiming POSTs the user's id, sign and username
 * to the gift's endpoint. On success, getGiftData GETs the same path to refresh the views. The
 * retry action and a result code of 666 both reload the details and the logo. Back navigation may
 * open the main screen, depending on the "gofinish" extra.
 */
package com.velvetia.gameguess.activity.gift;

import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GiftDetail;
import com.velvetia.gameguess.mode.SpecialGame;
import com.velvetia.gameguess.view.GiftGetDialog;
import com.velvetia.gameguess.view.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftInfoActivity extends VelvetiaBaseActivity implements View.OnClickListener {
    /**
     * Taken from the "type" extra: 1 makes initData claim the gift immediately, and any other
     * value only displays it.
     */
    private int type = 0;
    private String titleName;
    private ScrollView sv_out;
    private FrameLayout fl_out;
    private RoundImageView riv_icon;
    private TextView tv_game_name;
    private TextView tv_gift_name;
    private TextView tv_time;
    private TextView tv_num;
    private TextView tv_content;
    private TextView tv_how_use;
    private TextView tv_get;
    private String giftId;
    private String gameId;
    /**
     * Gift passed in by the caller; its id builds both request paths and its title fills the
     * success dialog. getGiftData shows fresh server values but never replaces this field.
     */
    private SpecialGame.GiftInfo gifts;
    /**
     * From the "gofinish" extra: 0 means leaving just finishes, and any other value opens
     * NewMainActivity first.
     */
    private int gofinish = 0;

    @Override
    public void initView() {
        // Runs first because it reads the ids and the gift that initData and the requests depend
        // on, and it binds the inherited title view.
        initeType();
        sv_out = (ScrollView) findViewById(R.id.sv_gift_info_out);
        fl_out = (FrameLayout) findViewById(R.id.fl_gift_info_out);
        riv_icon = (RoundImageView) findViewById(R.id.riv_gift_info_icon);
        tv_game_name = (TextView) findViewById(R.id.tv_gift_info_game_name);
        tv_gift_name = (TextView) findViewById(R.id.tv_gift_info_gift_name);
        tv_time = (TextView) findViewById(R.id.tv_gift_info_time_can_use);
        tv_num = (TextView) findViewById(R.id.tv_gift_info_game_num);
        tv_content = (TextView) findViewById(R.id.tv_gift_info_game_gift_content);
        tv_how_use = (TextView) findViewById(R.id.tv_gift_info_how_to_use);
        tv_get = (TextView) findViewById(R.id.tv_gift_info_get);
        // initData hides this loading state once the views are filled.
        showLoading(fl_out);
    }

    private void initeType() {
        Intent intent = getIntent();
        String name = intent.getExtras().getString("title");
        title = (TextView) findViewById(R.id.title);
        title.setText(name);
        type = intent.getIntExtra("type", 0);
        giftId = intent.getStringExtra("giftId");
        gifts = (SpecialGame.GiftInfo) intent.getSerializableExtra("gift");
        gofinish = intent.getIntExtra("gofinish", 0);
        gameId = intent.getStringExtra("gameId");
    }

    @Override
    public void setListener() {
        tv_get.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Local copy of the field; these views are filled from the intent's gift alone, with no
        // network call.
        SpecialGame.GiftInfo gifts = this.gifts;
        tv_game_name.setText(gifts.getGame_name());
        tv_gift_name.setText(gifts.getTitle());
        tv_num.setText("剩余数量：" + gifts.getSurplus() + "/" + gifts.getTotal());
        tv_content.setText(gifts.getContent());
        // Times arrive in seconds. The long literal makes the multiply run in long arithmetic, so
        // 2,000,000,000 s becomes 2,000,000,000,000 ms instead of overflowing int.
        String startTime = DateFormat.format("yyyy-MM-dd", gifts.getStartTime() * 1000l).toString();
        String endTime = DateFormat.format("yyyy-MM-dd", gifts.getEndTime() * 1000l).toString();
        tv_time.setText("使用期限：" + startTime + "-" + endTime);
        tv_how_use.setText(gifts.getHowtouse());
        hideLoading(fl_out);

        // The claim is asynchronous, so the isget switch below runs before its response, and the
        // response may hide the button afterwards.
        switch (type) {
            case 1:
                getGift();
                break;
            default:
                break;
        }
        // isget 0 shows the claim button, 1 hides it, and any other value leaves its current
        // visibility.
        switch (gifts.getIsget()) {
            case 0:
                tv_get.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_get.setVisibility(View.GONE);
                break;
            default:
                break;

        }
        getImgeData();

    }


    @Override
    public int getLayout() {
        return R.layout.activity_gift_info;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gift_info_get:
                getGift();
                break;
            default:
                break;
        }

    }

    public void getImgeData() {
        // The logo request uses only gameId. A failure leaves the icon unchanged, and the catch
        // covers malformed JSON or a load error.
        getByLiangLiangBase("/yxt/api/gift/gameLogo/" + gameId, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonStr = new String(responseBody);
                Log.e("getImgeData", jsonStr);
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    // A missing or JSON-null gameLogo leaves the icon as it is.
                    if (!object.isNull("gameLogo")) {
                        GameApplication.loadImage(mContext, object.getString("gameLogo"), riv_icon, R.drawable.bg_failed_square_256);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    public void getGiftData() {
        // This runs before the login check, so for a user who is not logged in this state stays
        // and no request is sent.
        showNoDataView(fl_out, 7, true);
        if (GameApplication.checkIsLogin(mContext, spUtil)) {
            Map<String, String> paramsStr = new HashMap<>();
            paramsStr.put("userId", "" + spUtil.getUserInfo().getId());
            paramsStr.put("sign", spUtil.getUserInfo().getSign());
            paramsStr.put("username", spUtil.getUserInfo().getUsername());
            RequestParams params = new RequestParams(paramsStr);
            // GET on the same path the claim POSTs to, with the same user parameters.
            getByLiangLiangBase("/yxt/api/gift/" + gifts.getId(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String jsonStr = new String(responseBody);
                    Gson gson = new Gson();
                    GiftDetail giftByGame;
                    try {
                        // Malformed JSON is turned into null, so it takes the same no-data path as
                        // an empty body.
                        giftByGame = gson.fromJson(jsonStr, new TypeToken<GiftDetail>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        giftByGame = null;
                    }
                    if (giftByGame == null) {
                        showNoDataView(fl_out, 1, false);
                        return;
                    }
                    // Code 1 with at least one gift refreshes the views from the first entry, and
                    // code 2 sends the user to login. Any other code, or an empty list, shows the
                    // no-data view.
                    if (giftByGame.getCode() == 1) {
                        List<SpecialGame.GiftInfo> gift = giftByGame.getGift();
                        if (gift != null && gift.size() > 0) {
                            // This local shadows the field, so only the views change; later claims
                            // keep using the original gift's id and title.
                            SpecialGame.GiftInfo gifts = gift.get(0);
                            tv_game_name.setText(gifts.getGame_name());
                            tv_gift_name.setText(gifts.getTitle());
                            tv_num.setText("剩余数量：" + gifts.getSurplus() + "/" + gifts.getTotal());
                            tv_content.setText(gifts.getContent());
                            String startTime = DateFormat.format("yyyy-MM-dd", gifts.getStartTime() * 1000l).toString();
                            String endTime = DateFormat.format("yyyy-MM-dd", gifts.getEndTime() * 1000l).toString();
                            tv_time.setText("使用期限：" + startTime + "-" + endTime);
                            tv_how_use.setText(gifts.getHowtouse());
                            switch (gifts.getIsget()) {
                                case 0:
                                    tv_get.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    tv_get.setVisibility(View.GONE);
                                    break;
                                default:
                                    break;

                            }
                            hideNoDataView(fl_out);
                        } else {
                            showNoDataView(fl_out, 1, false);
                        }

                    } else if (giftByGame.getCode() == 2) {
                        showToast("验证失败，请重新登录");
                        Intent intent = new Intent(GiftInfoActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        showNoDataView(fl_out, 1, false);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Clears the loading state on fl_out before switching to the no-data view.
                    hideLoading(fl_out);
                    showNoDataView(fl_out, 1, false);
                }
            });
        }


    }

    @Override
    public void onNoDataClick() {
        // Retry reloads both the details and the logo.
        getGiftData();
        getImgeData();
    }

    public void getGift() {
        // When the user is not logged in, only a toast is shown and nothing is sent.
        if (GameApplication.checkIsLogin(mContext, spUtil)) {
            RequestParams params = new RequestParams();
            params.put("userId", "" + spUtil.getUserInfo().getId());
            params.put("sign", spUtil.getUserInfo().getSign());
            params.put("username", spUtil.getUserInfo().getUsername());
            postByLiangLiangBase("/yxt/api/gift/" + gifts.getId(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String jsonStr = new String(responseBody);
                    Log.e("getGift", jsonStr);
                    try {
                        JSONObject object = new JSONObject(jsonStr);
                        int code = object.getInt("code");
                        // Codes 1, 5 and 6 hide the claim button, and 2 opens login. Codes 3 and 4
                        // only show a toast and leave the button in place. Unknown codes do
                        // nothing.
                        switch (code) {
                            case 1:
                                // After a successful claim the details are fetched again so the
                                // views show the server's current values; the dialog names the
                                // gift from the intent.
                                getGiftData();
                                GiftGetDialog dialog = new GiftGetDialog(mContext);
                                dialog.setGiftName(gifts.getTitle());
                                dialog.show();
                                tv_get.setVisibility(View.GONE);
                                break;
                            case 2:
                                showToast("验证失败，请重新登录");
                                Intent intent = new Intent(GiftInfoActivity.this, LoginActivity.class);
                                startActivity(intent);
                                break;
                            case 3:
                                showToast("您不是该渠道用户，暂不能领取");
                                break;
                            case 4:
                                showToast("该礼包已被抢光");
                                break;
                            case 5:
                                showToast("该礼包您已经领过了");
                                tv_get.setVisibility(View.GONE);
                                break;
                            case 6:
                                showToast("该礼包已下架");
                                tv_get.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Uses the no-argument hideLoading, unlike getGiftData's failure path, which
                    // clears the loading state on fl_out.
                    hideLoading();
                    showNoNetToast();
                }
            });
        } else {
            showToast("请先登录");
        }
    }

    @Override
    public void goBack(View view) {
        goFinish();
    }

    public void goFinish() {
        // 0 is also the default when the extra is missing; in that case this screen simply closes.
        if (gofinish == 0) {
            finish();
        } else {
            Intent intent = new Intent(mContext, NewMainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes hardware back through goFinish so it matches the goBack handler; other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goFinish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any request returning 666 reloads the details and
        // the logo.
        switch (resultCode) {
            case 666:
                getGiftData();
                getImgeData();
                break;
            default:
                break;
        }

    }
}
