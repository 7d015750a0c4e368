/*
 * Same two-hook shape as OnGameItemClickListenser: a MainGame item or an int position.
 */
package com.velvetia.gameguess.interfaces;

import com.velvetia.gameguess.mode.HomeResultBean;

public interface OnMainItemClickListener {
	public void onMainItemClick(HomeResultBean.MainGame mg);
	public void onDownLoadClick(int position);
}
