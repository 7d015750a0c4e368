/*
 * Lists the logged-in user's shipping addresses and lets the user either manage them or, when
 * started with the "comefrom" extra set to 1, pick one and return it. initView reads the mode
 * first, and initData then attaches the adapter with that mode. onResume reloads the list from the
 * server each time the screen comes back to the front, so addresses added in
 * AddressAddOrUpdataActivity show up. In pick mode the first address is preselected, addressSelect
 * tracks the current choice, and the confirm bar sends it back through setResult.
 * setDefaultAddress sends a PUT and reloads the list afterwards.
 */
package com.velvetia.gameguess.activity.shop;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.adapter.AddressShowAdapter;
import com.velvetia.gameguess.mode.AddressResult;
import com.velvetia.gameguess.mode.AddressResult.Address;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * 收货地址管理
 */
public class AddressManagerActivity extends VelvetiaBaseActivity implements View.OnClickListener {
    private TextView tvRight, tvSure;
    private ListView lvShow;
    private List<Address> addressList;
    private AddressShowAdapter adapter;
    private RelativeLayout rlSureOut;
    /**
     * Stays 0 unless the "comefrom" extra is present; only the value 1 switches the adapter and
     * the response handling into pick mode.
     */
    private int intentType = 0;// 0为管理页面，1为选择页面
    private Address addressSelect, address;
    private boolean updateOrsave = true;

    /**
     * Result code passed to setResult when an address is confirmed; the starting activity compares
     * against it in its result callback.
     */
    public static final int resultCode = 22;

    @Override
    public void initView() {
        // initType runs first so intentType is already set when initData hands it to the adapter.
        initType();
        title = (TextView) findViewById(R.id.title);
        tvRight = (TextView) findViewById(R.id.tv_title_right);
        lvShow = (ListView) findViewById(R.id.lv_address_show);
        rlSureOut = (RelativeLayout) findViewById(R.id.rl_address_show_sure_out);
        tvSure = (TextView) findViewById(R.id.tv_address_show_sure);
        iv_nodata = (GifImageView) findViewById(R.id.iv_nodata);
        // The confirm bar starts hidden and appears only after a non-empty list loads in pick
        // mode.
        rlSureOut.setVisibility(View.GONE);
    }

    public void initType() {
        intentType = getIntent().getIntExtra("comefrom", 0);
    }

    @Override
    public void setListener() {
        tvRight.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        iv_nodata.setOnClickListener(this);
    }

    /**
     * 刷新选择地址列表数据
     * @param position
     */
    public void setSelectedData(int position) {
        Log.e("setSelectedData", "po:" + position);
        // The guard needs at least position+1 items: with 3 addresses, positions 0 to 2 pass and 3
        // is ignored. A negative position passes but matches no index, so every address is
        // deselected while addressSelect keeps its previous value.
        if (addressList != null && addressList.size() >= position + 1) {
            adapter.setDatas(dealSelectData(addressList, position));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        tvRight.setText("添加");
        // The adapter starts without data; rows arrive through setDatas once getUserAddress gets a
        // response.
        adapter = new AddressShowAdapter(mContext, spUtil, null);
        adapter.setType(intentType);
        lvShow.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, rather than only in initData, refreshes the list after the user returns
        // from the add screen.
        getUserAddress(false);
    }

    /**
     * 获取用户地址列表
     * @param isHidden
     */
    public void getUserAddress(boolean isHidden) {
        // isHidden is passed straight to showNoDataView; setDefaultAddress passes true when it
        // reloads after a change.
        showNoDataView(lvShow, 7, isHidden);
        String url = "http://api.mall-service.example/mall/java/address?userId=" + spUtil.getUserInfo().getId() + "&sign=" + spUtil.getUserInfo().getSign();
        client.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideNoDataView(lvShow);
                String jsonStr = new String(responseBody);
                Log.e("getUserAddress", jsonStr);
                // The body is decoded with the platform default charset before Gson parses it.
                AddressResult aResult = new Gson().fromJson(jsonStr, new TypeToken<AddressResult>() {
                }.getType());
                // Any code other than 1 is treated as a failed login: the user is sent to
                // LoginActivity and this screen is closed.
                if (aResult.getCode() == 1) {
                    if (aResult.getReceiveAddressList() != null && aResult.getReceiveAddressList().size() > 0) {
                        addressList = aResult.getReceiveAddressList();
                        if (intentType == 1) {
                            adapter.setType(1);
                            // In pick mode index 0 is marked selected, so addressSelect is
                            // non-null and the confirm button works without the user tapping a
                            // row.
                            adapter.setDatas(dealSelectData(addressList, 0));
                            rlSureOut.setVisibility(View.VISIBLE);
                        } else {
                            adapter.setDatas(addressList);
                            rlSureOut.setVisibility(View.GONE);
                        }
                    } else {
                        // A successful response with a null or empty list shows the empty view and
                        // hides the confirm bar, and leaves addressList from any earlier load
                        // untouched.
                        showNoDataView(lvShow, 6, false);
                        rlSureOut.setVisibility(View.GONE);
                    }
                } else {
                    showToast("账号验证失败，请重新登录");
                    Intent intent = new Intent(AddressManagerActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showNoDataView(lvShow, 5, false);
                rlSureOut.setVisibility(View.GONE);
                showNoNetToast();
            }
        });
    }

