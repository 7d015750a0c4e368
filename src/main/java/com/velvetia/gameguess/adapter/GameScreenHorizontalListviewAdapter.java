/*
 * Shows a horizontal strip of game screenshots, one image URL per item. Each image view is sized
 * from the screen width, which is read once when the adapter is built.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class GameScreenHorizontalListviewAdapter extends VelvetiaBaseAdapter<String> {
	private int windowWidth;;
	public GameScreenHorizontalListviewAdapter(Context mContext,GameSharePerfermance spUtil,List<String> imgs) {
		super(mContext,spUtil, imgs);
		windowWidth=spUtil.getScreenWidth();
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_hlistview_game_info_special, null);
			convertView.setTag(new Holder(convertView));
		}
		Holder holder = (Holder) convertView.getTag();
		// The height is the width times 16/9, computed in one integer expression so it is not
		// rounded twice. For example, a 1080-wide screen gives a width of 1080*405/960 = 455 and a
		// height of 1080*405*16/8640 = 810.
		holder.iv.getLayoutParams().height=windowWidth*405*16/8640;
		holder.iv.getLayoutParams().width=windowWidth*405/960;
		GameApplication.loadImage(mContext,mList.get(arg0), holder.iv, R.drawable.bg_failed_square_512);
		return convertView;
	}
	private class Holder{
		private ImageView iv;

		public Holder(View view) {
			iv= (ImageView) view.findViewById(R.id.iv_item_game_info_screenshot);
		}
	}

}
