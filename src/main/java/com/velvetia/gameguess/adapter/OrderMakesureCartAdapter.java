/*
 * Binds the cart items on the order confirmation screen from ManifestProductBean entries: picture,
 * name, issue number and quantity. It inflates the same item_ordermakesure row as
 * OrderMakesureAdapter, so both adapters depend on that layout's view ids.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.ManifestProductBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class OrderMakesureCartAdapter extends VelvetiaBaseAdapter<ManifestProductBean> {

	public OrderMakesureCartAdapter(Context mContext, GameSharePerfermance spUtil, List<ManifestProductBean> orderDetails) {
		super(mContext, spUtil, orderDetails);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_ordermakesure, null);
			convertView.setTag(new Holder(convertView));
		}
		Holder holder = (Holder) convertView.getTag();
		// Each entry carries its own icon, name, issue number and count, so no nested object is
		// read.
		ManifestProductBean detail = mList.get(position);
		GameApplication.loadImage(mContext, detail.getProductIcon(), holder.ivCion, R.drawable.bg_failed_square_128);
		holder.tvName.setText(detail.getName());
		holder.tvNo.setText("期号：" + detail.getProductNo());
		// The view that OrderMakesureAdapter uses for the amount holds the quantity here, shown as
		// "x" followed by the count, such as "x2" for two items.
		holder.tvBuyNum.setText("x" + detail.getNum());
		return convertView;
	}

	class Holder {
		private ImageView ivCion;// 商品icon
		private TextView tvName;// 商品名称
		private TextView tvNo;// 商品期数
		private TextView tvBuyNum;// 购买数量

		public Holder(View view) {
			ivCion = (ImageView) view.findViewById(R.id.item_ordermakesure_pic);
			tvName = (TextView) view.findViewById(R.id.item_ordermakesure_name);
			tvNo = (TextView) view.findViewById(R.id.item_ordermakesure_qinum);
			tvBuyNum = (TextView) view.findViewById(R.id.item_orderdetail_count);
		}
	}
}
