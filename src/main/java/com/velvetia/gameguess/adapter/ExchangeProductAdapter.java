/*
 * Fills one list row per order record with the product image, name, creation day, delivery status
 * and coin cost. getView inflates the row through the base class's inflater only when no recycled
 * view is given. It caches the child views in a ViewHolder kept as the row's tag. Each bind resets
 * every child view, including the status colour, so a recycled row never keeps the previous
 * order's state.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.ExchangeProductBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.syvolio.android.utils.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * @Description: 兑换商品记录适配器
 */
public class ExchangeProductAdapter extends VelvetiaBaseAdapter<ExchangeProductBean.OrderRecordBean> {

	public ExchangeProductAdapter(Context mContext, GameSharePerfermance spUtil, List<ExchangeProductBean.OrderRecordBean> orderRecordBean) {
		super(mContext, spUtil, orderRecordBean);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {

			convertView = inflater.inflate(
					R.layout.item_exchange_product, null);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		ExchangeProductBean.OrderRecordBean orderRecordBean = mList.get(position);
		// The drawable resource is handed to the shared loader alongside the image address, as the
		// image to use for this slot when the picture is not loaded.
		GameApplication.loadImage(mContext, orderRecordBean.getPic(), mViewHolder.img_product, R.drawable.bg_failed_square_64);
		mViewHolder.txt_product_name.setText(orderRecordBean.getGName());
		// The creation time is read as epoch milliseconds by the Date(long) constructor and shown
		// as year-month-day with dashes.
		mViewHolder.text_product_date.setText(DateUtil.format(new Date(orderRecordBean.getCreateTime()), "yyyy-MM-dd"));
		// Only a value of exactly 1 counts as shipped and is shown in grey; 0 or any other code
		// falls to the red pending label.
		if (orderRecordBean.getIsDelivery() == 1) {
			mViewHolder.txt_isDelivery.setTextColor(Color.parseColor("#999999"));
			mViewHolder.txt_isDelivery.setText("已发货");
		} else {
			mViewHolder.txt_isDelivery.setTextColor(Color.parseColor("#d73333"));
			mViewHolder.txt_isDelivery.setText("待发货");
		}

		// A minus sign is prepended so the cost reads as a deduction, e.g. 300 becomes "-300".
		mViewHolder.txt_velvetia_b.setText("-" + orderRecordBean.getPayPtCoin());
		return convertView;
	}

	public class ViewHolder {
		public TextView txt_velvetia_b;
		public TextView txt_isDelivery;
		public TextView text_product_date;
		public TextView txt_product_name;
		public ImageView img_product;

		public ViewHolder(View convertview) {
			img_product = (ImageView) convertview.findViewById(R.id.img_product);
			txt_product_name = (TextView) convertview.findViewById(R.id.txt_product_name);
			text_product_date = (TextView) convertview.findViewById(R.id.text_product_date);
			txt_isDelivery = (TextView) convertview.findViewById(R.id.txt_isDelivery);
			txt_velvetia_b = (TextView) convertview.findViewById(R.id.txt_velvetia_b);
		}
	}
}
