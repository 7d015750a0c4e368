/*
 * Loads the team introduction tab of a match-detail screen. It posts the host
 * GuessDetailActivity's match id to the team-introduce path through the host's postGuess and
 * parses the reply with Gson. The list is shown only when at least one entry is not judged empty
 * by GameApplication.isIntroduceBeanNull. Otherwise a placeholder text is shown, and tapping it
 * sends the request again.
 */
package com.velvetia.gameguess.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.velvetia.gameguess.adapter.IntroduceAdapter;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.IntroduceBean;
import com.velvetia.gameguess.mode.IntroduceListBean;
import com.velvetia.gameguess.util.GuessCallback;

import java.util.List;

import org.apache.http.Header;

public class DetailIntroduceFragment extends BaseFragment {
    private ListView lv;
    private TextView introduceTv;
    private IntroduceAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_guessdetail_vp_introduce,null);
        lv = (ListView) v.findViewById(R.id.introduce_lv);
        introduceTv = (TextView) v.findViewById(R.id.introduce_nodata);
        // The placeholder doubles as a retry button. Each tap runs postData again and shows the
        // loading dialog.
        introduceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postData();
            }
        });
        // Starts with no data. postData runs on every onCreateView, so recreating the view fetches
        // again.
        adapter = new IntroduceAdapter(mActivity,spUtil,null);
        lv.setAdapter(adapter);
        postData();
        return v;
    }
    /**
     * 请求加载数据
     */
    public void postData(){
        showLoading();
        RequestParams params= new RequestParams();
        params.put("match_id",((GuessDetailActivity)mActivity).id);
        ((GuessDetailActivity)mActivity).postGuess("/battle/teamintroduce",params,new GuessCallback(){
            @Override
            public void success(int statuesCode, String result) {
                hideLoading();
                logE("introduce",result);
                Gson gson = new Gson();
                // Only code 0 counts as success. Other codes show the placeholder.
                IntroduceListBean bean = gson.fromJson(result,new TypeToken<IntroduceListBean>(){}.getType());
                if(bean.getCode() == 0){
                    List<IntroduceBean> datas = bean.getData();
                    // Stays true unless some entry has content. For example, three entries that
                    // all count as empty keep the list hidden.
                    boolean isNull=true;
                    if(datas!=null&&datas.size() > 0){
                        for (IntroduceBean data:datas){
                            if(!GameApplication.isIntroduceBeanNull(data)){
                                isNull = false;
                                break;
                            }
                        }
                        if(isNull){
                            lv.setVisibility(View.GONE);
                            introduceTv.setVisibility(View.VISIBLE);
                        }else{
                            lv.setVisibility(View.VISIBLE);
                            introduceTv.setVisibility(View.GONE);
                        }
                        // The adapter receives the entries even when the list stays hidden because
                        // every entry is empty.
                        adapter.setDatas(datas);
                    }else{
                        lv.setVisibility(View.GONE);
                        introduceTv.setVisibility(View.VISIBLE);
                    }
                }else{
                    lv.setVisibility(View.GONE);
                    introduceTv.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure hides the list, shows the retry placeholder and the check-network toast.
                hideLoading();
                lv.setVisibility(View.GONE);
                introduceTv.setVisibility(View.VISIBLE);
                showNoNetToast();
            }
        });
    }

}
