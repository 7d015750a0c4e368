/*
 * Abstract callback with three outcome hooks: success, failure carrying a code and two texts, and
 * onCancle.
 */
package com.velvetia.gameguess.interfaces;

public abstract class BeecloudCallBack {

	public abstract void onSuccess();
	public abstract void onFail(int code,String result,String errMsg);
	public abstract void onCancle();
}
