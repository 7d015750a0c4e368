/*
 * Shows the full list of play categories fetched from /match/attention. initData attaches an
 * adapter with no data and calls postData. postData shows the no-data view, sends the request with
 * no parameters, and on a code-0 response with non-null data refills the shared datas list and
 * hands it to the adapter. A failed request shows a no-network toast and switches the no-data view
 * to another state. There are no click or listener actions.
 */
package com.velvetia.gameguess.activity.guess;

import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.adapter.GuessClassifyListAdapter;
import com.velvetia.gameguess.mode.GuessClassifyBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GuessClassifyActivity extends VelvetiaBaseActivity implements View.OnClickListener {
    private ListView lv_guess_classify;
    private GuessClassifyListAdapter mGuessClassifyListAdapter;
    /**
     * Holds the latest category list; the same list instance is cleared and refilled on each
     * successful load and then passed to the adapter.
     */
    private List<GuessClassifyBean.DataBean> datas;


    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        lv_guess_classify = (ListView) findViewById(R.id.lv_guess_classify);

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        mGuessClassifyListAdapter =new GuessClassifyListAdapter(this,spUtil,null);
        lv_guess_classify.setAdapter(mGuessClassifyListAdapter);
        datas=new ArrayList<>();
        postData();
    }

    private void postData(){
        // Shown before the request starts. It is hidden as soon as any success response arrives,
        // even when the code is non-zero and the list stays empty.
        showNoDataView(lv_guess_classify,7,true);
        postGuess("/match/attention", null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideNoDataView(lv_guess_classify);
                String result = new String(responseBody);
                GuessClassifyBean mGuessClassifyBean = new Gson().fromJson(result, new TypeToken<GuessClassifyBean>() {}.getType());
                // A non-zero code, or a null data field, leaves the previous list in place and
                // gives the user no message.
                if (mGuessClassifyBean.getCode() == 0) {
                    if (mGuessClassifyBean.getData() != null) {
                        datas.clear();
                        datas.addAll(mGuessClassifyBean.getData());
                        mGuessClassifyListAdapter.setDatas(datas);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showNoNetToast();
                // The no-data view is shown again, with different arguments from the pre-request
                // call.
                showNoDataView(lv_guess_classify,5,false);
            }
        });
    }
    @Override
    public int getLayout() {
        return R.layout.activity_guess_classify;
    }

    @Override
    public String setTitle() {
        return "全部玩法";
    }
}