    /**
     * 处理当前选择的地址
     */
    public List<Address> dealSelectData(List<Address> mList, int position) {
        // Marks only the row at position as selected and clears the flag on all others. It changes
        // the Address objects in place and returns the same list. For example, position 1 in a
        // list of 3 leaves rows 0 and 2 false and sets addressSelect to row 1. If position is
        // outside the list, all rows end up deselected and addressSelect is not changed.
        for (int i = 0; i < mList.size(); i++) {
            Address address = mList.get(i);
            if (position == i) {
                addressSelect = address;
                address.setSelect(true);
            } else {
                address.setSelect(false);
            }
        }
        return mList;
    }

    /**
     * 设置默认地址
     * 
     * @param addr
     */
    public void setDefaultAddress(Address addr) {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("userId", spUtil.getUserInfo().getId());
        params.put("sign", spUtil.getUserInfo().getSign());
        params.put("name", addr.getName());
        params.put("telephone", addr.getTelephone());
        params.put("address", addr.getAddress());
        params.put("isDefault", Boolean.valueOf(true));

        try {
            // The logged copy of the URL replaces the sign with asterisks; the real request below
            // carries it.
            com.velvetia.gameguess.util.Log.e("setDefaultAddress", "http://api.mall-service.example/mall/java/address/" + addr.getId() + "?userId=" + spUtil.getUserInfo().getId() + "&sign=***"
                    + "&name=" + URLEncoder.encode(addr.getName(), "UTF-8") + "&telephone=" + addr.getTelephone() + "&address="
                    + URLEncoder.encode(addr.getAddress(), "UTF-8") + "&isDefault=true");
            // All fields travel in the query string: name and address are URL-encoded as UTF-8,
            // and isDefault is fixed to true.
            client.put("http://api.mall-service.example/mall/java/address/" + addr.getId() + "?userId=" + spUtil.getUserInfo().getId() + "&sign=" + spUtil.getUserInfo().getSign() + "&name="
                    + URLEncoder.encode(addr.getName(), "UTF-8") + "&telephone=" + addr.getTelephone() + "&address="
                    + URLEncoder.encode(addr.getAddress(), "UTF-8") + "&isDefault=true", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    hideLoading();
                    String jsonStr = new String(responseBody);
                    Log.e("setDefaultAddress", jsonStr);
                    try {
                        JSONObject jObj = new JSONObject(jsonStr);
                        if (jObj.getInt("code") == 1) {
                            showToast("设置成功");
                            // Reloads with the loading view hidden so the list updates in place.
                            getUserAddress(true);
                        } else if (jObj.getInt("code") == 2) { // 用户验证失败，重新登录
                            showToast("账号验证失败，请重新登录");
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    showNoNetToast();
                    hideLoading();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // UTF-8 is always available in Java, so this path does not occur in practice;
            // hideLoading still pairs with the showLoading above.
            hideLoading();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_address_manager;
    }

    @Override
    public String setTitle() {
        return "收货地址管理";
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_address_show_sure:
                // Nothing happens until an address is selected, which in pick mode is the first
                // row after a successful load.
                if (addressSelect != null) {
                    // The target class on this intent does not route it. setResult delivers it,
                    // with the chosen Address under "address", to whichever activity started this
                    // one for a result.
                    intent = new Intent(mContext, ShopDetailActivity.class);
                    intent.putExtra("address", addressSelect);
                    Log.e("addressSelect", addressSelect.toString());
                    setResult(AddressManagerActivity.resultCode, intent);
                    finish();
                }
                break;
            // Tapping the empty view and tapping the title's add button both open the add screen;
            // onResume reloads the list on return.
            case R.id.iv_nodata:
                intent = new Intent(this,AddressAddOrUpdataActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_title_right:
                intent = new Intent(this,AddressAddOrUpdataActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
