/*
 * Shows the detail of one system announcement whose id arrives as the "id" intent extra. initData
 * reads that id, and postSysInforData posts it together with the equipment flag to the detail
 * endpoint while a loading indicator is shown. On success, Gson parses the JSON and the first data
 * element fills the title, author, time, content and end-time views. On failure a toast is shown
 * instead. Both outcomes hide the loading indicator.
 */
package com.velvetia.gameguess.activity.sliding;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.mode.SystemInforAnnBean;

import java.util.List;

import org.apache.http.Header;

/**
 * 系统公告详情
 */
public class SystemInfomationAnnouActivity extends VelvetiaBaseActivity implements View.OnClickListener {
    private int equipment = 2;//设备标识
    /**
     * Bound in initView; setListener calls setOnClickListener on each of them, so all of them must
     * be found in the layout.
     */
    private TextView mSystemInforTitle, mSystemInforTime, mSystemInforAuthor,mSystemInforUser, mSystemInforContent, mSystemInforEndTime;
    private String id;
    private List<SystemInforAnnBean.DataBean> sysAnnDatas;
    private LinearLayout mActivitySystemInfomationAnnou;


    @Override
    public void initView() {
        mSystemInforTitle = (TextView) findViewById(R.id.system_infor_title);
        mSystemInforTime = (TextView) findViewById(R.id.system_infor_time);
        mSystemInforAuthor = (TextView) findViewById(R.id.system_infor_author);
        mSystemInforUser= (TextView) findViewById(R.id.system_infor_user);
        mSystemInforContent = (TextView) findViewById(R.id.system_infor_content);
        mSystemInforEndTime = (TextView) findViewById(R.id.system_infor_end_time);
        mActivitySystemInfomationAnnou = (LinearLayout) findViewById(R.id.activity_system_infomation_annou);

    }


    /**
     * Registers this activity for taps on every text field and on the root layout; onClick below
     * does nothing with them.
     */
    @Override
    public void setListener() {
        mSystemInforTitle.setOnClickListener(this);
        mSystemInforTime.setOnClickListener(this);
        mSystemInforAuthor.setOnClickListener(this);
        mSystemInforUser.setOnClickListener(this);
        mSystemInforContent.setOnClickListener(this);
        mSystemInforEndTime.setOnClickListener(this);
        mActivitySystemInfomationAnnou.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Set by SystemAnnouncementActivity.getItemIntent, and read before the request because it
        // is placed in the query string.
        id = getIntent().getStringExtra("id");
        postSysInforData();

    }

    /**
     * 公告详情请求数据
     */
    private void postSysInforData() {
        // Every path through the callbacks below ends with hideLoading, including the early return
        // on empty data.
        showLoading();
        client.post("http://apihost.example/system/show?equipment=" + equipment + "&id=" + id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset before Gson parses it.
                String str = new String(responseBody);
                Log.e("str公告详情", str);
                SystemInforAnnBean datas = (new Gson()).fromJson(str, new TypeToken<SystemInforAnnBean>() {
                }.getType());
                // Only the first data element is shown; an empty list leaves the fields as they are.
                if (datas.getData().isEmpty()) {
                    hideLoading();
                    return;
                }
                mSystemInforTitle.setText(datas.getData().get(0).getTitle());
                mSystemInforAuthor.setText(datas.getData().get(0).getAuthor());
                mSystemInforTime.setText(datas.getData().get(0).getTimes());
                mSystemInforContent.setText(datas.getData().get(0).getContent());
                // The end time is prefixed with the label 编辑:, so the view shows that label
                // followed by the raw end_time string.
                mSystemInforEndTime.setText("编辑:"+datas.getData().get(0).getEnd_time());
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // No view is filled in, so the fields keep whatever they held before.
                showToast("网络异常");
                hideLoading();
            }
        });

    }


    @Override
    public int getLayout() {
        return R.layout.activity_system_infomation_annou;
    }

    @Override
    public String setTitle() {
        return "公告详情";
    }


    @Override
    public void onClick(View v) {

    }
}
