/*
 * Three hooks: an edit with type and option, an odd value with a flag, and a selection change.
 */
package com.velvetia.gameguess.interfaces;

public interface OnManifestEditCountListener {

	public void onEditCount(int type, int bet_option);

	public void onEditCountListener(int odd, boolean isRoa);

	public void onSelectChange(boolean type, int pos);
}
