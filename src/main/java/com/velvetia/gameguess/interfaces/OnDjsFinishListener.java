/*
 * Declares one no-argument hook, onDjsFinish, for implementers to supply.
 */
package com.velvetia.gameguess.interfaces;

public interface OnDjsFinishListener {
	public void onDjsFinish();
}
