/*
 * Two outcome hooks: onSuccess receives a result string, and onFaile carries no data.
 */
package com.velvetia.gameguess.interfaces;

public interface UploadPicResponseHandler {
	public void onSuccess(String s);
	public void onFaile();
}
