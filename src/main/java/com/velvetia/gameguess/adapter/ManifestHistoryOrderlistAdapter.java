/*
 * Binds one row per purchased item inside an order of the manifest history: name, issue number,
 * quantity, picture and a status label, with a tap opening the product page. The label follows
 * isOpen and, for drawn items, isGet: a red "已获奖" label for a win, a gray "众筹结束" label for a drawn
 * item without a win or for state 2, and no label while the item is still in progress. The tvGet
 * view is hidden in every branch.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.shop.ShopDetailActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.OrderDetail;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class ManifestHistoryOrderlistAdapter extends VelvetiaBaseAdapter<OrderDetail> {

	public ManifestHistoryOrderlistAdapter(Context mContext, GameSharePerfermance spUtil, List<OrderDetail> details) {
		super(mContext, spUtil, details);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_manifesthistory_orderlist, null);
			// Lookups are cached in the tag so recycled rows reuse them.
			convertView.setTag(new Holder(convertView));
		}
		Holder holder = (Holder) convertView.getTag();
		final OrderDetail detail = mList.get(position);
		holder.tvName.setText(detail.getpName());
		holder.tvNo.setText("期号：" + detail.getProductNo());
		holder.tvNum.setText("x" + detail.getOrderNum());

		GameApplication.loadImage(mContext, detail.getPic(), holder.ivCion, R.drawable.bg_failed_square_256);
		// Each case sets the label views it touches because rows are recycled; an isOpen value
		// other than 0, 1 or 2 matches no case and leaves the label as the previous item bound to
		// this row left it.
		switch (detail.getIsOpen()) {
		case 0:// 进行中
			holder.tvGet.setVisibility(View.GONE);
			holder.tvType.setVisibility(View.GONE);
			holder.tvGet.setVisibility(View.GONE);
			break;
		case 1:// 已开奖
			// For isOpen 1, isGet 1 gives the red win label and any other isGet value gives the
			// gray finished label.
			if (detail.getIsGet() == 1) {// 获奖
				holder.tvType.setText("已获奖");
				holder.tvType.setVisibility(View.VISIBLE);
				holder.tvType.setBackgroundResource(R.drawable.bg_red_button);
				if (detail.getIsReceive() == 0) {// 未领取
					holder.tvGet.setVisibility(View.GONE);
				} else {// 已领取
					holder.tvGet.setVisibility(View.GONE);
				}
			} else {// 未获奖
				holder.tvType.setText("众筹结束");
				holder.tvType.setVisibility(View.VISIBLE);
				holder.tvType.setBackgroundResource(R.drawable.bg_gray_button);
				holder.tvGet.setVisibility(View.GONE);
			}
			break;
		case 2:
			holder.tvType.setText("众筹结束");
			holder.tvType.setVisibility(View.VISIBLE);
			holder.tvType.setBackgroundResource(R.drawable.bg_gray_button);
			holder.tvGet.setVisibility(View.GONE);
			break;
		}

		holder.rlOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ShopDetailActivity.class);
				// The product price id, not the product number, is passed as the "id" extra.
				intent.putExtra("id", detail.getProductPriceId());
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	class Holder {
		private TextView tvName; // 商品名称
		private TextView tvNo;// 期号
		private TextView tvNum;// 数量
		private TextView tvType;// 状态
		private TextView tvGet;// 领奖按钮
		private ImageView ivCion;// 图标
		private RelativeLayout rlOut;

		public Holder(View v) {
			ivCion = (ImageView) v.findViewById(R.id.item_manifesthistory_orderlist_pic);
			tvName = (TextView) v.findViewById(R.id.item_manifesthistory_orderlist_name);
			tvNo = (TextView) v.findViewById(R.id.item_manifesthistory_orderlist_order_no);
			tvNum = (TextView) v.findViewById(R.id.item_manifesthistory_orderlist_num);
			tvType = (TextView) v.findViewById(R.id.item_manifesthistory_orderlist_type);
			tvGet = (TextView) v.findViewById(R.id.item_manifesthistory_orderlist_get);
			rlOut = (RelativeLayout) v.findViewById(R.id.rl_item_mainfest_history_out);
		}
	}
}
