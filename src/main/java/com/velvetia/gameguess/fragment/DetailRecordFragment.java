/*
 * Loads one match's team analysis and shows two sections: recent results and head-to-head history
 * that can be switched between the two teams. onCreateView wires the views, creates one
 * RecordAdapter per section and calls postData, which posts the match id to "/battle/teamanalysis"
 * through the host GuessDetailActivity. On success the recent results are tallied into win, flat
 * and lose counts, and the history section is filled through changeHistoryTip. When both sections
 * are empty, or the request fails, the scroll view is replaced by a no-data text that reloads when
 * tapped. The two team tabs call changeHistoryTip through onClick, reading the historyBean kept
 * from the last response.
 */
package com.velvetia.gameguess.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.guess.GuessDetailActivity;
import com.velvetia.gameguess.adapter.RecordAdapter;
import com.velvetia.gameguess.mode.RecordHistoryBean;
import com.velvetia.gameguess.mode.RecordListBean;
import com.velvetia.gameguess.mode.RecordRecentBean;
import com.velvetia.gameguess.util.GuessCallback;
import com.velvetia.gameguess.view.AutoHeightListView;

import java.util.List;

import org.apache.http.Header;

/**
 * Acts as the click listener for the two history tabs.
 */
public class DetailRecordFragment extends BaseFragment implements View.OnClickListener{
    private TextView recordNodata;
    private ScrollView sc;
    private AutoHeightListView recentLv;
    private RecordAdapter recentAdapter;
    private RelativeLayout recentRl;
    private TextView recentWin;
    private TextView recentPing;
    private TextView recentLose;
    /**
     * recentBean and historyBean keep the last successful response; changeHistoryTip reads
     * historyBean when a tab is tapped later.
     */
    private List<RecordRecentBean> recentBean;
    private AutoHeightListView historyLv;
    private RecordAdapter historyAdapter;
    List<RecordRecentBean> teamOne;
    List<RecordRecentBean> teamTwo;
    private RecordHistoryBean historyBean;
    private RelativeLayout historyRl;
    private TextView historyWin;
    private TextView historyPing;
    private TextView historyLose;
    //历史交锋切换banner
    private TextView historyTipa;
    private TextView historyTipb;
    /**
     * Set in postData's success path; no-data is shown only when both are false.
     */
    private boolean recentHasData;
    private boolean historyHasData;
    private LinearLayout historyTipLl;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_guessdetail_vp_record,null);
        initView(v);
        // The recent list is labelled with team A's name; the history adapter starts with "" until
        // changeHistoryTip passes the selected tab's name to setRecentName.
        recentAdapter = new RecordAdapter(mActivity,spUtil,null,((GuessDetailActivity)mActivity).teama);
        historyAdapter = new RecordAdapter(mActivity,spUtil,null,"");
        recentLv.setAdapter(recentAdapter);
        historyLv.setAdapter(historyAdapter);
        postData();
        return v;
    }

    /**
     * Html.fromHtml(String) is deprecated on newer API levels, so the warning is suppressed here.
     */
    @SuppressWarnings("deprecation")
    private void initView(View v) {
        recentLv = (AutoHeightListView) v.findViewById(R.id.record_recent_lv);
        historyLv = (AutoHeightListView) v.findViewById(R.id.record_history_lva);
        sc = (ScrollView) v.findViewById(R.id.record_scrollview);
        recordNodata = (TextView) v.findViewById(R.id.record_nodata);
        // The <br> splits the message over two lines.
        recordNodata.setText(Html.fromHtml("没有赛事数据<br>请到推荐赛事中查看更多赛事信息"));
        // Tapping the no-data text retries the whole load.
        recordNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postData();
            }
        });
        recentRl = (RelativeLayout) v.findViewById(R.id.record_recent_rl);
        historyRl = (RelativeLayout) v.findViewById(R.id.record_history_rl);
        recentWin = (TextView) v.findViewById(R.id.record_recennt_win);
        recentPing = (TextView) v.findViewById(R.id.record_recennt_ping);
        recentLose = (TextView) v.findViewById(R.id.record_recennt_lose);
        historyWin = (TextView) v.findViewById(R.id.record_history_win);
        historyPing = (TextView) v.findViewById(R.id.record_history_ping);
        historyLose = (TextView) v.findViewById(R.id.record_history_lose);
        historyTipa = (TextView) v.findViewById(R.id.record_history_lefttip);
        historyTipb = (TextView) v.findViewById(R.id.record_history_righttip);
        historyTipa.setText(((GuessDetailActivity)mActivity).teama);
        historyTipb.setText(((GuessDetailActivity)mActivity).teamb);
        // Tab A starts selected before any data arrives; changeHistoryTip resets the selection
        // once history loads.
        historyTipa.setSelected(true);
        historyTipb.setSelected(false);
        historyTipa.setOnClickListener(this);
        historyTipb.setOnClickListener(this);
        historyTipLl = (LinearLayout) v.findViewById(R.id.history_tip_ll);
    }

    public void postData() {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("match_id", ((GuessDetailActivity) mActivity).id);
        ((GuessDetailActivity) mActivity).postGuess("/battle/teamanalysis", params, new GuessCallback() {
            @Override
            public void success(int statuesCode, String result) {
                hideLoading();
                logE("record", result);
                RecordListBean bean = new Gson().fromJson(result, new TypeToken<RecordListBean>() {
                }.getType());
                // A non-zero code hides the scroll view and shows no-data, with no toast.
                if (bean.getCode() == 0) {
                    recentBean = bean.getData().getRecent();
                    historyBean = bean.getData().getHistory_against();
                    if(recentBean != null && recentBean.size() > 0){
                        int recentWinCount = 0;
                        int recentFlatCount = 0;
                        int recentLoseCount = 0;
                        // Results 0, 1 and 3 feed the lose, flat and win counters; other values
                        // are skipped. For example [3, 3, 1, 0, 2] gives 2 wins, 1 flat and 1
                        // loss, and the 2 is ignored.
                        for (RecordRecentBean recordRecentBean : recentBean) {
                            switch (recordRecentBean.getResult()){
                                case 0:
                                    recentLoseCount++;
                                    break;
                                case 1:
                                    recentFlatCount++;
                                    break;
                                case 3:
                                    recentWinCount++;
                                    break;
                            }
                        }
                        // Concatenating with "" passes a String; TextView.setText(int) would read
                        // the number as a resource id.
                        recentWin.setText(""+recentWinCount);
                        recentPing.setText(""+recentFlatCount);
                        recentLose.setText(""+recentLoseCount);
                        recentAdapter.setDatas(recentBean);
                        recentHasData = true;
                        recentRl.setVisibility(View.VISIBLE);
                    }else{
                        recentRl.setVisibility(View.GONE);
                        recentHasData = false;
                    }
                    // History is shown when either team's list has entries, even if the other is
                    // null or empty.
                    if(historyBean != null && ((historyBean.getTeamOne() != null && historyBean.getTeamOne().size() > 0) || (historyBean.getTeamTwo() != null && historyBean.getTeamTwo().size() > 0))){
                        historyHasData = true;
                        historyTipLl.setVisibility(View.VISIBLE);
                        historyRl.setVisibility(View.VISIBLE);
                        teamOne = historyBean.getTeamOne();
                        teamTwo = historyBean.getTeamTwo();
                        // Team one is preferred; team two is chosen only when team one's list is
                        // empty.
                        if(teamOne != null && teamOne.size() > 0) {
                            //默认进来切A队
                            changeHistoryTip(1);
                        }else if(teamTwo != null && teamTwo.size() > 0){
                            //默认进来切B队
                            changeHistoryTip(2);
                        }
                    }else{
                        historyTipLl.setVisibility(View.GONE);
                        historyRl.setVisibility(View.GONE);
                        historyHasData = false;
                    }
                    // Each section hides itself when empty; only when both are empty does the
                    // whole scroll view give way to no-data.
                    if(!recentHasData && !historyHasData){
                        sc.setVisibility(View.GONE);
                        recordNodata.setVisibility(View.VISIBLE);
                    }else{
                        sc.setVisibility(View.VISIBLE);
                        recordNodata.setVisibility(View.GONE);
                    }
                } else {
                    sc.setVisibility(View.GONE);
                    recordNodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                // A failed request hides all data, even if an earlier load had filled it.
                sc.setVisibility(View.GONE);
                recordNodata.setVisibility(View.VISIBLE);
                showNoNetToast();
            }
        });
    }
    /**
     * A tip of 1 selects tab A; any other value selects tab B. The tab's text becomes the
     * adapter's name, and when historyBean is set that team's win, flat and lose counts and its
     * list are shown; before a load only the selection and the name change.
     */
    public void changeHistoryTip(int tip){
        if(tip == 1){
            historyTipa.setSelected(true);
            historyTipb.setSelected(false);
            historyAdapter.setRecentName(historyTipa.getText().toString());
            if(historyBean!=null){
                historyWin.setText(historyBean.getTeam_one_win());
                historyPing.setText(historyBean.getTeam_one_flat());
                historyLose.setText(historyBean.getTeam_one_lose());
                historyAdapter.setDatas(historyBean.getTeamOne());
            }
        }else{
            historyTipb.setSelected(true);
            historyTipa.setSelected(false);
            historyAdapter.setRecentName(historyTipb.getText().toString());
            if(historyBean!=null){
                historyWin.setText(historyBean.getTeam_two_win());
                historyPing.setText(historyBean.getTeam_two_flat());
                historyLose.setText(historyBean.getTeam_two_lose());
                historyAdapter.setDatas(historyBean.getTeamTwo());
            }
        }
    }

    /**
     * True only for a list that is non-null and has at least one element.
     */
    private boolean unNull(List<RecordRecentBean> list){
        if(list != null && list.size() >0){
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Routes each tab to its team; clicks from other ids do nothing.
        switch (v.getId()){
            case R.id.record_history_lefttip:
                changeHistoryTip(1);
                break;
            case R.id.record_history_righttip:
                changeHistoryTip(2);
                break;
        }
    }
}
