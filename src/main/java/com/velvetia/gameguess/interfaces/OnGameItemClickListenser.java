/*
 * Two hooks: one receives a HomeResultBean.MainGame item, the other a list position.
 */
package com.velvetia.gameguess.interfaces;

import com.velvetia.gameguess.mode.HomeResultBean;

public interface OnGameItemClickListenser {
	public void onGameItemClick(HomeResultBean.MainGame mg);
	public void onDownLoadClick(int position);
}
