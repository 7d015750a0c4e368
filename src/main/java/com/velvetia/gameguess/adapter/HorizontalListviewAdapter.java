/*
 * Feeds an adapter view with banner images from HomeResultBean.MainBinner and cycles through the
 * list so it appears endless. Each image is sized as a square from the screen width, which is read
 * once in the constructor.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.HomeResultBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class HorizontalListviewAdapter extends VelvetiaBaseAdapter<HomeResultBean.MainBinner>{
	private int windowWidth;

	public HorizontalListviewAdapter(Context mContext, GameSharePerfermance spUtil, List<HomeResultBean.MainBinner> datas) {
		super(mContext, spUtil, datas);
		windowWidth = spUtil.getScreenWidth();
	}


	/**
	 * Reports 100 rows whenever there is at least one banner, and none for a null or empty list;
	 * getView wraps the positions back onto the list.
	 */
	@Override
	public int getCount() {
		return mList != null && mList.size() != 0?100:0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_hlistview, null);
			convertView.setTag(new Holder(convertView));
		}
		Holder holder = (Holder) convertView.getTag();
		// position % size repeats the banners; for example, with 3 banners row 7 shows index 1.
		// The image is a square of (windowWidth - 10) / 2 pixels, which is 535 on a 1080 px wide
		// screen.
		HomeResultBean.MainBinner bean = mList.get(position % mList.size());
		holder.iv.getLayoutParams().width =(windowWidth - 10) / 2;
		holder.iv.getLayoutParams().height =(windowWidth - 10) / 2;
		GameApplication.loadImage(mContext,bean.getImgPath(),holder.iv,R.drawable.bg_failed_square_256);
		return convertView;
	}
	private class Holder {
		private ImageView iv;
		public Holder(View view) {
			iv = (ImageView) view.findViewById(R.id.item_hlistview_iv);
		}
	}
}
