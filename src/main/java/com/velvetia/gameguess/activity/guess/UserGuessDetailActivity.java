/*
 * Shows the details of one of the user's bets. It reads a bet id from the launching Intent, posts
 * it with the user id to /bet/history_show, and fills team logos, names, score, stake, payouts,
 * order info and a result stamp from the parsed response. The parsed record is kept in data, and
 * the share button needs it before it opens a dialog. The share callback then sends text, a link
 * built from data's id and a logo image to the chosen platform, and on success records the share
 * at /User/sharelog. Both requests send the user to the login screen when the server returns code
 * 3001.
 */
package com.velvetia.gameguess.activity.guess;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.UserGuessDetailBeanNew;
import com.velvetia.gameguess.util.GuessCallback;
import com.velvetia.gameguess.view.RoundImageView;
import com.velvetia.gameguess.view.ShareDialog;
import com.syvolio.android.utils.StringUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Activity for a single bet record; the base class supplies layout, title, toasts, the no-data
 * view, the shared preferences helper and the POST helper used here.
 */
public class UserGuessDetailActivity extends VelvetiaBaseActivity implements View.OnClickListener {

    private RelativeLayout llOut;
    private ImageView ivShare, ivStamp;
    private RoundImageView rivTeamOne, rivTeamTwo;
    /**
     * Views filled from the detail response; tvGo is the only one with a click action, which
     * leaves this screen for the main screen.
     */
    private TextView tvJingGuo, tvCupName, tvTeamNameOne, tvTeamNameTwo, tvPayNum, tvLiLunNum, tvRealNum, tvOrderNum, tvTime, tvId, tvWanFa, tvTouZhu, tvGo, tvScore;
    private View noData;
    /**
     * Null until a detail request succeeds with code 0; the share click is ignored while it is
     * null.
     */
    private UserGuessDetailBeanNew.UserGuessDetailNew data;
    /**
     * Bet id taken from the Intent extra "id"; every detail request sends it.
     */
    private String id;

    @Override
    public void initView() {
        // Caches every view and then reads the Intent, so id is set by the time initData checks
        // it.
        llOut = (RelativeLayout) findViewById(R.id.ll_guess_detail_out);
        rivTeamOne = (RoundImageView) findViewById(R.id.riv_guess_detail_team_one);
        rivTeamTwo = (RoundImageView) findViewById(R.id.riv_guess_detail_team_two);

        tvTeamNameOne = (TextView) findViewById(R.id.tv_guess_detail_team_one_name);
        tvTeamNameTwo = (TextView) findViewById(R.id.tv_guess_detail_team_two_name);
        tvCupName = (TextView) findViewById(R.id.tv_guess_detail_bei_name);
        tvPayNum = (TextView) findViewById(R.id.tv_guess_detail_pay);
        tvLiLunNum = (TextView) findViewById(R.id.tv_guess_detail_lilun_win);
        tvRealNum = (TextView) findViewById(R.id.tv_guess_detail_real_win);
        tvOrderNum = (TextView) findViewById(R.id.tv_guess_detail_order_num);
        tvTime = (TextView) findViewById(R.id.tv_guess_detail_time);
        tvId = (TextView) findViewById(R.id.tv_guess_detail_id);
        tvWanFa = (TextView) findViewById(R.id.tv_guess_detail_wanfa);

        tvTouZhu = (TextView) findViewById(R.id.tv_guess_detail_touzhu);
        tvJingGuo = (TextView) findViewById(R.id.tv_guess_detail_jingguo);
        tvScore = (TextView) findViewById(R.id.tv_guess_detail_score);
        tvGo = (TextView) findViewById(R.id.tv_guess_detail_go);
        ivShare = (ImageView) findViewById(R.id.iv_guess_detail_share);
        ivStamp = (ImageView) findViewById(R.id.iv_guess_detail_win);
        noData = findViewById(R.id.noData);
        initIntent();
    }

