/*
 * Declares one hook, gameSelected, passing an int type to the implementer.
 */
package com.velvetia.gameguess.interfaces;

public interface OnGameLibSelectedListener {
	public void gameSelected(int tpye);
}
