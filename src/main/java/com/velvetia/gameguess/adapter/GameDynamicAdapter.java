/*
 * Shows one row per news entry, with a top image, a title and the body text. getView inflates the
 * row only when no recycled view is supplied. It stores a ViewHolder as the row's tag and reads it
 * back otherwise. Each bind overwrites the image and both texts, so reused rows show only the
 * current entry.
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
import com.velvetia.gameguess.mode.GameDynamicBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

/**
 * @Description: 更多动态的适配器
 */
public class GameDynamicAdapter extends VelvetiaBaseAdapter<GameDynamicBean> {
	public GameDynamicAdapter(Context mContext, GameSharePerfermance spUtil, List<GameDynamicBean> gameDynamicBeen) {
		super(mContext, spUtil, gameDynamicBeen);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_game_dynamic_more_list, null);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		GameDynamicBean gameDynamicBean = mList.get(position);
		// The 128-sized drawable goes to the shared loader together with the image address. It is
		// the image this slot uses when the picture is not loaded.
		GameApplication.loadImage(mContext, gameDynamicBean.getNews_top_image(), mViewHolder.iv_game_dynamic_show,
				R.drawable.bg_failed_square_128);
		mViewHolder.tv_game_dynamic.setText(gameDynamicBean.getNews_title());
		// The content string is set unchanged, with no trimming.
		mViewHolder.tv_ganem_dynamic_content.setText(gameDynamicBean.getNews_content() );

		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row, looked up by their layout ids.
	 */
	class ViewHolder {
		private LinearLayout click_all_dynamic;
		private ImageView iv_game_dynamic_show;
		private TextView tv_game_dynamic;
		private TextView tv_ganem_dynamic_content;

		public ViewHolder(View view) {
			click_all_dynamic = (LinearLayout) view.findViewById(R.id.game_dynamic_more_all_content);
			iv_game_dynamic_show = (ImageView) view.findViewById(R.id.game_dynamic_iv);
			tv_game_dynamic = (TextView) view.findViewById(R.id.game_dynamic_more_title_tv);
			tv_ganem_dynamic_content = (TextView) view.findViewById(R.id.game_dynamic_more_content_tv);
		}
	}
}
