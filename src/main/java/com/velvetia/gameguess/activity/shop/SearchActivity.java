/*
 * Shows a search box above a list of recommended products loaded from the mall server. Submitting
 * the box or tapping a recommendation opens SearchResultActivity with the chosen text. The
 * recommendation request fills searchModeList and puts the first recommended product's name into
 * the box hint. When the box is left empty, that hint becomes the query. initView has to run
 * before setListener and initData, because both use the views it looks up.
 */
package com.velvetia.gameguess.activity.shop;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.adapter.SearchRecAdapter;
import com.velvetia.gameguess.mode.SearchRec;
import com.syvolio.android.utils.StringUtil;

import java.util.List;

import org.apache.http.Header;

/**
 * 搜索界面
 */
public class SearchActivity extends VelvetiaBaseActivity implements View.OnClickListener {

    private EditText et_search;
    private TextView tv_cancel;
    private ListView lv_re;
    /**
     * Stays null until the recommendation request succeeds with code 1; item clicks read from it,
     * which is only possible once the list is shown.
     */
    private List<SearchRec.SearchMode> searchModeList;
    private ImageView ivCancel;

    @Override
    public void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        tv_cancel = (TextView) findViewById(R.id.tv_search_cancel);
        lv_re = (ListView) findViewById(R.id.lv_search);
        ivCancel = (ImageView) findViewById(R.id.iv_search_cancel);
    }

    @Override
    public void setListener() {
        tv_cancel.setOnClickListener(this);
        ivCancel.setOnClickListener(this);

        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The query is picked in order: trimmed typed text if non-blank, else the trimmed
                // hint, else a toast. For example, an empty box with hint "A" searches "A".
                // Returning true consumes every editor action, whatever its id.
                if (StringUtil.isEmpty(et_search.getText().toString().trim())&&StringUtil.isEmpty(et_search.getHint().toString().trim())) {
                    showToast("请先输入搜索内容");
                } else if (StringUtil.isEmpty(et_search.getText().toString().trim())&&!StringUtil.isEmpty(et_search.getHint().toString().trim())) {
                    toSearchResult(et_search.getHint().toString().trim());
                } else {
                    toSearchResult(et_search.getText().toString().trim());
                }
                return true;
            }
        };

        et_search.setOnEditorActionListener(editorActionListener);

        lv_re.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.e("onBannerClick", "position:" + position + "id:" + id);
                // The header view has a negative id; list positions are shifted by the header
                if (id>=0){
                    // Tapping the first recommendation gives position 1, which maps to index 0.
                    toSearchResult(searchModeList.get(position-1).getpName());
                }
            }
        });
    }

    /**
     * Passes the query under the "search" key, which SearchResultActivity reads in initeIntent.
     */
    public void toSearchResult(String searchStr) {
        Intent intent = new Intent(this, com.velvetia.gameguess.activity.shop.SearchResultActivity.class);
        intent.putExtra("search", searchStr);
        startActivity(intent);
    }

    @Override
    public void initData() {
        getRecData();
    }

    public void getRecData() {
        getByMallBase("/mall/java/product/recommend", null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String jsonStr = new String(bytes);
                SearchRec searchRec = new Gson().fromJson(jsonStr, new TypeToken<SearchRec>() {
                }.getType());
                // Only code 1 counts as success; any other code is treated like a network failure
                // and hides the list.
                if (searchRec.getCode() == 1) {
                    //正常
                    searchModeList = searchRec.getProductRecommends();
                    // The header is added only when there are items, so the position-1 offset used
                    // on click always has a header to skip.
                    if (searchModeList.size() > 0) {
                        View headView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.headview_search_re, null);
                        // The header goes in before setAdapter, which older Android ListView
                        // versions require.
                        lv_re.addHeaderView(headView);
                        // The first recommendation's name becomes the fallback query for an empty
                        // submit.
                        et_search.setHint(searchModeList.get(0).getpName());
                        SearchRecAdapter searchRecAdapter = new SearchRecAdapter(SearchActivity.this, spUtil, searchModeList);
                        lv_re.setAdapter(searchRecAdapter);
                    } else {
                        lv_re.setVisibility(View.GONE);
                    }

                } else {
                    //出错
                    showToast("网络异常");
                    lv_re.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                showToast("网络异常");
                lv_re.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_cancel:
                et_search.setText("");
                // Clearing the hint as well removes the fallback query, so submitting an empty box
                // now shows the toast instead of searching.
                et_search.setHint("");
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
        }
    }

}
