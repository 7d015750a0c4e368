/*
 * Declares one no-argument hook, confirmed(), that implementers supply for a caller to invoke.
 */
package com.velvetia.gameguess.interfaces;

public interface AskDialogConfirmCallBack{
	public void confirmed();
}
