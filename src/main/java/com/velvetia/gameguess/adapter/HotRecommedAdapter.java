/*
 * Lists recommended items, each row showing the top image, title and content of the
 * HotRecommedBean at the same position. The first getView for a row inflates item_recommend_list
 * and stores a ViewHolder in the view's tag, and later calls reuse it.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.HotRecommedBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class HotRecommedAdapter extends VelvetiaBaseAdapter<HotRecommedBean>{

	public HotRecommedAdapter(Context mContext, GameSharePerfermance spUtil, List<HotRecommedBean> hotRecommedBeens) {
		super(mContext,spUtil,hotRecommedBeens);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_recommend_list,null);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		HotRecommedBean hotRecommedBean = mList.get(position);
		// Every field is rebound on each call, so a recycled view always shows the current bean's
		// image, title and content.
		GameApplication.loadImage(mContext,hotRecommedBean.getTop_image(), holder.iv_show, R.drawable.bg_failed_square_128);
		holder.tv_recom_name.setText(hotRecommedBean.getTitle());
		holder.tv_recom_content.setText(hotRecommedBean.getContent());
		return convertView;
	}
	/**
	 * Caches the row's child views. Their ids match those used for the hot news rows, although the
	 * layout inflated here is a different one.
	 */
	class ViewHolder {
		private LinearLayout click_all_recom;
		private ImageView iv_show;
		private TextView tv_recom_name;
		private TextView tv_recom_content;

		public ViewHolder(View view){
			click_all_recom = (LinearLayout)view.findViewById(R.id.recom_all_content);
			iv_show = (ImageView)view.findViewById(R.id.recom_img);
			tv_recom_name = (TextView)view.findViewById(R.id.recom_title_tv);
			tv_recom_content = (TextView)view.findViewById(R.id.recom_content_tv);
		}
	}
}
