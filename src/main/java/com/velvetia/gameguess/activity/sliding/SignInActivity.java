/*
 * Shows a month's daily sign-in calendar as a pager of week pages, plus cumulative and
 * full-attendance reward rows, all backed by HTTP endpoints. On load it fetches a home summary,
 * computes the current week-of-month and weekday, jumps the pager to that week, and fills in the
 * sign-in state, running count and reward rows. Other weeks fill lazily when selected: earlier
 * weeks come from the server, and later weeks get locally built, unsigned dates. Pressing sign-in
 * opens a dialog of reward choices, and claiming one marks today as signed. getWeekAndDay must run
 * before any page index is derived, and each page's tag records whether it has already been
 * filled.
 */
package com.velvetia.gameguess.activity.sliding;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.adapter.SignInViewsAdapter;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.EasyBean;
import com.velvetia.gameguess.mode.SignInBean;
import com.velvetia.gameguess.mode.SignInClocksBean;
import com.velvetia.gameguess.mode.SignInReward;
import com.velvetia.gameguess.view.SignInDialog;
import com.velvetia.gameguess.view.SignInView.SignInView;
import com.syvolio.android.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * Receives its own clicks and pager page changes. The reward buttons and dialog callbacks all go
 * through getAward.
 */
public class SignInActivity extends VelvetiaBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final String TAG = "SignInActivity";
    private ViewPager mSignInViewHolder;
    /**
     * Six week pages, enough for a month that spans six calendar weeks. A page's tag is 0 until it
     * has been filled with dates and 1 afterwards, which stops onPageSelected from loading it
     * twice.
     */
    private List<SignInView> mViews;
    private SignInViewsAdapter mViewsAdapter;

    private ScrollView hasDataView;

    private Button mSignInBtn;

    private TextView mSignInDay;

    private Button mGetCardBtn;

    private LinearLayout sevenDayReward;

    private TextView sevenDayRewardDayText;

    private TextView sevenDayRewardText;

    private Button sevenDayRewardBtn;

    private LinearLayout fifteenDayReward;

    private TextView fifteenDayRewardDayText;

    private TextView fifteenDayRewardText;

    private Button fifteenDayRewardBtn;

    private LinearLayout twentyfiveDayReward;

    private TextView twentyfiveDayRewardDayText;

    private TextView twentyfiveDayRewardText;

    private Button twentyfiveDayRewardBtn;

    private TextView mAllSignReward;

    private Button mAllSignRewardBtn;

    /**
     * One-based week of the month. Page index currentWeek - 1 is the current week.
     */
    private int currentWeek = 1;

    /**
     * Weekday in Monday-first form: 1 is Monday and 7 is Sunday, as computed by getWeekAndDay.
     */
    private int currentDay = 1;

    /**
     * When true, the next onPageSelected call is skipped, because it comes from the programmatic
     * jump to the current week rather than from the user.
     */
    private boolean isFirst = true;

    /**
     * Kept while the dialog is open so repeated sign-in taps reuse it. It is reset to null on
     * cancel so the next tap rebuilds it.
     */
    private SignInDialog mSignInDialog;

    @Override
    public void initView() {
        mSignInViewHolder = (ViewPager) $(R.id.sign_in_sign_in_view_holder);
        mViews = new ArrayList<>();
        // Every page starts with tag 0 (unfilled). initSignPager, getPagerResult or onPageSelected
        // later sets it to 1.
        for (int i = 0; i < 6; i++) {
            SignInView view = new SignInView(this);
            mViews.add(view);
            view.setTag(0);
        }
        mViewsAdapter = new SignInViewsAdapter(mViews);
        mSignInViewHolder.setAdapter(mViewsAdapter);
        mSignInViewHolder.addOnPageChangeListener(this);
        mSignInBtn = (Button) $(R.id.sign_in);
        mSignInDay = (TextView) $(R.id.sign_in_day);
        mGetCardBtn = (Button) $(R.id.sign_in_get_card);
        sevenDayReward = (LinearLayout) $(R.id.sign_in_reward_one);
        sevenDayRewardText = (TextView) sevenDayReward.findViewById(R.id.item_sign_in_reward);
        sevenDayRewardDayText = (TextView) sevenDayReward.findViewById(R.id.item_sign_in_reward_day);
        sevenDayRewardBtn = (Button) sevenDayReward.findViewById(R.id.item_sign_in_get);
        // Placeholder tags. initSignInReward replaces them with the server's reward ids, and
        // onClick sends those ids as riId.
        sevenDayRewardBtn.setTag(7);
        fifteenDayReward = (LinearLayout) $(R.id.sign_in_reward_two);
        fifteenDayRewardText = (TextView) fifteenDayReward.findViewById(R.id.item_sign_in_reward);
        fifteenDayRewardDayText = (TextView) fifteenDayReward.findViewById(R.id.item_sign_in_reward_day);
        fifteenDayRewardBtn = (Button) fifteenDayReward.findViewById(R.id.item_sign_in_get);
        fifteenDayRewardBtn.setTag(15);
        twentyfiveDayReward = (LinearLayout) $(R.id.sign_in_reward_three);
        twentyfiveDayRewardText = (TextView) twentyfiveDayReward.findViewById(R.id.item_sign_in_reward);
        twentyfiveDayRewardDayText = (TextView) twentyfiveDayReward.findViewById(R.id.item_sign_in_reward_day);
        twentyfiveDayRewardBtn = (Button) twentyfiveDayReward.findViewById(R.id.item_sign_in_get);
        twentyfiveDayRewardBtn.setTag(25);
        mAllSignReward = (TextView) $(R.id.sign_in_all_day_desc);
        mAllSignRewardBtn = (Button) $(R.id.sign_in_all_day_get);
        // noDataView is inherited. hideNoDataView and onNoDataClick switch between it and the
        // scroll view.
        noDataView = $(R.id.noData);
        hasDataView = (ScrollView) $(R.id.hasData);
    }

    @Override
    public void setListener() {
        mSignInBtn.setOnClickListener(this);
        mGetCardBtn.setOnClickListener(this);
        sevenDayRewardBtn.setOnClickListener(this);
        fifteenDayRewardBtn.setOnClickListener(this);
        twentyfiveDayRewardBtn.setOnClickListener(this);
        mAllSignRewardBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getInitResult();
    }

    /**
     * Loads the home summary and drives every first-render step. The page must be initialized
     * first, because initCurrentSignIn and the reward rows rely on currentWeek and currentDay set
     * there.
     */
    private void getInitResult() {
        showLoading();
        RequestParams params = new RequestParams();
        params.add("userId", String.valueOf(spUtil.getUserInfo().getId()));
        params.add("sign", spUtil.getUserInfo().getSign());
        getByMallBase("/yxt/api/clock/home", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                final SignInBean bean = new Gson().fromJson(json, SignInBean.class);
                // A code of 1 means success. Any other code shows the network-error toast and
                // leaves the no-data view in place.
                if (bean.getCode() == 1) {
                    hideNoDataView(hasDataView);
                    initSignPager(bean.getClocks());
                    initCurrentSignIn(bean.isCurrentClock());
                    initSignDay(bean.getClockCount());
                    initSignInReward(bean.getClockPart());//七日十五日二十五日领取
                    initAllSign(bean.getClockAll());//全勤奖励
                } else {
                    showToast("网络异常");
                }
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("网络异常");
            }
        });
    }

    /**
     * page counts weeks back from the current week, so page 1 is the current week and page 2 is
     * the week before, because onPageSelected passes currentWeek - position.
     */
    private void getPagerResult(final int page) {
        showLoading();
        RequestParams params = new RequestParams();
        params.add("userId", String.valueOf(spUtil.getUserInfo().getId()));
        params.add("sign", spUtil.getUserInfo().getSign());
        params.add("page", String.valueOf(page));
        getByMallBase("/yxt/api/clock", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                final SignInClocksBean bean = new Gson().fromJson(json, SignInClocksBean.class);
                if (bean.getCode() == 1) {
                    if (bean.getClocks() != null) {
                        // currentWeek - page gives back the selected position. For example,
                        // currentWeek 3 and page 2 give index 1. Past weeks pass 8 as the day,
                        // where the current week passes currentDay.
                        mViews.get(currentWeek - page).addBottomDate(bean.getClocks(), 8);
                    } else {
                        // A null clock list is replaced by seven unsigned dates for that earlier
                        // week, so the page still shows a full row.
                        mViews.get(currentWeek - page).addBottomDate(checkBeforeDate(bean.getClocks(), page), 8);
                    }
                    // Marks the page as filled only after a successful response, so a failed load
                    // is retried on the next visit.
                    mViews.get(currentWeek - page).setTag(1);
                } else {
                    showToast("网络异常");
                }
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("网络异常");
            }
        });
    }

    /**
     * Signing in is not a direct call. This request fetches today's reward choices, and the
     * sign-in completes only when the dialog's choice is claimed through getAward.
     */
    private void getSignInReward() {
        showLoading();
        RequestParams params = new RequestParams();
        params.add("userId", String.valueOf(spUtil.getUserInfo().getId()));
        params.add("sign", spUtil.getUserInfo().getSign());
        getByMallBase("/yxt/api/clock/everyDay", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                final SignInReward bean = new Gson().fromJson(json, SignInReward.class);
                if (bean.getCode() == 1) {
                    initSignInDialog(bean.getWins());
                } else {
                    showToast("网络异常");
                }
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("网络异常");
            }
        });
    }

    /**
     * Claims the reward with the given id. The listener runs only when the server returns code 1,
     * so a UI change never happens on failure.
     */
    private void getAward(int id, final OnSuccess listener) {
        showLoading();
        RequestParams params = new RequestParams();
        params.add("userId", String.valueOf(spUtil.getUserInfo().getId()));
        params.add("sign", spUtil.getUserInfo().getSign());
        params.add("riId", String.valueOf(id));
        getByMallBase("/yxt/api/clock/receive", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                final EasyBean bean = new Gson().fromJson(json, EasyBean.class);
                if (bean.getCode() == 1) {
                    listener.onSuccess();
                } else {
                    showToast("网络异常");
                }
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("网络异常");
            }
        });
    }

    /**
     * isFirst is set only when setCurrentItem will actually move the pager. If the pager is
     * already on that item, no selection event fires, and a leftover flag would swallow the user's
     * first real swipe.
     */
    private void initSignPager(List<SignInBean.ClocksBean> clocks) {
        getWeekAndDay();
        isFirst = mSignInViewHolder.getCurrentItem() != currentWeek - 1;
        mSignInViewHolder.setCurrentItem(currentWeek - 1);
        if (clocks != null) {
            mViews.get(currentWeek - 1).addBottomDate(clocks, currentDay);
        } else {
            // Without server data, the current week is shown as seven unsigned dates.
            mViews.get(currentWeek - 1).addBottomDate(checkDate(clocks), currentDay);
        }
        mViews.get(currentWeek - 1).setTag(1);
    }

    /**
     * Only a true value changes the UI: it highlights today's step and disables the sign-in button
     * with the greyed "already signed" style. False leaves the button active.
     */
    private void initCurrentSignIn(boolean currentClock) {
        if (currentClock) {
            mViews.get(currentWeek - 1).setStep(currentDay);
            mSignInBtn.setBackgroundResource(R.drawable.bg_gray_border);
            mSignInBtn.setText("已经签到");
            mSignInBtn.setTextColor(Color.parseColor("#999999"));
            mSignInBtn.setClickable(false);
        }
    }

    /**
     * Sorts in place, oldest first, by clockTime parsed as yyyy-MM-dd.
     */
    private void sortDate(List<SignInBean.ClocksBean> clocks) {
        Collections.sort(clocks, new Comparator<SignInBean.ClocksBean>() {
            @Override
            public int compare(SignInBean.ClocksBean lhs, SignInBean.ClocksBean rhs) {
                Date date1 = DateUtil.parse(lhs.getClockTime(), "yyyy-MM-dd");
                Date date2 = DateUtil.parse(rhs.getClockTime(), "yyyy-MM-dd");
                return date1.after(date2) ? 1 : -1;
            }
        });
    }

    /**
     * Builds seven unsigned entries from the week's Monday through six days later. The clocks
     * argument is not read.
     */
    private List<SignInBean.ClocksBean> checkDate(List<SignInBean.ClocksBean> clocks) {
        List<SignInBean.ClocksBean> clocks1 = new ArrayList<>();
        Date monday;
        // On Sunday (day 7), the Monday is looked up from the day before, which matches
        // getWeekAndDay counting Sunday as the last day of the previous week.
        if (currentDay == 7) {
            Date satuday = getDateBeforeOrAfter(DateUtil.getNowDate(), -1);
            monday = DateUtil.getMondayByDate(satuday);
        } else {
            monday = DateUtil.getCurrentWeekFirst();
        }

        for (int i = 0; i < 7; i++) {
            SignInBean.ClocksBean bean = new SignInBean.ClocksBean();
            bean.setClockTime(DateUtil.format(getDateBeforeOrAfter(monday, i), "yyyy-MM-dd"));
            bean.setIsClock(false);
            clocks1.add(bean);
        }
        return clocks1;
    }

    /**
     * Finds a date inside the target week by shifting today back (page - 1) * 7 days. For example,
     * page 3 shifts back 14 days, two weeks before the current week. Then it builds that week's
     * seven unsigned entries.
     */
    private List<SignInBean.ClocksBean> checkBeforeDate(List<SignInBean.ClocksBean> clocks, int page) {
        Date dateBefore = getDateBeforeOrAfter(DateUtil.getNowDate(), (1 - page) * 7);
        Date monday;
        if (currentDay == 7) {
            Date satuday = getDateBeforeOrAfter(dateBefore, -1);
            monday = DateUtil.getMondayByDate(satuday);
        } else {
            monday = DateUtil.getMondayByDate(dateBefore);
        }
        List<SignInBean.ClocksBean> clocks1 = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            SignInBean.ClocksBean bean = new SignInBean.ClocksBean();
            bean.setClockTime(DateUtil.format(getDateBeforeOrAfter(monday, i), "yyyy-MM-dd"));
            bean.setIsClock(false);
            clocks1.add(bean);
        }
        return clocks1;
    }

    /**
     * Shifts today forward page * 7 days. onPageSelected passes |currentWeek - position| + 1, so
     * the page right after the current week gets +7 days and the next one +14.
     */
    private List<SignInBean.ClocksBean> checkAfterDate(int page) {
        Date dateBefore = getDateBeforeOrAfter(DateUtil.getNowDate(), page * 7);
        Date monday;
        if (currentDay == 7) {
            Date satuday = getDateBeforeOrAfter(dateBefore, -1);
            monday = DateUtil.getMondayByDate(satuday);
        } else {
            monday = DateUtil.getMondayByDate(dateBefore);
        }
        List<SignInBean.ClocksBean> clocks = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            SignInBean.ClocksBean bean = new SignInBean.ClocksBean();
            bean.setClockTime(DateUtil.format(getDateBeforeOrAfter(monday, i), "yyyy-MM-dd"));
            bean.setIsClock(false);
            clocks.add(bean);
        }
        return clocks;
    }

    /**
     * Converts Calendar's Sunday-first weekday (Sunday 1 to Saturday 7) to Monday-first. For
     * example, Wednesday's 4 becomes 3. Sunday's 1 becomes 7 and its week number drops by one, so
     * Sunday joins the preceding Monday-to-Saturday days.
     */
    private void getWeekAndDay() {
        Calendar calendar = Calendar.getInstance();
        int week = calendar.get(Calendar.WEEK_OF_MONTH);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        if (day == 1) {
            day = 7;
            --week;
        } else {
            --day;
        }
        currentWeek = Math.max(week, 1); // a Sunday the 1st gave week 0
        currentDay = day;
        Log.e(TAG, "week:" + week + ";day:" + day);
    }

    private void initSignDay(int clockCount) {
        mSignInDay.setText("您已累计签到" + clockCount + "天");
    }

    /**
     * Needs at least three entries. Entries 0, 1 and 2 fill the three reward rows in order, and
     * any extra entries fall through the switch. With fewer than three entries, the rows stay as
     * inflated.
     */
    private void initSignInReward(List<SignInBean.ClockPartBean> clockPart) {
        if (clockPart.size() >= 3) {
            for (int i = 0; i < clockPart.size(); i++) {
                SignInBean.ClockPartBean clockPartBean = clockPart.get(i);
                switch (i) {
                    case 0:
                        sevenDayRewardDayText.setText("累计签到" + clockPartBean.getDays() + "天");
                        sevenDayRewardText.setText(clockPartBean.getClockRewards().get(0).getContent());
                        // receiveStatus 1 shows the row as already claimed, and 0 greys it out and
                        // disables it. Any other value leaves the button clickable so it can be
                        // claimed.
                        if (clockPartBean.getReceiveStatus() == 1) {
                            sevenDayGot();
                        } else if (clockPartBean.getReceiveStatus() == 0) {
                            sevenDayRewardBtn.setBackgroundResource(R.drawable.bg_gray_button);
                            sevenDayRewardBtn.setClickable(false);
                        }
                        // The server id replaces the placeholder tag and is what onClick sends to
                        // getAward.
                        sevenDayRewardBtn.setTag(clockPartBean.getId());
                        break;
                    case 1:
                        fifteenDayRewardDayText.setText("累计签到" + clockPartBean.getDays() + "天");
                        fifteenDayRewardText.setText(clockPartBean.getClockRewards().get(0).getContent());
                        if (clockPartBean.getReceiveStatus() == 1) {
                            fifteenDayGot();
                        } else if (clockPartBean.getReceiveStatus() == 0) {
                            fifteenDayRewardBtn.setBackgroundResource(R.drawable.bg_gray_button);
                            fifteenDayRewardBtn.setClickable(false);
                        }
                        fifteenDayRewardBtn.setTag(clockPartBean.getId());
                        break;
                    case 2:
                        twentyfiveDayRewardDayText.setText("累计签到" + clockPartBean.getDays() + "天");
                        twentyfiveDayRewardText.setText(clockPartBean.getClockRewards().get(0).getContent());
                        if (clockPartBean.getReceiveStatus() == 1) {
                            twentyDayGot();
                        } else if (clockPartBean.getReceiveStatus() == 0) {
                            twentyfiveDayRewardBtn.setBackgroundResource(R.drawable.bg_gray_button);
                            twentyfiveDayRewardBtn.setClickable(false);
                        }
                        twentyfiveDayRewardBtn.setTag(clockPartBean.getId());
                        break;
                }
            }
        }
    }

    /**
     * Uses only the first entry. Its reward contents are joined with "+": a trailing "+" is
     * appended after each item and the last one is removed, so ["A","B"] becomes "A+B+" and then
     * "A+B".
     */
    private void initAllSign(List<SignInBean.ClockAllBean> clockAll) {
        if (clockAll.size() > 0) {
            SignInBean.ClockAllBean bean = clockAll.get(0);
            List<SignInBean.ClockAllBean.ClockRewardsBean> clockRewards = bean.getClockRewards();
            StringBuffer desc = new StringBuffer();
            for (SignInBean.ClockAllBean.ClockRewardsBean clockReward : clockRewards) {
                desc.append(clockReward.getContent() + "+");
            }
            desc.deleteCharAt(desc.length() - 1);
            mAllSignReward.setText(desc);
            if (bean.getReceiveStatus() == 1) {
                allSignGot();
            } else if (bean.getReceiveStatus() == 0) {
                mAllSignRewardBtn.setBackgroundResource(R.drawable.bg_gray_button);
                mAllSignRewardBtn.setClickable(false);
            }
            // Once this tag is set, the full-attendance button can claim. Until then onClick
            // ignores it because the tag is null.
            mAllSignRewardBtn.setTag(bean.getId());
        }
    }

    /**
     * Each of the four ...Got methods switches one reward button to the claimed style. They run
     * both on initial load (status 1) and after a successful claim.
     */
    private void allSignGot() {
        mAllSignRewardBtn.setBackgroundResource(R.drawable.bg_gray_border);
        mAllSignRewardBtn.setText("已领");
        mAllSignRewardBtn.setTextColor(Color.parseColor("#999999"));
        mAllSignRewardBtn.setClickable(false);
    }

    private void twentyDayGot() {
        twentyfiveDayRewardBtn.setBackgroundResource(R.drawable.bg_gray_border);
        twentyfiveDayRewardBtn.setText("已领");
        twentyfiveDayRewardBtn.setTextColor(Color.parseColor("#999999"));
        twentyfiveDayRewardBtn.setClickable(false);
    }

    private void fifteenDayGot() {
        fifteenDayRewardBtn.setBackgroundResource(R.drawable.bg_gray_border);
        fifteenDayRewardBtn.setText("已领");
        fifteenDayRewardBtn.setTextColor(Color.parseColor("#999999"));
        fifteenDayRewardBtn.setClickable(false);
    }

    private void sevenDayGot() {
        sevenDayRewardBtn.setBackgroundResource(R.drawable.bg_gray_border);
        sevenDayRewardBtn.setText("已领");
        sevenDayRewardBtn.setTextColor(Color.parseColor("#999999"));
        sevenDayRewardBtn.setClickable(false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sign_in;
    }

    @Override
    public String setTitle() {
        return this.getString(R.string.sign_in_title);
    }

    @Override
    public void onClick(View v) {
        // The three reward rows are inflated from the same item layout, so they share the id
        // item_sign_in_get and are told apart below by object identity.
        switch (v.getId()) {
            case R.id.sign_in:
                // Only requests the reward choices. The signed state changes later, in the dialog
                // callback.
                getSignInReward();
                break;
            case R.id.sign_in_get_card:
                Intent intent = new Intent(this, SignCardActivity.class);
                startActivity(intent);
                break;
            case R.id.sign_in_all_day_get:
                // The tag is set only after initAllSign has run with data, so a tap before the
                // summary arrives does nothing.
                if (v.getTag() == null) {
                    break;
                }
                getAward((Integer) v.getTag(), new OnSuccess() {
                    @Override
                    public void onSuccess() {
                        allSignGot();
                    }
                });
                break;
            case R.id.item_sign_in_get:
                // Maps the tapped button to 7, 15 or 25 by identity. Any other view with that id
                // maps to 0 and falls through. The tag cast assumes initSignInReward has replaced
                // the tag with the server id.
                switch (v == sevenDayRewardBtn ? 7 : v == fifteenDayRewardBtn ? 15 : v == twentyfiveDayRewardBtn ? 25 : 0) {
                    case 7:
                        getAward((Integer) v.getTag(), new OnSuccess() {
                            @Override
                            public void onSuccess() {
                                sevenDayGot();
                            }
                        });
                        break;
                    case 15:
                        getAward((Integer) v.getTag(), new OnSuccess() {
                            @Override
                            public void onSuccess() {
                                fifteenDayGot();
                            }
                        });
                        break;
                    case 25:
                        getAward((Integer) v.getTag(), new OnSuccess() {
                            @Override
                            public void onSuccess() {
                                twentyDayGot();
                            }
                        });
                        break;
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * page is how far the selected page lies before the current week. A positive value means an
     * earlier week, which is fetched from the server. Zero or below means the current week or
     * later, which is filled locally. Pages with tag 1 are left alone.
     */
    @Override
    public void onPageSelected(int position) {
        if (isFirst) {
            isFirst = false;
        } else {
            int page = currentWeek - position;
            if (page > 0 && (int) mViews.get(position).getTag() == 0) {
                getPagerResult(page);
            } else if ((int) mViews.get(position).getTag() == 0) {
                // For example, with currentWeek 2, position 3 gives page -1, which passes 2 and
                // shifts 14 days ahead. No request is made, so the tag is set at once.
                mViews.get(position).addBottomDate(checkAfterDate(Math.abs(page) + 1), 8);
                mViews.get(position).setTag(1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The dialog is built only when none exists, so a reused dialog keeps the wins it was first
     * built with and ignores the new list.
     */
    private void initSignInDialog(final List<SignInReward.WinsBean> wins) {
        if (mSignInDialog == null) {
            mSignInDialog = new SignInDialog(this, wins, new SignInDialog.OnCheckReward() {
                @Override
                public void onCheck(SignInReward.WinsBean bean) {
                    getAward(bean.getId(), new OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // After a successful claim, the pager returns to the current week
                            // before marking today. The global GameApplication.isSign flag records
                            // the sign-in for other screens.
                            mSignInViewHolder.setCurrentItem(currentWeek - 1);
                            initCurrentSignIn(true);
                            GameApplication.isSign = true;
                        }
                    });
                }
            });
        }
        if (!mSignInDialog.isShowing()) {
            mSignInDialog.show();
        }
        // The listener is re-attached on every call. Cancelling clears the field so the next
        // sign-in tap builds a fresh dialog with new choices.
        mSignInDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mSignInDialog = null;
            }
        });
    }

    /**
     * Offsets the current moment by iDate days. A negative value moves back.
     */
    public static Date getDateBeforeOrAfter(int iDate) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, iDate);
        return cal.getTime();
    }

    /**
     * Calendar.add rolls over month and year boundaries, so adding 1 to the last day of a month
     * gives the first of the next. The time of day from curDate is kept.
     */
    public static Date getDateBeforeOrAfter(Date curDate, int iDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(curDate);
        cal.add(Calendar.DAY_OF_MONTH, iDate);
        return cal.getTime();
    }

    @Override
    public void onNoDataClick() {
        super.onNoDataClick();
        getInitResult();
    }

    /**
     * Callback that getAward runs only after the server confirms a claim with code 1.
     */
    public interface OnSuccess {
        void onSuccess();
    }
}
