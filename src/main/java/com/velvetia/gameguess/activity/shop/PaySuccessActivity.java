/*
 * Shows the outcome of a paid order. The order number comes from the launching intent and is used
 * to fetch an order check from the mall server. Depending on the returned type, the screen either
 * hides the address block, or shows the first saved address or an add-address prompt. The loaded
 * bean and address list are shared with the click and back handlers, which keep a type 0 order on
 * screen until it has an address. Data is fetched again on every resume.
 */
package com.velvetia.gameguess.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.mode.PaySuccessBean;

import java.util.List;

import org.apache.http.Header;

public class PaySuccessActivity extends VelvetiaBaseActivity implements
        View.OnClickListener {
	/**
	 * Intent extra key under which callers pass the order number; initView reads it before any
	 * request is made.
	 */
	public static String orderNumStr = "orderNum";
	private LinearLayout ll_blow_view;
	private TextView text_addressee;
	private TextView text_address;
	private RelativeLayout rl_address;
	private TextView btn_receive;
	private TextView add_address;
	private LinearLayout ll_data;
	private String orderNum;
	/**
	 * Addresses from the last successful check that was not type 1; only the first entry is
	 * displayed.
	 */
	private List<PaySuccessBean.AddressBean> addressList;
	/**
	 * Result of the last check. It is set to null when the server code is not 1, so the button and
	 * back key then simply close the screen.
	 */
	private PaySuccessBean paySuccessBean;

	@Override
	public void initView() {
		ll_blow_view = (LinearLayout) findViewById(R.id.ll_blow_view);
		ll_data = (LinearLayout) findViewById(R.id.ll_data);
		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		text_addressee = (TextView) findViewById(R.id.text_addressee);
		text_address = (TextView) findViewById(R.id.text_address);
		add_address = (TextView) findViewById(R.id.add_address);
		btn_receive = (TextView) findViewById(R.id.btn_receive);
		// The value is appended to the request path as is, so a missing extra yields a path ending
		// in null.
		orderNum = getIntent().getStringExtra(orderNumStr);
	}

	@Override
	public void setListener() {
		rl_address.setOnClickListener(this);
		btn_receive.setOnClickListener(this);
		add_address.setOnClickListener(this);
	}

	@Override
	public void initData() {
		getData();
	}

	@Override
	public int getLayout() {
		return R.layout.activity_pay_success;
	}

	@Override
	public String setTitle() {
		return "";
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		showNoDataView(ll_data, 7, true);
		RequestParams params = new RequestParams();
		// Both userId and sign are read from the stored user info on each request.
		params.add("userId", String.valueOf(spUtil.getUserInfo().getId()));
		params.add("sign", spUtil.getUserInfo().getSign());
		getByMallBase("/mall/java/orderCheck/" + orderNum, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						hideNoDataView(ll_data);
						String jsonStr = new String(responseBody);
						paySuccessBean = new Gson().fromJson(jsonStr,
								new TypeToken<PaySuccessBean>() {
								}.getType());
						// Code 1 means the check succeeded; any other code clears the bean and
						// shows the empty view instead.
						if (paySuccessBean.getCode() == 1) {
							// Type 1 needs no shipping, so the address block is hidden and the
							// button is relabelled as done.
							if (paySuccessBean.getType() == 1) {
								ll_blow_view.setVisibility(View.GONE);
								btn_receive.setText("完成");
							} else {
								ll_blow_view.setVisibility(View.VISIBLE);
								addressList = paySuccessBean.getAddress();
								if (addressList == null
										|| addressList.size() < 1) {
									add_address.setVisibility(View.VISIBLE);
									text_addressee.setVisibility(View.GONE);
									text_address.setVisibility(View.GONE);
									// The height is set in raw pixels, not dp.
									add_address.getLayoutParams().height = 200;
								} else {
									add_address.setVisibility(View.GONE);
									text_addressee.setVisibility(View.VISIBLE);
									text_address.setVisibility(View.VISIBLE);
									text_addressee.setText("收货人: "
											+ addressList.get(0).getName());
									text_address.setText("收货地址："
											+ addressList.get(0).getAddress());
								}
							}
							hideNoDataView(ll_data);
						} else {
							paySuccessBean = null;
							showNoDataView(ll_data, 1, false);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						hideLoading();
						showNoDataView(ll_data, 1, false);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because data reloads on each resume, coming back from the address manager refreshes the
		// address shown and addressList.
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_address:
			startActivity(new Intent(this, AddressManagerActivity.class));
			break;
		case R.id.add_address:
			startActivity(new Intent(this, AddressManagerActivity.class));
			break;
		case R.id.btn_receive:
			// order data not loaded yet (e.g. request failed)
			if (paySuccessBean == null) {
				finish();
			} else if (paySuccessBean.getType() == 0) {
				if (addressList == null || addressList.size() < 1) {
					showToast("请添加收货地址");
				} else {
					finish();
				}
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Once a bean is loaded, back never leaves the screen. It only shows a toast asking to add an
	 * address, to tap the claim button, or to tap done; super is called only when no bean is
	 * loaded.
	 */
	@Override
	public void onBackPressed() {
		// order data not loaded yet (e.g. request failed)
		if (paySuccessBean == null) {
			super.onBackPressed();
			return;
		}
		if (paySuccessBean.getType() == 0) {
			if (addressList == null || addressList.size() < 1) {
				showToast("请添加收货地址,退出将无法发货！");
			} else {
				showToast("请点击一键领取！");
			}
		} else {
			showToast("请点击完成");
		}
	}
}
