/*
 * Binds each comment record from the inherited list into a reused row view that shows the trimmed
 * content, the nickname and a dotted date. getView inflates the row layout only when no recycled
 * view is passed in. It then caches the three looked-up text views in a holder stored as the
 * view's tag, so later binds of that view skip the lookups.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.CommentRealData;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class CommentAdapter extends VelvetiaBaseAdapter<CommentRealData> {

	public CommentAdapter(Context mContext, GameSharePerfermance spUtil, List<CommentRealData> datas) {
		super(mContext, spUtil, datas);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_game_normal_evaluate,null);
			convertView.setTag(new Horlder(convertView));
		}
		Horlder horlder = (Horlder) convertView.getTag();
		CommentRealData commentData=mList.get(position);
		// Trimming drops leading and trailing whitespace and line breaks, so they don't pad the
		// row.
		horlder.tvContent.setText(commentData.getContent().trim());
		horlder.tvNickName.setText(commentData.getNickName());
		// Android's DateFormat renders the comment time as a four-digit year, then two-digit month
		// and day, separated by dots.
		String data = DateFormat.format("yyyy.MM.dd", commentData.getTime()).toString();
		horlder.tvTime.setText(data);
		return convertView;
	}
	
	/**
	 * Attached to each inflated row as its tag; getView reads it back on every bind, including for
	 * recycled views.
	 */
	class Horlder {
		private TextView tvContent, tvNickName, tvTime;
		public Horlder(View view) {
			tvContent = (TextView) view
					.findViewById(R.id.tv_item_game_normal_evaluate_content);
			tvNickName = (TextView) view
					.findViewById(R.id.tv_item_game_normal_evaluate_nick);
			tvTime = (TextView) view
					.findViewById(R.id.tv_item_game_normal_evaluate_time);
		}
	}
}
