/*
 * Fills item_orderdetail rows from OrderDetail items, showing the picture, product name, issue
 * number and count. A Holder is built only when a row is first inflated and is kept as the row's
 * tag. Recycled rows take the Holder back from the tag and are refilled from the item at the
 * current position.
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
 * 订单系列
 * 
 */
public class OrderdetailAdapter extends VelvetiaBaseAdapter<OrderDetail> {

	public OrderdetailAdapter(Context mContext, GameSharePerfermance spUtil,
			List<OrderDetail> orderDetails) {
		super(mContext, spUtil, orderDetails);
	}

	/**
	 * pic : 图片地址 name : 商品名 num : 期号 count : 购买份数
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The Holder is assigned from the tag after the if block, so a freshly inflated row and a
		// recycled row are handled alike.
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_orderdetail, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		}
		holder = (Holder) convertView.getTag();

		OrderDetail orderDetail = mList.get(position);

		// The picture is loaded through GameApplication.loadImage, which also receives
		// bg_failed_square_256.
		GameApplication.loadImage(mContext, orderDetail.getPic(),
				holder.ivCion, R.drawable.bg_failed_square_256);
		holder.tvName.setText(orderDetail.getpName());
		holder.tvQiNum.setText("期号：" + orderDetail.getProductNo());
		// A count of 2 is shown as "x2".
		holder.tvCount.setText("x" + orderDetail.getOrderNum());

		return convertView;
	}

	class Holder {
		private ImageView ivCion;// 商品图片
		private TextView tvName;// 商品名
		private TextView tvQiNum;// 期号
		private TextView tvCount;// 购买份数

		public Holder(View view) {
			// The four views are found once per inflated row and kept for every later bind of that
			// row.
			ivCion = (ImageView) view.findViewById(R.id.item_orderdetail_pic);
			tvName = (TextView) view.findViewById(R.id.item_orderdetail_name);
			tvQiNum = (TextView) view.findViewById(R.id.item_orderdetail_num);
			tvCount = (TextView) view.findViewById(R.id.item_orderdetail_count);
		}

	}
}
