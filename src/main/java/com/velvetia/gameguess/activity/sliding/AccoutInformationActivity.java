/*
 * Shows the signed-in user's account records in one ListView that switches between four tabs. The
 * type field holds the selected tab. onClick sets type, marks the tab's text as selected, shows
 * the red marker under it, then calls that tab's loader. Each loader puts a placeholder on
 * acc_view and sends a request with the user id and sign from spUtil. When the reply arrives, the
 * callback ignores it if type has changed since the request. Otherwise it parses the reply with
 * Gson, fills that tab's list and sets the matching adapter on the ListView. Tabs 3 and 4 share
 * one backing list.
 */
package com.velvetia.gameguess.activity.sliding;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.adapter.AccontGuessAdapter;
import com.velvetia.gameguess.adapter.AccontJavaBeanAdapter;
import com.velvetia.gameguess.adapter.AccoutInformationAdapter;
import com.velvetia.gameguess.adapter.ChangeAdapter;
import com.velvetia.gameguess.mode.AccontJavaBean;
import com.velvetia.gameguess.mode.AccoutInformationChongZhiBean;
import com.velvetia.gameguess.mode.ChangeBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 账户明细
 */
public class AccoutInformationActivity extends VelvetiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView mChongzhiAccout;
    private TextView mChangeAccoutInfor;
    private TextView mPayGiftAccoutInfor;
    private TextView mGuessAccoutInfor;
    private View mAccoutViewLineRedOne;
    private View mAccoutViewLineRedTwo;
    private View mAccoutViewLineRedThree;
    private View mAccoutViewLineRedFour;
    private View mAccoutInforLine;
    private ListView mAccoutInformationLv;
    private LinearLayout mActivityAccoutInformation;
    /**
     * Adapter for tab 3; it is built on accoutDatas, the same list that guessAdapter uses.
     */
    private AccoutInformationAdapter accoutInformationAdapter;
    private AccontGuessAdapter guessAdapter;
    /**
     * Rows for tabs 3 and 4. Whichever of those tabs loads last owns the contents.
     */
    private List<AccoutInformationChongZhiBean.DataBean> accoutDatas;
    // 账户的数据
    private List<AccontJavaBean.OrderRecordBean> accontJavaBean;
    /**
     * Adapter for tab 1, bound to accontJavaBean.
     */
    private AccontJavaBeanAdapter accontJavaBeanAdapter;
    //兑换的数据
    private List<ChangeBean.OrderRecordBean> changeBean;
    /**
     * Adapter for tab 2, bound to changeBean.
     */
    private ChangeAdapter cAdapter;
    private int uid = 29001;
    private int equipment = 2;
    /**
     * Selected tab, 1 to 4. The loaders for tabs 3 and 4 also send this value as the "type" query
     * parameter, so it must be set before those loaders are called.
     */
    private int type = 1;
    /**
     * Sent as is_from on the two /details/index requests.
     */
    private int is_from = 2;
    /**
     * Page sent to the mall requests. The success handlers clear their list only when this is 1.
     */
    private int page = 1;
    /**
     * Container passed to every showNoDataView and hideNoDataView call, so the placeholder covers
     * the list area.
     */
    private LinearLayout acc_view;

    /**
     * Looks up the views and puts the tabs in their initial state. Tab 1 is selected with only the
     * first red marker visible, which matches the default type of 1.
     */
    @Override
    public void initView() {
        mChongzhiAccout = (TextView) findViewById(R.id.chongzhi_accout);
        mChangeAccoutInfor = (TextView) findViewById(R.id.change_accout_infor);
        mPayGiftAccoutInfor = (TextView) findViewById(R.id.pay_gift_accout_infor);
        mGuessAccoutInfor = (TextView) findViewById(R.id.guess_accout_infor);
        mAccoutViewLineRedOne = findViewById(R.id.accout_view_line_red_one);
        mAccoutViewLineRedTwo = findViewById(R.id.accout_view_line_red_two);
        mAccoutViewLineRedThree = findViewById(R.id.accout_view_line_red_three);
        mAccoutViewLineRedFour = findViewById(R.id.accout_view_line_red_four);
        mAccoutInforLine = findViewById(R.id.accout_infor_line);
        mAccoutInformationLv = (ListView) findViewById(R.id.accout_information_lv);
        mActivityAccoutInformation = (LinearLayout) findViewById(R.id.activity_accout_information);
        acc_view = (LinearLayout) findViewById(R.id.accout_content_view);
        mChongzhiAccout.setSelected(true);
        mChangeAccoutInfor.setSelected(false);
        mPayGiftAccoutInfor.setSelected(false);
        mGuessAccoutInfor.setSelected(false);
        mAccoutViewLineRedOne.setVisibility(View.VISIBLE);
        mAccoutViewLineRedTwo.setVisibility(View.INVISIBLE);
        mAccoutViewLineRedThree.setVisibility(View.INVISIBLE);
        mAccoutViewLineRedFour.setVisibility(View.INVISIBLE);



    }

    /**
     * Routes every tab label, marker and root view click to onClick. Only the four label ids
     * change anything there; the other ids fall to the default branch.
     */
    @Override
    public void setListener() {
        mChongzhiAccout.setOnClickListener(this);
        mActivityAccoutInformation.setOnClickListener(this);
        mAccoutInformationLv.setOnItemClickListener(this);
        mAccoutInforLine.setOnClickListener(this);
        mAccoutViewLineRedFour.setOnClickListener(this);
        mAccoutViewLineRedThree.setOnClickListener(this);
        mAccoutViewLineRedTwo.setOnClickListener(this);
        mChangeAccoutInfor.setOnClickListener(this);
        mGuessAccoutInfor.setOnClickListener(this);
        mPayGiftAccoutInfor.setOnClickListener(this);
        mAccoutViewLineRedOne.setOnClickListener(this);
    }

    /**
     * Creates the three lists and four adapters before the first request, so the callbacks always
     * have a list to clear or append to. Then it loads tab 1 to match the initial selection.
     */
    @Override
    public void initData() {
        accoutDatas = new ArrayList<AccoutInformationChongZhiBean.DataBean>();
        changeBean = new ArrayList<ChangeBean.OrderRecordBean>();
        accontJavaBean = new ArrayList<>();
        accontJavaBeanAdapter = new AccontJavaBeanAdapter(mContext, spUtil, accontJavaBean);
        accoutInformationAdapter = new AccoutInformationAdapter(mContext, spUtil, accoutDatas);
        cAdapter = new ChangeAdapter(mContext, spUtil, changeBean);
        // guessAdapter wraps the same accoutDatas list as accoutInformationAdapter. When tab 4
        // loads after tab 3, it replaces the rows tab 3 showed.
        guessAdapter = new AccontGuessAdapter(mContext, spUtil, accoutDatas);
        // 账户兑换
        getAccoutData();
    }

    /**
     * Retries the current tab when the placeholder is tapped. The base handling runs first, then
     * type picks the loader: 1 gives getAccoutData and 4 gives getGuess, for example.
     */
    @Override
    public void onNoDataClick() {
        super.onNoDataClick();
        if (type == 1) {
            getAccoutData();
            accontJavaBean.clear();

        } else if (type == 2) {
            getChangeData();
            accontJavaBean.clear();

        } else if (type == 3) {
            getPayGiftData();
            accontJavaBean.clear();

        } else if (type == 4) {
            getGuess();
            accontJavaBean.clear();

        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_accout_information;
    }

    @Override
    public String setTitle() {
        return "账户详情";
    }

    /**
     * Each branch sets type first, then starts the request, then updates the labels and markers.
     * Setting type first makes any reply still pending for the old tab fail its type check and be
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 充值兑换消耗
            case R.id.chongzhi_accout:
                // Must precede getAccoutData so its reply passes the type == 1 check.
                type = 1;
                getAccoutData();
                accontJavaBean.clear();
                mChongzhiAccout.setSelected(true);
                mChangeAccoutInfor.setSelected(false);
                mPayGiftAccoutInfor.setSelected(false);
                mGuessAccoutInfor.setSelected(false);
                //选中的每个小红点
                mAccoutViewLineRedOne.setVisibility(View.VISIBLE);
                mAccoutViewLineRedTwo.setVisibility(View.INVISIBLE);
                mAccoutViewLineRedThree.setVisibility(View.INVISIBLE);
                mAccoutViewLineRedFour.setVisibility(View.INVISIBLE);
                break;
            // 兑换
            case R.id.change_accout_infor:
                type = 2;
                getChangeData();
                accontJavaBean.clear();
                mChongzhiAccout.setSelected(false);
                mChangeAccoutInfor.setSelected(true);
                mPayGiftAccoutInfor.setSelected(false);
                mGuessAccoutInfor.setSelected(false);
                mAccoutViewLineRedOne.setVisibility(View.INVISIBLE);
                mAccoutViewLineRedTwo.setVisibility(View.VISIBLE);
                mAccoutViewLineRedThree.setVisibility(View.INVISIBLE);
                mAccoutViewLineRedFour.setVisibility(View.INVISIBLE);
                break;
            // 发礼金
            case R.id.pay_gift_accout_infor:
                // Set before getPayGiftData because that request's URL embeds type, so the server
                // receives type=3.
                type = 3;
                getPayGiftData();
                accontJavaBean.clear();
                mChongzhiAccout.setSelected(false);
                mChangeAccoutInfor.setSelected(false);
                mPayGiftAccoutInfor.setSelected(true);
                mGuessAccoutInfor.setSelected(false);
                mAccoutViewLineRedOne.setVisibility(View.INVISIBLE);
                mAccoutViewLineRedTwo.setVisibility(View.INVISIBLE);
                mAccoutViewLineRedThree.setVisibility(View.VISIBLE);
                mAccoutViewLineRedFour.setVisibility(View.INVISIBLE);
                break;
            // 竞猜
            case R.id.guess_accout_infor:
                // Set before getGuess because that request's URL embeds type, so the server
                // receives type=4.
                type = 4;
                getGuess();
                accontJavaBean.clear();
                mChongzhiAccout.setSelected(false);
                mChangeAccoutInfor.setSelected(false);
                mPayGiftAccoutInfor.setSelected(false);
                mGuessAccoutInfor.setSelected(true);
                mAccoutViewLineRedOne.setVisibility(View.INVISIBLE);
                mAccoutViewLineRedTwo.setVisibility(View.INVISIBLE);
                mAccoutViewLineRedThree.setVisibility(View.INVISIBLE);
                mAccoutViewLineRedFour.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    //account
    public void getAccoutData() {
        // Puts the loading placeholder (code 7, true) over the list. A later hideNoDataView or
        // showNoDataView call with code 1 or 5 replaces it. The request asks the mall record
        // endpoint for record kind 3.
        showNoDataView(acc_view, 7, true);
        getByMallBase("/mall/java/orderRecord/" + 3 + "?userId=" + spUtil.getUserInfo().getId() + "&sign=" + spUtil.getUserInfo().getSign() + "&page=" + page, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                Log.e("str账户详情", str);
                // Guards against stale replies. If the user switched tabs while this request was
                // in flight, the reply is dropped so it cannot put tab 1 rows under another tab.
                if (type != 1) {
                    return;
                }
                Gson gson = new Gson();
                AccontJavaBean aDatas = gson.fromJson(str, new TypeToken<AccontJavaBean>() {
                }.getType());
                // Code 1 is handled as success, and an empty or null record list still ends in the
                // placeholder. Code 2 sends the user to LoginActivity. Any other code just shows
                // the placeholder.
                if (aDatas.getCode() == 1) {
                    if (aDatas.getOrderRecord() != null && aDatas.getOrderRecord().size() > 0) {
                        // With page 1 the old rows are dropped, so a reload replaces the list
                        // instead of adding duplicates.
                        if (page == 1) {
                            accontJavaBean.clear();
                        }
                        hideNoDataView(acc_view);
                        accontJavaBean.addAll(aDatas.getOrderRecord());
                        accontJavaBeanAdapter.setDatas(accontJavaBean);
                        // Setting the adapter again is what switches the shared ListView back to
                        // tab 1's layout after another tab was shown.
                        mAccoutInformationLv.setAdapter(accontJavaBeanAdapter);
                    } else {
                        showNoDataView(acc_view, 1, false);
                    }
                } else if (aDatas.getCode() == 2) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    showToast("账户验证未通过");
                    showNoDataView(acc_view, 1, false);
                } else {
                    showNoDataView(acc_view, 1, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("网络异常");
                showNoDataView(acc_view, 5, false);
                hideLoading();
            }
        });
    }

    //兑换
    public void getChangeData() {
        showNoDataView(acc_view, 7, true);
        // Same flow as getAccoutData, but it asks the mall record endpoint for record kind 2 and
        // fills changeBean.
        getByMallBase("/mall/java/orderRecord/" + 2 + "?sign=" + spUtil.getUserInfo().getSign() + "&userId=" + spUtil.getUserInfo().getId() + "&page=" + page, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                Log.e("str兑换--", str);
                // Drops the reply if the tab is no longer 2.
                if (type != 2) {
                    return;
                }
                Gson gson = new Gson();
                ChangeBean cDatas = gson.fromJson(str, new TypeToken<ChangeBean>() {
                }.getType());
                if (cDatas.getCode() == 1) {
                    if (cDatas.getOrderRecord() != null && cDatas.getOrderRecord().size() > 0) {
                        if (page == 1) {
                            changeBean.clear();
                        }
                        hideNoDataView(acc_view);
                        changeBean.addAll(cDatas.getOrderRecord());
                        cAdapter.setDatas(changeBean);
                        mAccoutInformationLv.setAdapter(cAdapter);
                    } else {
                        showNoDataView(acc_view, 1, false);
                    }
                } else if (cDatas.getCode() == 2) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    showToast("账户验证未通过");
                    showNoDataView(acc_view, 1, false);
                } else {
                    // Unlike tab 1, other codes here show the server's msg as a toast.
                    showToast(cDatas.getMsg());
                    showNoDataView(acc_view, 1, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("网络异常");
                showNoDataView(acc_view, 5, false);
                hideLoading();
            }
        });
    }

    //派奖
    public void getPayGiftData() {
        showNoDataView(acc_view, 7, true);
        // Calls /details/index with the current type, which is 3 when called from onClick. The
        // reply uses a different code scheme: 0 means success and 3001 sends the user to
        // LoginActivity.
        postGuess("/details/index?uid=" + spUtil.getUserInfo().getId() + "&sign=" + spUtil.getUserInfo().getSign() + "&is_from=" + is_from + "&type=" + type, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                Log.e("str-派奖的数据", str);
                if (type != 3) {
                    return;
                }
                Gson gson = new Gson();
                AccoutInformationChongZhiBean accDatas = gson.fromJson(str, new TypeToken<AccoutInformationChongZhiBean>() {
                }.getType());
                if (accDatas.getCode() == 0) {
                    if (accDatas.getData() != null && accDatas.getData().size() > 0) {
                        // Clearing the shared accoutDatas list here also removes any tab 4 rows
                        // left in it.
                        if (page == 1) {
                            accoutDatas.clear();
                        }
                        accoutDatas.addAll(accDatas.getData());
                        mAccoutInformationLv.setAdapter(accoutInformationAdapter);
                        accoutInformationAdapter.setDatas(accoutDatas);
                        hideNoDataView(acc_view);
                    } else {
                        showNoDataView(acc_view, 1, false);
                    }

                } else if (accDatas.getCode() == 3001) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    showNoDataView(acc_view, 1, false);
                } else {
                    showToast(accDatas.getMsg());
                    showNoDataView(acc_view, 1, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("网络异常");
                showNoDataView(acc_view, 5, false);
                hideLoading();
            }
        });
    }

    //竞猜
    public void getGuess() {
        showNoDataView(acc_view, 7, true);
        // Same endpoint and code scheme as getPayGiftData, but type is 4 here and guessAdapter
        // shows the shared list.
        postGuess("/details/index?uid=" + spUtil.getUserInfo().getId() + "&is_from=" + is_from + "&type=" + type + "&sign=" + spUtil.getUserInfo().getSign(), null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                Log.e("str--竞猜的数据", str);
                // Drops the reply if the tab is no longer 4, so it cannot overwrite rows for tab
                // 3.
                if (type != 4) {
                    return;
                }
                Gson gson = new Gson();
                AccoutInformationChongZhiBean accDatas = gson.fromJson(str, new TypeToken<AccoutInformationChongZhiBean>() {
                }.getType());
                if (accDatas.getCode() == 0) {
                    if (accDatas.getData() != null && accDatas.getData().size() > 0) {
                        if (page == 1) {
                            accoutDatas.clear();
                        }
                        accoutDatas.addAll(accDatas.getData());
                        guessAdapter.setDatas(accoutDatas);
                        mAccoutInformationLv.setAdapter(guessAdapter);
                        hideNoDataView(acc_view);
                    } else {
                        showNoDataView(acc_view, 1, false);
                    }

                } else if (accDatas.getCode() == 3001) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    showNoDataView(acc_view, 1, false);
                } else {
                    showToast(accDatas.getMsg());
                    showNoDataView(acc_view, 1, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("网络异常");
                showNoDataView(acc_view, 5, false);
                hideLoading();
            }
        });

    }


}
