/*
 * Lists recent match records. Each RecordRecentBean fills an item_recentrecord row with the match
 * name, time, both team names and the score, plus an outcome icon and a matching score colour. The
 * team whose name equals recentName is drawn dark and the other grey. recentName is set in the
 * constructor and can be replaced with setRecentName; nothing here calls notifyDataSetChanged, so
 * the new name affects only rows bound after the change.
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
import com.velvetia.gameguess.mode.RecordRecentBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class RecordAdapter extends VelvetiaBaseAdapter<RecordRecentBean> {


	/**
	 * Team name to highlight. If it is null or matches neither team, team two is highlighted.
	 */
	private String recentName = "";


	public RecordAdapter(Context mContext, GameSharePerfermance spUtil, List<RecordRecentBean> recordRecentBeen, String recentName) {
		super(mContext, spUtil, recordRecentBeen);

		this.recentName = recentName;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recentrecord, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		}

		holder = (Holder) convertView.getTag();

		RecordRecentBean recordRecentBean = mList.get(position);

		// Each field that GameApplication.stringIsNull flags is shown as "----" instead of its
		// value.
		holder.name.setText(GameApplication.stringIsNull(recordRecentBean.getMatch_name()) ? "----" : recordRecentBean.getMatch_name());
		holder.time.setText(GameApplication.stringIsNull(recordRecentBean.getMatch_time()) ? "----" : recordRecentBean.getMatch_time());
		holder.teama.setText(GameApplication.stringIsNull(recordRecentBean.getTeam_one()) ? "----" : recordRecentBean.getTeam_one());
		holder.teamb.setText(GameApplication.stringIsNull(recordRecentBean.getTeam_two()) ? "----" : recordRecentBean.getTeam_two());
		holder.source.setText(GameApplication.stringIsNull(recordRecentBean.getMatch_ratio()) ? "----" : recordRecentBean.getMatch_ratio());
        
		// Result 0 is a loss (blue) and 3 is a win (red); every other value, including 1, is drawn
		// as a draw (green). The icon and score colour are set together on every bind, so a
		// recycled row never keeps the previous row's colour.
		switch (recordRecentBean.getResult()) {
		case 0://败
			holder.icon.setImageResource(R.drawable.lose);
			holder.source.setTextColor(Color.parseColor("#1f74cc"));//#1f74cc	深蓝色
			break;
		case 3://赢
			holder.icon.setImageResource(R.drawable.win);
			holder.source.setTextColor(Color.parseColor("#cc1f26"));//cc1f26	红色
			break;
		default://平
			holder.icon.setImageResource(R.drawable.ping);
			holder.source.setTextColor(Color.parseColor("#42891c"));//#42891c	墨绿
			break;
		}
        
		// Both team colours are set on every bind, so recycled rows are reset. When recentName
		// equals team_one, team one gets #333333 and team two #999999; otherwise the colours are
		// reversed, which includes a null recentName.
		if (recentName != null && recentName.equals(recordRecentBean.getTeam_one())) {//注：team_one为主队
			holder.teama.setTextColor(Color.parseColor("#333333"));
			holder.teamb.setTextColor(Color.parseColor("#999999"));
		} else {
			holder.teamb.setTextColor(Color.parseColor("#333333"));
			holder.teama.setTextColor(Color.parseColor("#999999"));
		}//#333333	深灰色

		return convertView;
	}

	/**
	 * 创建ViewHolder
	 *
	 */
	class Holder {

		private TextView time;// 时间
		private TextView name;// 名称
		private TextView teama;// 甲队名
		private TextView teamb;// 乙队名
		private TextView source;//比分
		private ImageView icon;// 比赛Icon

		public Holder(View v) {
			time = (TextView) v.findViewById(R.id.item_record_recent_time);
			name = (TextView) v.findViewById(R.id.item_record_recent_name);
			teama = (TextView) v.findViewById(R.id.item_record_recent_zhuname);
			teamb = (TextView) v.findViewById(R.id.item_record_recent_kename);
			source = (TextView) v.findViewById(R.id.item_record_recent_fen);
			icon = (ImageView) v.findViewById(R.id.item_record_recent_icon);
		}
	}

	/**
	 * 更新最近交手战绩的数据
	 * 
	 * @param teamanme
	 *            主队名
	 */
	public void setRecentName(String teamanme) {
		// Only rows bound after this call use the new name.
		this.recentName = teamanme;
	}

}