    @Override
    public void setListener() {
        ivShare.setOnClickListener(this);
        tvGo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // An empty or missing id cannot be looked up, so the screen shows a toast and closes
        // instead of sending a request.
        if (StringUtil.isNotEmpty(id)) {
            getDetailData();
        } else {
            showToast("id为空，请重新选择");
            finish();
        }
    }

    @Override
    public void onNoDataClick() {
        super.onNoDataClick();
        if (StringUtil.isNotEmpty(id)) {
            getDetailData();
        } else {
            showToast("id为空，请重新选择");
            finish();
        }
    }

    private void getDetailData() {
        // The no-data view covers llOut while the request runs; a successful response removes it
        // and each failure path sets it again in a different mode.
        showNoDataView(llOut, 7, true);
        RequestParams map = new RequestParams();
        map.put("id", id);
        // The user id comes from the stored login info, so the detail is fetched for that user.
        map.put("uid", spUtil.getUserInfo().getId());
        postGuess("/bet/history_show", map, new GuessCallback() {
            @Override
            public void success(int statuesCode, String result) {
                Log.e("getDetailData", result);
                hideNoDataView(llOut);
                Gson gson = new Gson();
                // The whole body is parsed with Gson into the response wrapper; only its code
                // decides which branch runs.
                UserGuessDetailBeanNew detailBean = gson.fromJson(result, new TypeToken<UserGuessDetailBeanNew>() {
                }.getType());
                if (detailBean.getCode() == 0) {
                    data = detailBean.getData();
                    GameApplication.loadImage(mContext, data.getHome_team_logo(), rivTeamOne, R.drawable.bg_failed_square_256);
                    GameApplication.loadImage(mContext, data.getGuest_team_logo(), rivTeamTwo, R.drawable.bg_failed_square_256);
                    tvTeamNameOne.setText(data.getHome_team_name());
                    tvTeamNameTwo.setText(data.getGuest_team_name());
                    tvCupName.setText(data.getCup_name());
                    // The score is shown as home score, three spaces, a colon, three spaces, then
                    // guest score, for example 2 and 1 give "2   :   1".
                    tvScore.setText(data.getHome_team_score() + "   :   " + data.getGuest_team_score());
                    tvPayNum.setText(data.getBet_coin());
                    // The theoretical win is always shown from bet_coin_win; the real win below
                    // depends on the reward status.
                    tvLiLunNum.setText(data.getBet_coin_win());

                    // A reward_status of "0" means the bet is not settled yet. The real win shows
                    // "---" and the not-opened stamp is displayed.
                    if ("0".equals(data.getReward_status())) {
                        tvRealNum.setText("---");
                        tvRealNum.setTextColor(getResources().getColor(R.color.game_text_impor));
                        ivStamp.setVisibility(View.VISIBLE);
                        ivStamp.setImageResource(R.drawable.img_guess_un_open);
                    } else {
                        // After settlement the sign of bet_coin_win_lose picks the result. For
                        // example "15.5" is above zero, so the real win shows bet_coin_win in red
                        // with the award stamp. "0" or "-10" shows "0" with the no-award stamp.
                        if (Double.parseDouble(data.getBet_coin_win_lose()) > 0) {
                            tvRealNum.setText(data.getBet_coin_win());
                            tvRealNum.setTextColor(getResources().getColor(R.color.game_text_red));
                            ivStamp.setVisibility(View.VISIBLE);
                            ivStamp.setImageResource(R.drawable.img_guess_award);
                        } else {
                            tvRealNum.setText("0");
                            tvRealNum.setTextColor(getResources().getColor(R.color.game_text_impor));
                            ivStamp.setVisibility(View.VISIBLE);
                            ivStamp.setImageResource(R.drawable.img_guess_un_award);
                        }
                    }

                    tvOrderNum.setText("订单编号：" + data.getOrder_no());
                    tvTime.setText(data.getCreated_at());
                    tvId.setText(data.getMatch_id());
                    tvWanFa.setText(data.getRule_desc());
                    tvTouZhu.setText(data.getRule_name());
                } else {
                    // Code 3001 means the account check failed. Login is started, but this screen
                    // stays open underneath it.
                    if (detailBean.getCode() == 3001) {
                        showToast("账号验证失败，请重新登录");
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // Any other non-zero code shows the server message when there is one and
                        // falls back to the no-data view, where onNoDataClick can retry.
                        if (StringUtil.isNotEmpty(detailBean.getMsg())) {
                            showToast(detailBean.getMsg());
                        }
                        showNoDataView(llOut, 1, false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network or HTTP failure leaves data as it was and offers the retry view.
                showNoNetToast();
                showNoDataView(llOut, 1, false);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog before the window goes away keeps Android from reporting a leaked
        // window when the activity closes with the dialog still open.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_guess_detail_share:
                // Sharing needs the loaded record for the link id, so a tap before a successful
                // load does nothing.
                if (data == null) {
                    break;
                }
                // shareText and url are kept in base-class fields because share reads them later,
                // once a platform is picked in the dialog.
                shareText = "刚在星河竞技买了一笔，中奖率超高哦!知道越多，中的越多哦!";
                url = "http://share.example/Partook/index?id=" + data.getId() + "&type=2";
                shareDialog = new ShareDialog(mContext);
                shareDialog.show();
                break;
            case R.id.tv_guess_detail_go:
                // Goes to the main screen with the "sliding" extra set to false and closes this
                // detail screen so Back does not return to it.
                Intent intent = new Intent(mContext, NewMainActivity.class);
                intent.putExtra("sliding", false);
                startActivity(intent);
                finish();
                break;

        }
    }

    //分享的回调
    @Override
    public void share(SHARE_MEDIA agent) {
        // The same logo bitmap is decoded from resources for every platform and attached as the
        // share image.
        UMImage image = new UMImage(mContext, BitmapFactory.decodeResource(getResources(), R.drawable.share_logo));
        // WeChat gets the fixed title "来自星河竞技". Every other platform uses the share sentence
        // itself as the title. Text, link and image are the same in both branches.
        if (agent == SHARE_MEDIA.WEIXIN) {
            new ShareAction(this).setPlatform(agent).setCallback(new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    showToast("分享成功");
                    notifyShareOk();
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }
            }).withText(shareText).withTargetUrl(url).withTitle("来自星河竞技").withMedia(image).share();
        } else {
            new ShareAction(this).setPlatform(agent).setCallback(new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    showToast("分享成功");
                    notifyShareOk();
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }
            }).withText(shareText).withTargetUrl(url).withTitle("刚在星河竞技买了一笔，中奖率超高哦!知道越多，中的越多哦!").withMedia(image).share();
        }
    }

    /**
     * Records a successful share for the current record, sending the user id, stored sign and
     * data's id.
     */
    private void notifyShareOk() {
        RequestParams params = new RequestParams();
        params.put("uid", spUtil.getUserInfo().getId());
        params.put("sign", spUtil.getUserInfo().getSign());
        params.put("id", data.getId());
        postGuess("/User/sharelog", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response body is decoded with the platform default charset and read only for
                // code 3001. Other codes, or a body without code, are ignored.
                String json = new String(responseBody);
                try {
                    JSONObject object = new JSONObject(json);
                    if (!object.isNull("code")) {
                        if (object.getInt("code") == 3001) {
                            showToast("账号验证失败，请重新登录");
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed share log does not undo the share; the user only sees a toast.
                showToast("回调失败");
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_guess_detail;
    }

    @Override
    public String setTitle() {
        return "竞猜详情";
    }

    public void initIntent() {
        // Returns null when the extra is absent, which initData then handles as an empty id.
        id = getIntent().getStringExtra("id");
    }
}
