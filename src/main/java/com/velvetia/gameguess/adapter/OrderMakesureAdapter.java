/*
 * Binds the products on the order confirmation screen from ProductPriceBean entries, showing the
 * picture and name from the nested product, the issue number and the amount spent. It shares the
 * item_ordermakesure layout and its view ids with OrderMakesureCartAdapter, which fills the last
 * field with a quantity instead.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.ProductPriceBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class OrderMakesureAdapter extends VelvetiaBaseAdapter<ProductPriceBean> {

	public OrderMakesureAdapter(Context mContext, GameSharePerfermance spUtil, List<ProductPriceBean> prices) {
		super(mContext, spUtil, prices);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_ordermakesure, null);
			convertView.setTag(new Holder(convertView));
		}
		Holder holder = (Holder) convertView.getTag();
		ProductPriceBean bean = mList.get(position);
		// getProduct() must return a product for every entry, since its picture and name are read
		// directly.
		GameApplication.loadImage(mContext, bean.getProduct().getPic(), holder.ivCion, R.drawable.bg_failed_square_128);
		holder.tvName.setText(bean.getProduct().getpName());
		holder.tvNo.setText("期号：" + bean.getProductNo());
		// Multiplication binds before concatenation, so the text is "￥" followed by the product;
		// buying 3 at a price of 2 shows "￥6" when both getters return integers.
		holder.tvBuyNum.setText("￥" + bean.getBuyCount() * bean.getPrice());
		return convertView;
	}

	class Holder {
		private ImageView ivCion;// 商品icon
		private TextView tvName;// 商品名称
		private TextView tvNo;// 商品期数
		private TextView tvBuyNum;// 购买金额

		public Holder(View view) {
			ivCion = (ImageView) view.findViewById(R.id.item_ordermakesure_pic);
			tvName = (TextView) view.findViewById(R.id.item_ordermakesure_name);
			tvNo = (TextView) view.findViewById(R.id.item_ordermakesure_qinum);
			tvBuyNum = (TextView) view.findViewById(R.id.item_orderdetail_count);
		}
	}
}
