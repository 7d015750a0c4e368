/*
 * Binds each OrderDetail in the adapter's list to an item_ordermakesure row showing the product
 * picture, name, issue number and purchase count. getView inflates a row only when Android passes
 * no recycled view, and stores a Holder as that row's tag so the four child views are looked up
 * once. It then fills those views from the item at the requested position.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.OrderDetail;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

/**
 * 订单详情/确认订单适配器
 */
public class OrderMakesureOrderAdapter extends VelvetiaBaseAdapter<OrderDetail> {

	/**
	 * Hands the context, preferences helper and list to VelvetiaBaseAdapter, which supplies the
	 * inflater, mContext and mList that getView uses.
	 */
	public OrderMakesureOrderAdapter(Context mContext,
			GameSharePerfermance spUtil, List<OrderDetail> orderDetails) {
		super(mContext, spUtil, orderDetails);
	}

	/**
	 * pic : 图片地址 name : 商品名 num : 期号 count : 购买份数
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_ordermakesure, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		}
		// The Holder is read back from the tag on both paths, so a recycled row reuses the Holder
		// created when it was first inflated.
		holder = (Holder) convertView.getTag();

		OrderDetail orderDetail = mList.get(position);

		GameApplication.loadImage(mContext, orderDetail.getPic(),
				holder.ivCion, R.drawable.bg_failed_square_128);
		holder.tvName.setText(orderDetail.getpName());
		// The issue number gets the 期号： label in front, so a product number of 12 shows as 期号：12.
		holder.tvNo.setText("期号：" + orderDetail.getProductNo());
		// The purchase count is prefixed with "x", so a count of 3 shows as "x3".
		holder.tvBuyNum.setText("x" + orderDetail.getOrderNum());

		return convertView;
	}

	class Holder {
		private ImageView ivCion;// 商品图片
		private TextView tvName;// 商品名
		private TextView tvNo;// 期号
		private TextView tvBuyNum;// 购买份数

		public Holder(View view) {
			ivCion = (ImageView) view
					.findViewById(R.id.item_ordermakesure_pic);
			tvName = (TextView) view
					.findViewById(R.id.item_ordermakesure_name);
			tvNo = (TextView) view
					.findViewById(R.id.item_ordermakesure_qinum);
			tvBuyNum = (TextView) view
					.findViewById(R.id.item_orderdetail_count);
		}

	}

}
