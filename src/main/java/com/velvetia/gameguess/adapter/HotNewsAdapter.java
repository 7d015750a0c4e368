/*
 * Shows a list of hot news rows, each with a top image, title, content, author, and formatted like
 * and hit counts. Rows are recycled: a ViewHolder is built once per inflated view and kept in its
 * tag, and getView rebinds it with the bean at the same position in the inherited mList.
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
import com.velvetia.gameguess.mode.HotNewsBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.util.Utils;

import java.util.List;

public class HotNewsAdapter extends VelvetiaBaseAdapter<HotNewsBean>{
	public HotNewsAdapter(Context mContext, GameSharePerfermance spUtil, List<HotNewsBean> hotNewsBeans) {
		super(mContext,spUtil,hotNewsBeans);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_recommend_info_list,null);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		HotNewsBean hotNewsBean = mList.get(position);

		// The image is loaded with bg_failed_square_128 as its default drawable. The like and hit
		// counts go through Utils.getFormatNumber before they are shown.
		GameApplication.loadImage(mContext,hotNewsBean.getTop_image(), holder.iv_show, R.drawable.bg_failed_square_128);
		holder.tv_recom_name.setText(hotNewsBean.getTitle());
		holder.tv_recom_content.setText(hotNewsBean.getContent());
		holder.text_info_author.setText(hotNewsBean.getAuthor());
		holder.text_info_like_num.setText(Utils.getFormatNumber(hotNewsBean.getLike_num()));
		holder.text_info_browse_num.setText(Utils.getFormatNumber(hotNewsBean.getHits()));
		return convertView;
	}
	/**
	 * Looks up each child view once, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		private LinearLayout click_all_recom;
		private ImageView iv_show;
		private TextView tv_recom_name;
		private TextView tv_recom_content;
		private TextView text_info_author;
		private TextView text_info_like_num;
		private TextView text_info_browse_num;

		public ViewHolder(View view){
			click_all_recom = (LinearLayout)view.findViewById(R.id.recom_all_content);
			iv_show = (ImageView)view.findViewById(R.id.recom_img);
			tv_recom_name = (TextView)view.findViewById(R.id.recom_title_tv);
			tv_recom_content = (TextView)view.findViewById(R.id.recom_content_tv);
			text_info_author = (TextView)view.findViewById(R.id.text_info_author);
			text_info_like_num = (TextView)view.findViewById(R.id.text_info_like_num);
			text_info_browse_num = (TextView)view.findViewById(R.id.text_info_browse_num);
		}
	}
}
