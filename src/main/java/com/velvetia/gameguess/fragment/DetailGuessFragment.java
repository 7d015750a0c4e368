/*
 * Loads the guess tab of a match-detail screen. It takes the match id from the host
 * GuessDetailActivity, posts it through that activity's postGuess, parses the reply with Gson and
 * fills a list with a header that shows user and coin totals. Before the list gets the data, each
 * detail entry's sub list is flattened and filtered. Every outcome also updates the host's bottom
 * bar visibility and its guessHasData flag, so the host must be a GuessDetailActivity.
 */
package com.velvetia.gameguess.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.guess.GuessDetailActivity;
import com.velvetia.gameguess.adapter.GuessDetailAdapter;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.GuessDetailBean;
import com.velvetia.gameguess.mode.GuessDetailContentDetailBean;
import com.velvetia.gameguess.mode.GuessDetailSubBean;
import com.velvetia.gameguess.util.GuessCallback;

import java.util.List;

import org.apache.http.Header;

public class DetailGuessFragment extends BaseFragment{
    private ListView lv;
    private TextView nodata;
    /**
     * Match id copied from the host activity in initData.
     */
    private String id;
    public GuessDetailAdapter adapter;
    private List<GuessDetailContentDetailBean> datas;
    private TextView dataTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before initData because the response callback writes to lv, dataTitle and
        // adapter.
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_guessdetail_vp_guess,null);
        initView(v);
        setListener();
        initData();
        return v;
    }
    /**
     * The header is added before setAdapter, which older ListView versions require.
     */
    private void initView(View v){
        lv = (ListView) v.findViewById(R.id.item_vp_guess_lv);
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.guessdetail_head,null);
        dataTitle = (TextView) headView.findViewById(R.id.guessdetail_title);
        lv.addHeaderView(headView);
        nodata = (TextView) v.findViewById(R.id.guess_guess_nodata);
        // The adapter starts with no data, and postData fills it once a reply arrives.
        adapter = new GuessDetailAdapter(mActivity,null,null);
        lv.setAdapter(adapter);
    }
    private void setListener(){

    }
    private void initData(){
        // Casts the host, so attaching this fragment to any other activity throws.
        id = ((GuessDetailActivity)mActivity).id;
        postData();
    }
    /**
     * 请求加载数据
     */
    public void postData(){
        // Each call shows the loading dialog, and both callbacks dismiss it.
        showLoading();
        RequestParams params = new RequestParams();
        params.put("match_id",id);
        Log.e("guessid",id);
        ((GuessDetailActivity)mActivity).postGuess("/match/desc",params,new GuessCallback(){
            @Override
            public void success(int statuesCode, String result) {
                hideLoading();
                logE("desc",result);
                Gson gson = new Gson();
                GuessDetailBean bean = gson.fromJson(result,new TypeToken<GuessDetailBean>(){}.getType());
                // Only status 0 counts as success. Any other status is handled like an empty
                // result.
                if(bean.getStatus() == 0){
                    datas = bean.getContent().getDetail();
                    ((GuessDetailActivity)mActivity).initDetailInfo(bean.getContent().getInfo());
                    // Builds HTML with the total users and total coins wrapped in a highlight
                    // colour by GameApplication.getColorText. The host also receives the same info
                    // object.
                    dataTitle.setText(Html.fromHtml("本场共有"+GameApplication.getColorText(bean.getContent().getInfo().getTotal_user()+"人","#d73333")+"竞猜，投注"+GameApplication.getColorText(bean.getContent().getInfo().getTotal_coin()+getString(R.string.money_name),"#d73333")));
                    if(datas!=null&&datas.size() > 0){
                        lv.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                        ((GuessDetailActivity)mActivity).bottomLl.setVisibility(View.VISIBLE);
                        ((GuessDetailActivity)mActivity).guessHasData = true;
                        // Normalises each entry's sub list in three steps: append the line
                        // children, drop the parent rows that own them, then drop rows whose
                        // is_bet is 0. For example, [A(lines L1,L2), B(is_bet 0), C] becomes
                        // [A,B,C,L1,L2], then [B,C,L1,L2], then [C,L1,L2].
                        for(int i= 0;i <datas.size();i++){
                            GuessDetailContentDetailBean dataBean = datas.get(i);
                            List<GuessDetailSubBean> subs = dataBean.getSub();
                            // The count is read before appending, so only the original rows are
                            // checked for lines and the appended children are not expanded again.
                            int subItems = subs.size();
                            for(int k = 0;k<subItems;k++){
                                GuessDetailSubBean subBean = subs.get(k);
                                if(subBean.getLine()!=null){
                                    List<GuessDetailSubBean> lines = subBean.getLine();
                                    for(GuessDetailSubBean subLine:lines){
                                        subs.add(subLine);
                                    }
                                }
                            }
                            // Removes every row that still has a line list, appended rows
                            // included.
                            clearLine(subs);
                            // After a removal, j is stepped back so the row that moved into slot j
                            // is checked too.
                            for(int j = 0;j<subs.size();j++){
                                GuessDetailSubBean subBean = subs.get(j);
                                if(subBean.getIs_bet() == 0){
                                    subs.remove(j);
                                    j--;
                                }
                            }
                        }
                        // The adapter gets the detail list from the bean after the loop has edited
                        // each entry's sub list.
                        adapter.setDatas(bean.getContent().getDetail());
                    }else{
                        lv.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                        ((GuessDetailActivity)mActivity).bottomLl.setVisibility(View.GONE);
                        ((GuessDetailActivity)mActivity).guessHasData = false;
                    }
                }else{
                    lv.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    ((GuessDetailActivity)mActivity).bottomLl.setVisibility(View.GONE);
                    ((GuessDetailActivity)mActivity).guessHasData = false;
                }
            }
            // Treats a failed request like an empty result and also shows the check-network toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                lv.setVisibility(View.GONE);
                ((GuessDetailActivity)mActivity).bottomLl.setVisibility(View.GONE);
                ((GuessDetailActivity)mActivity).guessHasData = false;
                nodata.setVisibility(View.VISIBLE);
                showNoNetToast();
            }
        });
    }
    /**
     * 递归移除所有带有line子项的条目
     * @param subs
     */
    private void clearLine(List<GuessDetailSubBean> subs){
        boolean hasLine = false;
        for(int i = 0;i < subs.size();i++){
            if(subs.get(i).getLine()!=null){
                subs.remove(i);
                hasLine = true;
                break;
            }
        }
        if(hasLine){
            clearLine(subs);
        }
    }
}
