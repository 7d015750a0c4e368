/*
 * Lists system announcements fetched from the server and opens a detail screen when one is tapped.
 * initView finds the ListView, setListener makes this activity its item listener, and initData
 * binds SystemAnnouncementAdapter to the sysDatas list before postSystemData fetches the entries.
 * A successful, non-empty response is appended to sysDatas and pushed to the adapter. An empty
 * response or a failure swaps in the no-data placeholder, and tapping that placeholder calls
 * postSystemData again. onItemClick reads the tapped entry's type_id to choose between
 * SystemInfomationAnnouActivity and SystemInforWebViewActivity.
 */
package com.velvetia.gameguess.activity.sliding;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.adapter.SystemAnnouncementAdapter;
import com.velvetia.gameguess.mode.SystemAnnounBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SystemAnnouncementActivity extends VelvetiaBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private LinearLayout accoutn_con_view;
    private ListView lv_system_announcement;//系统公告的ListView
    private SystemAnnouncementAdapter sAdapter;
    /**
     * Sent as the equipment query parameter of the list request.
     */
    private int equipment = 2;//设备标识
    /**
     * Shared with the adapter; onItemClick uses the row position as an index into this list, so it
     * must stay in the same order as the rows shown.
     */
    private List<SystemAnnounBean.DataBean> sysDatas;
    /**
     * Reused by getItemIntent and getWebViewSys; each call replaces the Intent stored by the
     * previous one.
     */
    Intent intent,in;




    @Override
    public void initView() {
        lv_system_announcement = (ListView) findViewById(R.id.lv_system_announcement);
    }

    @Override
    public void setListener() {
        lv_system_announcement.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // Needs initView to have run first, because the adapter is set on lv_system_announcement
        // straight away.
        sysDatas = new ArrayList<>();
        sAdapter = new SystemAnnouncementAdapter(mContext, spUtil, sysDatas);
        lv_system_announcement.setAdapter(sAdapter);
        //请求数据
        postSystemData();
    }

    /**
     * 请求数据
     */
    private void postSystemData() {
        // The placeholder is shown before the request starts and is replaced in each callback
        // below.
        showNoDataView(lv_system_announcement, 7, true);

        // The request carries no body; equipment travels in the query string.
        client.post("http://apihost.example/system/index?equipment=" + equipment, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset before Gson parses it.
                String str = new String(responseBody);
                Log.e("str 系统公告", str);
                SystemAnnounBean datas = (new Gson()).fromJson(str, new TypeToken<SystemAnnounBean>() {
                }.getType());
                // A null and an empty data array are handled the same way: nothing is added and
                // the no-data placeholder is shown.
                if (datas.getData() != null && datas.getData().size() > 0) {
                    hideNoDataView(lv_system_announcement);
                    // Appends rather than replaces, so a repeated request adds its entries after
                    // those already held.
                    sysDatas.addAll(datas.getData());
                    sAdapter.setDatas(sysDatas);

                } else {
                    showNoDataView(lv_system_announcement, 1, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("网络异常");
                showNoDataView(lv_system_announcement, 5, false);
            }
        });

    }


    @Override
    public void onNoDataClick() {
        super.onNoDataClick();
        // Runs the same list request again when the placeholder is tapped, for example after a
        // network failure.
        postSystemData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_system_announcement;
    }

    @Override
    public String setTitle() {
        return "系统公告";
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A type_id of "1" opens the in-app detail screen by announcement id, and "2" opens the
        // entry's webview URL; any other value does nothing.
        if (sysDatas.get(position).getType_id().equals("1")) {
            getItemIntent(sysDatas.get(position).getId());

        } else if (sysDatas.get(position).getType_id().equals("2")) {
            getWebViewSys(sysDatas.get(position).getWebview(), sysDatas.get(position).getId());
        }
    }

    /**
     * Passes the id as the "id" extra, which SystemInfomationAnnouActivity reads to request the
     * detail.
     */
    public void getItemIntent(String id) {
        intent = new Intent(SystemAnnouncementActivity.this, SystemInfomationAnnouActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * Both extras are read back by SystemInforWebViewActivity, which loads the "webview" value as
     * the page address.
     */
    public void getWebViewSys(String webview, String id) {
        in = new Intent(mContext, SystemInforWebViewActivity.class);
        in.putExtra("id",id);
        in.putExtra("webview",webview);
        startActivity(in);
    }

}
