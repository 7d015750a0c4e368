package com.velvetia.gameguess.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.activity.game.GameNormalInfoActivity;
import com.velvetia.gameguess.activity.game.GameRecommedWeb;
import com.velvetia.gameguess.activity.game.GameSpecialInfoActivity;
import com.velvetia.gameguess.activity.guess.GuessClassifyListActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.adapter.GuessHomeBannerAdapter;
import com.velvetia.gameguess.adapter.GuessHomeGameAdapter;
import com.velvetia.gameguess.adapter.GuessNewsAdapter;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.interfaces.OnMainItemClickListener;
import com.velvetia.gameguess.interfaces.WankrbCallback;
import com.velvetia.gameguess.mode.CateListsResult;
import com.velvetia.gameguess.mode.GameGuessHeadBean;
import com.velvetia.gameguess.mode.GuessHomePageResult;
import com.velvetia.gameguess.mode.HomeGameBanner;
import com.velvetia.gameguess.mode.HomeResultBean;
import com.velvetia.gameguess.mode.NewsResult;
import com.velvetia.gameguess.mode.SpecialGame;
import com.velvetia.gameguess.mode.VersionDetail;
import com.velvetia.gameguess.service.UpdataInstallService;
import com.velvetia.gameguess.util.AskForData;
import com.velvetia.gameguess.view.AutoScrollViewPager;
import com.velvetia.gameguess.view.ForecastGoDialog;
import com.velvetia.gameguess.view.NoticeNoPhoneDialog;
import com.velvetia.gameguess.view.RoundImageView;
import com.velvetia.gameguess.view.viewpagertransformer.MyPageTransformer;
import com.syvolio.android.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragment extends BaseFragment implements View.OnClickListener, OnMainItemClickListener {
    protected Activity mActivity;
    public PullToRefreshListView lv;
    private ImageView openMenu;
    private GuessHomeBannerAdapter mBannerAdapter;
    private AutoScrollViewPager mBanner;
    private int currentBanner = 0;
    private boolean isPullDown = false;
    private ForecastGoDialog dialog;
    private NoticeNoPhoneDialog noPhoneDialog;
    private int totalNewsCount = 0;
    private int page = 1;
    private int limit = 10;
    private Handler mHandler;
    private List<GuessHomePageResult.DataBean.NewsBean> newsList;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            lv.onRefreshComplete();
            showToast("没有更多数据了");
        }
    };
    private GuessNewsAdapter mNewsAdapter;
    private RoundImageView mFollowFirstHead;
    private RoundImageView mFollowSecondHead;
    private TextView mFollowFirstName;
    private TextView mFollowSecondName;
    private TextView mFollowFirstTag;
    private TextView mFollowSecondTag;
    private TextView mFollowFirstTeam;
    private TextView mFollowSecondTeam;
    private TextView mFollowFirstDate;
    private TextView mFollowSecondDate;
    private TextView mFollowFirstGameName;
    private TextView mFollowSecondGameName;
    private TextView mFollowFirstWeek;
    private TextView mFollowSecondWeek;
    private TextView mFollowFirstData;
    private TextView mFollowSecondData;
    private Button mFollowFirstBtn;
    private Button mFollowSecondBtn;
    private View headView;
    private LinearLayout mFollowViewFirst;
    private LinearLayout mFollowViewSecond;
    private View mFollowHeadLine;
    private TextView mFollowTitle;
    private View mFollowLine;
    private LinearLayout mGameHolder;
    private AutoScrollViewPager mGameViewPager;
    private GuessHomeGameAdapter mGameAdapter;
    private View mGameLine;

    public static HomePageFragment newInstance() {
        Bundle args = new Bundle();
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_guess_home, null);
        initGuessView();
        initGuessData();
        return view;
    }

    /**
     * 首页布局
     */
    private void initGuessView() {
        lv = (PullToRefreshListView) view.findViewById(R.id.glv_mian_1);
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        openMenu = (ImageView) view.findViewById(R.id.iv_toggle_user);
        initGuessHeadView();
        setGuessListener();
    }

    private void initGuessHeadView() {
        headView = LayoutInflater.from(mActivity).inflate(R.layout.head_view_guess_homepage, null);
        mBanner = (AutoScrollViewPager) headView.findViewById(R.id.head_view_guess_banner);
        mBannerAdapter = new GuessHomeBannerAdapter(getActivity());
        mBanner.setAdapter(mBannerAdapter);
        //专题赛事
        mGameHolder = (LinearLayout) headView.findViewById(R.id.head_view_guess_special_topic_holder);
        mGameViewPager = (AutoScrollViewPager) headView.findViewById(R.id.head_view_guess_special_topic);
        mGameViewPager.setOffscreenPageLimit(3);
        mGameAdapter = new GuessHomeGameAdapter(getActivity());
        mGameViewPager.setAdapter(mGameAdapter);
        mGameViewPager.setPageTransformer(true, new MyPageTransformer());
        //推荐关注
        mFollowHeadLine = headView.findViewById(R.id.head_view_guess_space_first);
        mFollowTitle = (TextView) headView.findViewById(R.id.head_view_guess_recommend_title);
        mFollowViewFirst = (LinearLayout) headView.findViewById(R.id.head_view_guess_recommend_first);
        mFollowFirstHead = (RoundImageView) headView.findViewById(R.id.item_follow_head);
        mFollowFirstName = (TextView) mFollowViewFirst.findViewById(R.id.item_follow_name);
        mFollowFirstData = (TextView) mFollowViewFirst.findViewById(R.id.item_follow_data);
        mFollowFirstWeek = (TextView) mFollowViewFirst.findViewById(R.id.item_follow_week);
        mFollowFirstTag = (TextView) mFollowViewFirst.findViewById(R.id.item_follow_tag);
        mFollowFirstGameName = (TextView) mFollowViewFirst.findViewById(R.id.item_follow_game_name);
        mFollowFirstTeam = (TextView) mFollowViewFirst.findViewById(R.id.item_follow_vs_team);
        mFollowFirstDate = (TextView) mFollowViewFirst.findViewById(R.id.item_follow_deadline);
        mFollowFirstBtn = (Button) mFollowViewFirst.findViewById(R.id.item_follow_btn);
        mFollowFirstBtn.setTag(0);
        mFollowLine = headView.findViewById(R.id.head_view_guess_recommend_line);
        mGameLine = headView.findViewById(R.id.head_view_guess_space_second);
        mFollowViewSecond = (LinearLayout) headView.findViewById(R.id.head_view_guess_recommend_second);
        mFollowSecondHead = (RoundImageView) mFollowViewSecond.findViewById(R.id.item_follow_head);
        mFollowSecondName = (TextView) mFollowViewSecond.findViewById(R.id.item_follow_name);
        mFollowSecondData = (TextView) mFollowViewSecond.findViewById(R.id.item_follow_data);
        mFollowSecondWeek = (TextView) mFollowViewSecond.findViewById(R.id.item_follow_week);
        mFollowSecondTag = (TextView) mFollowViewSecond.findViewById(R.id.item_follow_tag);
        mFollowSecondGameName = (TextView) mFollowViewSecond.findViewById(R.id.item_follow_game_name);
        mFollowSecondTeam = (TextView) mFollowViewSecond.findViewById(R.id.item_follow_vs_team);
        mFollowSecondDate = (TextView) mFollowViewSecond.findViewById(R.id.item_follow_deadline);
        mFollowSecondBtn = (Button) mFollowViewSecond.findViewById(R.id.item_follow_btn);
        mFollowSecondBtn.setTag(1);
        lv.getRefreshableView().addHeaderView(headView);
        // 按屏幕高度算轮播图布局
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, spUtil.getScreenHeight() / 4);
        mBanner.setLayoutParams(layoutParams);
    }

    private void setGuessListener() {
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPullDown = true;
                initGuessData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (totalNewsCount != 0) {
                    if (newsList.size() >= totalNewsCount) {
                        if (mHandler == null) {
                            mHandler = new Handler();
                        }
                        mHandler.postDelayed(runnable, 100);
                    } else {
                        getNewsData();
                    }
                } else {
                    getNewsData();
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - 2;
                if (index < 0 || index >= newsList.size()) {
                    return;
                }
                skipToUrl(newsList.get(index).getImage_src(), true);
                clickPosition = index;
            }
        });
        openMenu.setOnClickListener(this);
        mFollowFirstBtn.setOnClickListener(this);
        mFollowSecondBtn.setOnClickListener(this);
    }

    private void skipToUrl(String image_src, boolean isNews) {
        if (!TextUtils.isEmpty(image_src)) {
            Intent intent = new Intent(getActivity(), GameRecommedWeb.class);
            intent.putExtra("url", image_src);
            if (isNews) {
                startActivityForResult(intent, 0);
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 0:
                        addNewsClick();
                        break;
                }
                break;
        }
    }

    private int clickPosition;

    private void addNewsClick() {
        int click = Integer.parseInt(newsList.get(clickPosition).getOnclick_num());
        click++;
        newsList.get(clickPosition).setOnclick_num(String.valueOf(click));
        mNewsAdapter.setDatas(newsList);
        mNewsAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams();
        params.add("id", newsList.get(clickPosition).getId());
        postGuess("/news/newsCount", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void skipToGuessList(List<CateListsResult.DataBean> data, int finalI) {
        Intent intent = new Intent(getActivity(), GuessClassifyListActivity.class);
        intent.putExtra("type", data.get(finalI).getType());
        intent.putExtra("id", data.get(finalI).getId());
        intent.putExtra("title", data.get(finalI).getCate_name());
        startActivity(intent);
    }

    private void initGuessData() {
        getInitResult();
        getGameBanner();
        if (spUtil.isLogin()) {
            getVelvetiaNum();
            getMsgUnRead();
        } else {
            ((NewMainActivity) getActivity()).tvVelvetia.setVisibility(View.GONE);
            ((NewMainActivity) getActivity()).tvVelvetiaLeft.setVisibility(View.GONE);
            ((NewMainActivity) getActivity()).tvJf.setVisibility(View.GONE);
            ((NewMainActivity) getActivity()).tvJfLeft.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle_user:
                ((NewMainActivity) getActivity()).menu.toggle(true);
                break;
            case R.id.item_follow_btn:
                switch ((Integer) v.getTag()) {
                    case 0:
                        if (firstFollowBean != null) {
                            GuessOpenOff(firstFollowBean);
                        }
                        break;
                    case 1:
                        if (secondFollowBean != null) {
                            GuessOpenOff(secondFollowBean);
                        }
                        break;
                }
                break;
        }
    }

    private void getInitResult() {
        if (!isPullDown) {
            showNoDataView(lv, 7, false);
        }
        RequestParams params = new RequestParams();
        postGuess("/index/index", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                try {
                    JSONObject mJson = new JSONObject(json);
                    if ((int) mJson.get("code") == 0) {
                        GuessHomePageResult bean = new Gson().fromJson(json, GuessHomePageResult.class);
                        hideNoDataView(lv);
                        try {
                            initBanner(bean.getData().getBanner());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        initFollowView(bean.getData().getFollow());
                        initNews(bean.getData().getNews());
                        page = 1;
                    } else {
                        showNoDataView(lv, 1, false);
                        showToast((String) mJson.get("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pullDownRefreshComp();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                pullDownRefreshComp();
                showNoDataView(lv, 5, false);
                showToast("网络异常");
            }
        });
    }

    private void getGameBanner() {
        RequestParams params = new RequestParams();
        postGuess("/index/matchcarousel", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                try {
                    JSONObject mJson = new JSONObject(json);
                    if ((int) mJson.get("code") == 0) {
                        HomeGameBanner bean = new Gson().fromJson(json, HomeGameBanner.class);
                        initGameBanner(bean.getData().getBanner());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void initGameBanner(List<HomeGameBanner.DataBean.BannerBean> banner) {
        if (banner != null && banner.size() > 0) {
            mGameHolder.setVisibility(View.VISIBLE);
            mGameLine.setVisibility(View.VISIBLE);
        } else {
            mGameHolder.setVisibility(View.GONE);
            mGameLine.setVisibility(View.GONE);
        }
        mGameAdapter.setData(banner);
        if (banner == null) {
            return;
        }
        if (currentBanner == 0) {
            mGameViewPager.setCurrentItem(banner.size() * 7);
            currentBanner = 1;
        } else {
            mGameViewPager.setCurrentItem(banner.size() * 6);
            currentBanner = 0;
        }
    }

    private void getNewsData() {
        RequestParams params = new RequestParams();
        params.add("limit", String.valueOf(limit));
        params.add("page", String.valueOf(page));
        postGuess("/news/newslists", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                NewsResult bean = new Gson().fromJson(json, NewsResult.class);
                if (bean.getCode() == 0) {
                    totalNewsCount = bean.getData().getTotal();
                    refreshListView(bean.getData().getRows());
                    page++;
                } else {
                    showToast(bean.getMsg());
                }
                lv.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                lv.onRefreshComplete();
                showToast("网络异常");
            }
        });
    }

    private void refreshListView(List<GuessHomePageResult.DataBean.NewsBean> rows) {
        if (rows != null) {
            newsList.addAll(rows);
            mNewsAdapter.setDatas(newsList);
        }
    }

    private void pullDownRefreshComp() {
        if (!isPullDown) {
            hideLoading();
        } else {
            lv.onRefreshComplete();
            isPullDown = false;
        }
    }

    private void initNews(List<GuessHomePageResult.DataBean.NewsBean> news) {
        newsList = new ArrayList<>();
        newsList.addAll(news);
        mNewsAdapter = new GuessNewsAdapter(mActivity, spUtil, newsList);
        lv.setAdapter(mNewsAdapter);
    }

    private void initBanner(List<GuessHomePageResult.DataBean.BannerBean> banner) {
        if (banner == null) {
            mBanner.setVisibility(View.GONE);
        } else if (banner.size() == 0) {
            mBanner.setVisibility(View.GONE);
        } else {
            mBanner.setVisibility(View.VISIBLE);
            mBannerAdapter.setData(banner);
            mBanner.setInterval(3000);
            mBanner.startAutoScroll();
        }
    }

    private int getScreenWidth() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    private void initFollowView(List<GuessHomePageResult.DataBean.FollowBean> follow) {
        if (follow.size() <= 0) {
            setFollowViewGone();
        }
        if (follow.size() >= 1) {
            mFollowHeadLine.setVisibility(View.VISIBLE);
            mFollowTitle.setVisibility(View.VISIBLE);
            mFollowViewFirst.setVisibility(View.VISIBLE);
            initFollowViewFirst(follow.get(0));
        }
        if (follow.size() >= 2) {
            mFollowLine.setVisibility(View.VISIBLE);
            mFollowViewSecond.setVisibility(View.VISIBLE);
            initFollowViewSecond(follow.get(1));
        } else {
            mFollowLine.setVisibility(View.GONE);
            mFollowViewSecond.setVisibility(View.GONE);
        }
    }

    private void setFollowViewGone() {
        mFollowHeadLine.setVisibility(View.GONE);
        mFollowTitle.setVisibility(View.GONE);
        mFollowViewFirst.setVisibility(View.GONE);
        mFollowLine.setVisibility(View.GONE);
        mFollowViewSecond.setVisibility(View.GONE);
    }

    private GameGuessHeadBean.DataBean firstFollowBean;

    private void initFollowViewFirst(GuessHomePageResult.DataBean.FollowBean followBean) {
        firstFollowBean = initFollowBean(followBean);
        GameApplication.loadImage(getActivity(), followBean.getUser_pic(), mFollowFirstHead, R.drawable.img_head_default);
        mFollowFirstName.setText(followBean.getUser_name());
        mFollowFirstData.setText(followBean.getHit());
        mFollowFirstWeek.setText(followBean.getStart_w());
        mFollowFirstTag.setText(followBean.getMatch_num_no());
        mFollowFirstGameName.setText(followBean.getMatch_title());
        mFollowFirstTeam.setText(followBean.getHome_team_name() + "VS" + followBean.getGuest_team_name());
        mFollowFirstDate.setText("截止日期 " + followBean.getEnd_time());
    }

    private GameGuessHeadBean.DataBean secondFollowBean;

    private void initFollowViewSecond(GuessHomePageResult.DataBean.FollowBean followBean) {
        secondFollowBean = initFollowBean(followBean);
        GameApplication.loadImage(getActivity(), followBean.getUser_pic(), mFollowSecondHead, R.drawable.img_head_default);
        mFollowSecondName.setText(followBean.getUser_name());
        mFollowSecondData.setText(followBean.getHit());
        mFollowSecondWeek.setText(followBean.getStart_w());
        mFollowSecondTag.setText(followBean.getMatch_num_no());
        mFollowSecondGameName.setText(followBean.getMatch_title());
        mFollowSecondTeam.setText(followBean.getHome_team_name() + "VS" + followBean.getGuest_team_name());
        mFollowSecondDate.setText("截止日期 " + followBean.getEnd_time());
    }

    private GameGuessHeadBean.DataBean initFollowBean(GuessHomePageResult.DataBean.FollowBean followBean) {
        GameGuessHeadBean.DataBean dataBean = new GameGuessHeadBean.DataBean();
        dataBean.setSub_id(followBean.getSub_id());
        return dataBean;
    }
    //赛事专题详情

    private void postDetail(final HomeResultBean.MainGame bean, final boolean isDownLoad) {
        showLoading();
        String url = "/yxt/api/game/" + bean.getGame_id();
        getByLiangLiangBase(url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String jsonString = new String(responseBody);
                Log.e("onSuccess", jsonString);
                SpecialGame sGame = new Gson().fromJson(
                        jsonString, new TypeToken<SpecialGame>() {
                        }.getType());
                if (sGame.getCode() == 1) {
                    Intent intent = new Intent();
                    if (sGame.getType() == 1) {
                        intent.setClass(mActivity, GameSpecialInfoActivity.class);
                    } else {
                        intent.setClass(mActivity, GameNormalInfoActivity.class);
                    }
                    intent.putExtra("bean", bean);
                    intent.putExtra("detailbean", sGame);
                    intent.putExtra("isDownload", isDownLoad);
                    startActivity(intent);
                } else {
                    showToast(sGame.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                showNoNetToast();
                hideLoading();
            }
        });
    }

    public void GuessOpenOff(final GameGuessHeadBean.DataBean dataBean) {
        if (GameApplication.checkIsLogin(mActivity, spUtil)) {
            if (StringUtil.isEmpty(spUtil.getOpenId())) {
                noPhoneDialog = new NoticeNoPhoneDialog(mActivity);
                noPhoneDialog.show();
            } else {
                RequestParams params = new RequestParams();
                params.put("uid", spUtil.getUserInfo().getId());
                params.put("sign", spUtil.getUserInfo().getSign());
                client.post("https://api.example/bet/control", params,
                        new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode,
                                                  Header[] headers, byte[] responseBody) {
                                String jsonStr = new String(responseBody);
                                Log.e("GuessOpenOff", jsonStr);
                                try {
                                    JSONObject object = new JSONObject(jsonStr);
                                    if (!object.isNull("code") && object.getInt("code") == 3001) {
                                        showToast("账户验证失败，请重新登录");
                                        Intent intent = new Intent(mActivity, LoginActivity.class);
                                        startActivity(intent);
                                    } else if (!object.isNull("data") && object.getJSONObject("data") != null && !object.getJSONObject("data").isNull("control") && object.getJSONObject("data").getBoolean("control")) {
                                        dialog = new ForecastGoDialog(mActivity);
                                        dialog.setData(dataBean);
                                        dialog.show();
                                    } else {
                                        showToast("下注功能敬请期待");
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    showToast("下注功能敬请期待");
                                }
                            }

                            @Override
                            public void onFailure(int statusCode,
                                                  Header[] headers, byte[] responseBody,
                                                  Throwable error) {
                                showToast("下注功能敬请期待");
                            }
                        });
            }
        }
    }

    @Override
    public void onNoDataClick() {
        initGuessData();
    }

    public void getVersion() {
        RequestParams params = new RequestParams();
        params.put("agent", GameApplication.getChannel(mActivity));
        postGuess("/version/detail", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String json = new String(responseBody);
                Log.e("json11111111111", json);
                VersionDetail vDetail = new Gson().fromJson(
                        json, new TypeToken<VersionDetail>() {
                        }.getType());
                VersionDetail.DataBean dataBean = vDetail == null ? null : vDetail.getData();
                if (dataBean == null) {
                    return;
                }
                // 已安装版本与远程版本不同就升级
                try {
                    String versionName = mActivity.getPackageManager().getPackageInfo(
                            mActivity.getPackageName(), 0).versionName;
                    // 版本判断
                    Log.e("onSuccess", "versionName" + versionName + "vDetail.getVersion()" +
                            "" + dataBean.getVersion_num());
                    if (dataBean.getVersion_num() != null && !dataBean.getVersion_num().equals(versionName)) {
                        if (dataBean.getVersion_address() != null && dataBean.getVersion_num()
                                != null && dataBean.getVersion_desc() != null) {
                            Intent intent = new Intent(mActivity,
                                    UpdataInstallService.class);
                            intent.putExtra("downUrl", dataBean.getVersion_address());
                            intent.putExtra("verCode", String.valueOf(dataBean.getVersion_num
                                    ()));
                            intent.putExtra("verContent", dataBean.getVersion_desc());
                            intent.putExtra("type", dataBean.getIs_stress());
                            mActivity.startService(intent);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {

            }
        });
    }

    private void getVelvetiaNum() {
        AskForData.getInstance(mActivity).requestWankrb(new WankrbCallback(mActivity) {
            @Override
            public void onGetWankrbSuccess(int wankrb) {
                if (wankrb >= 0) {
                    ((NewMainActivity) getActivity()).tvVelvetia.setVisibility(View.VISIBLE);
                    ((NewMainActivity) getActivity()).tvVelvetiaLeft.setVisibility(View
                            .VISIBLE);
                    ((NewMainActivity) getActivity()).tvVelvetia.setText(String.valueOf(wankrb));
                }
            }

            @Override
            public void onGetWankrbFailure(int code) {
                logOut();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                ((NewMainActivity) getActivity()).tvVelvetia.setVisibility(View.GONE);
                ((NewMainActivity) getActivity()).tvVelvetiaLeft.setVisibility(View.GONE);
                ((NewMainActivity) getActivity()).tvJf.setVisibility(View.GONE);
                ((NewMainActivity) getActivity()).tvJfLeft.setVisibility(View.GONE);
                logE("onFailure", "onFailure");
                showNoNetToast();
            }
        });
    }

    public void getWeb(String url) {
        Intent intent = new Intent(mActivity,
                GameRecommedWeb.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public void getMsgUnRead() {
        if (spUtil.isLogin()) {
            String url = "/yxt/api/user/" + spUtil.getUserInfo().getId() + "/message/unRead?sign="
                    + spUtil.getUserInfo().getSign();
            getByLiangLiangBase(url, null, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    String jsonStr = new String(responseBody);
                    Log.e("jsonStr", jsonStr);
                    try {
                        JSONObject jObject = new JSONObject(jsonStr);
                        if (jObject.getInt("code") == 1) {
                            if (jObject.getInt("messageNum") > 0) {
                                ((NewMainActivity) getActivity()).tvMsgUn.setVisibility(View.VISIBLE);
                                ((NewMainActivity) getActivity()).tvMsgUn.setText(String.valueOf
                                        (jObject.getInt("messageNum")));
                            } else {
                                ((NewMainActivity) getActivity()).tvMsgUn.setVisibility(View.GONE);
                            }
                        } else {
                            showToast("验证失败，请重新登录");
                            logOut();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    ((NewMainActivity) getActivity()).tvMsgUn.setVisibility(View.GONE);
                }
            });
        } else {
            ((NewMainActivity) getActivity()).tvMsgUn.setVisibility(View.GONE);
        }
    }

    private void logOut() {
        if (spUtil.isLogin()) {
            showToast("退出登录");
            spUtil.setUserInfo(spUtil.sp.edit(), null);
            ((NewMainActivity) getActivity()).userName.setText("未登录");
            ((NewMainActivity) getActivity()).pic.setImageResource(R.drawable.img_head_default);
        } else {
            showToast("请先登录");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (((NewMainActivity) getActivity()).pic != null && ((NewMainActivity) getActivity()).userName != null) {
            GameApplication.loadImage(getActivity(), spUtil.getUserInfo().getHeadImg(), ((NewMainActivity) getActivity()).pic, R.drawable.img_head_default);
            ((NewMainActivity) getActivity()).userName.setText(spUtil.getUserInfo().getNickname());
        }
        if (spUtil.isLogin() && spUtil.getUserInfo().getUserType() == 0) {
            getMsgUnRead();
            getVelvetiaNum();
        } else {
            ((NewMainActivity) getActivity()).tvVelvetia.setVisibility(View.GONE);
            ((NewMainActivity) getActivity()).tvVelvetiaLeft.setVisibility(View.GONE);
            ((NewMainActivity) getActivity()).userName.setText("未登录");
            ((NewMainActivity) getActivity()).tvMsgUn.setVisibility(View.GONE);
            ((NewMainActivity) getActivity()).tvJf.setVisibility(View.GONE);
            ((NewMainActivity) getActivity()).tvJfLeft.setVisibility(View.GONE);
        }
        getVersion();
    }

    @Override
    public void onMainItemClick(HomeResultBean.MainGame game) {
        postDetail(game, false);
    }

    @Override
    public void onDownLoadClick(int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (noPhoneDialog != null && noPhoneDialog.isShowing()) {
            noPhoneDialog.dismiss();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }
}
