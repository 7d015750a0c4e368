/*
 * Renders one row per order in the manifest history list, each row holding the order number, a
 * nested list of that order's records, and view, delete and pay actions. getView binds a recycled
 * or freshly inflated row through a Holder cached in the view's tag, then builds a nested
 * ManifestHistoryOrderlistAdapter over the order's records. The pay action appears only when the
 * first record's pay status is 0, and it launches checkout for a result. deleteOrder sends a
 * request through the hosting ManifestActivity and, on success, asks that activity's history
 * fragment to reload.
 */
package com.velvetia.gameguess.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.activity.shop.ManifestActivity;
import com.velvetia.gameguess.activity.shop.OrderDetailActivity;
import com.velvetia.gameguess.activity.shop.OrderMakesureOrderActivity;
import com.velvetia.gameguess.mode.OrderRecordListInBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.AutoHeightListView;
import com.velvetia.gameguess.view.OrderDeleteDialog;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ManifestHistoryAdapter extends VelvetiaBaseAdapter<OrderRecordListInBean> {
	private ManifestActivity activity;

	/**
	 * The context must be a ManifestActivity, or this cast throws ClassCastException; deleteOrder
	 * relies on this reference for the loading indicator, toasts and the request itself.
	 */
	public ManifestHistoryAdapter(Context mContext, GameSharePerfermance spUtil, List<OrderRecordListInBean> records) {
		super(mContext, spUtil, records);
		activity = (ManifestActivity) mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_manifesthistory, null);
			// Views are looked up once per inflated row and kept in the tag, so recycled rows skip
			// findViewById.
			convertView.setTag(new Holder(convertView));
		}
		Holder holder = (Holder) convertView.getTag();
		final OrderRecordListInBean listInBean = mList.get(position);
		holder.tvOrderNo.setText("订单号：" + listInBean.getOrderNo());

		// 设置listview
		ManifestHistoryOrderlistAdapter adapter = new ManifestHistoryOrderlistAdapter(mContext, spUtil, listInBean.getRecord());
		holder.lv.setAdapter(adapter);

		// 查看详情
		holder.tvCheckOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OrderDetailActivity.class);
				intent.putExtra("orderNos", listInBean.getOrderNo());
				mContext.startActivity(intent);
			}
		});

		// 删除
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first record supplies the order id for the delete dialog, so the record list
				// must be non-empty here and in the pay-status check below.
				OrderDeleteDialog dialog = new OrderDeleteDialog(mContext, listInBean.getRecord().get(0).getOrderId());
				dialog.show();
			}
		});

		// Visibility is set in both branches because a recycled row may still show the pay button
		// from an unpaid order bound to it earlier.
		if (listInBean.getRecord().get(0).getPayStatus() == 0) {//待付款
			holder.tvPay.setVisibility(View.VISIBLE);
			holder.tvPay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, OrderMakesureOrderActivity.class);
					// The whole order bean is serialised with Gson under "json"; the result
					// returns to the hosting activity's onActivityResult with request code 1.
					intent.putExtra("json", new Gson().toJson(listInBean));
					((Activity) mContext).startActivityForResult(intent, 1);
				}
			});
		} else {
			holder.tvPay.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 删除订单
	 */
	public void deleteOrder(long orderId) {
		activity.showLoading();
		// The path carries the current user's id and sign plus the order id as query parameters,
		// and the user info is read at call time.
		activity.deleteByMallBase("/mall/java/order" + "?userId=" + activity.spUtil.getUserInfo().getId() + "&sign="
				+ activity.spUtil.getUserInfo().getSign() + "&orderId=" + orderId, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						activity.hideLoading();
						// The body is decoded with the platform default charset before JSON
						// parsing.
						String jsonStr = new String(responseBody);
						try {
							JSONObject object = new JSONObject(jsonStr);
							// Only code 1 counts as success; any other code opens the login screen
							// rather than showing an error.
							if (object.getInt("code") == 1) {
								activity.showToast("删除成功");
								activity.historyFragment.refreshDataAfterDelete();
							} else {
								Intent intent = new Intent(mContext, LoginActivity.class);
								mContext.startActivity(intent);
							}
						} catch (Exception e) {
							// A body that is not JSON or has no integer "code" ends up here and is
							// reported with the no-network toast.
							e.printStackTrace();
							activity.showNoNetToast();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// Loading is hidden on both outcomes so the indicator never stays up after
						// a failed request.
						activity.hideLoading();
						activity.showNoNetToast();
					}
				});
	}

	class Holder {
		private TextView tvOrderNo; // 订单编号
		private TextView tvDelete;// 删除
		private TextView tvCheckOrder;// 查看订单
		private TextView tvPay;// 付款
		private AutoHeightListView lv;// 内嵌listview

		public Holder(View v) {
			lv = (AutoHeightListView) v.findViewById(R.id.item_manifesthistory_lv);
			tvOrderNo = (TextView) v.findViewById(R.id.tv_item_history_order_num);
			tvDelete = (TextView) v.findViewById(R.id.tv_item_history_delete);
			tvCheckOrder = (TextView) v.findViewById(R.id.tv_item_history_check_order);
			tvPay = (TextView) v.findViewById(R.id.tv_item_history_pay);
		}
	}
}
