/*
 * Declares one hook, onChangeData, that receives an int type code from its caller.
 */
package com.velvetia.gameguess.interfaces;

public interface OnChangeGameGuessListListener {
	
	void onChangeData(int type);
}
