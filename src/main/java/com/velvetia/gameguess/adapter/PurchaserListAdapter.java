/*
 * Lists purchase records. Each PurchaseRecordBean fills a list_item_part_list row with the avatar
 * in a RoundImageView, the nickname, a bracketed user ID, a participation line and the creation
 * date. A Holder is created when a row is inflated and is read back from the tag on recycled rows.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.PurchaseRecordBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.RoundImageView;

import java.util.List;

public class PurchaserListAdapter extends VelvetiaBaseAdapter<PurchaseRecordBean> {

	public PurchaserListAdapter(Context mContext, GameSharePerfermance spUtil,List<PurchaseRecordBean> purchaseRecordBeen) {
		super(mContext, spUtil, purchaseRecordBeen);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_part_list, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}

		PurchaseRecordBean purchaseRecordBean = mList.get(position);
		// The head image address is loaded through GameApplication.loadImage, which also receives
		// img_head_default.
		GameApplication.loadImage(mContext,purchaseRecordBean.getHeadImg(),holder.riv,R.drawable.img_head_default);
		holder.tvUserName.setText(purchaseRecordBean.getNickname());
		// A user ID of 1024 is shown as "(ID:1024)".
		holder.tvName.setText("(ID:"+purchaseRecordBean.getUserId()+")");
		// The participation text is built from getTotalPrice, so a value of 5 gives "参与了5人次".
		holder.tvPeopleNum.setText("参与了" + purchaseRecordBean.getTotalPrice() + "人次");
		// The creation date is shown as the bean returns it, with no formatting here.
		holder.tvTime.setText(purchaseRecordBean.getCreateDate());
		return convertView;
	}

	class Holder {
		private RoundImageView riv;
		private TextView tvUserName;
		private TextView tvName;
		private TextView tvPeopleNum;
		private TextView tvTime;
		/**
		 * The five views are found once per inflated row and reused when the row is recycled.
		 */
		public Holder(View view) {
			riv = (RoundImageView) view.findViewById(R.id.iv_item_part_list_icon);
			tvName = (TextView) view.findViewById(R.id.tv_item_part_list_id);
			tvPeopleNum = (TextView) view.findViewById(R.id.tv_item_part_list_num);
			tvTime = (TextView) view.findViewById(R.id.tv_item_part_list_time);
			tvUserName = (TextView) view.findViewById(R.id.tv_item_part_list_username);
		}
	}
}
