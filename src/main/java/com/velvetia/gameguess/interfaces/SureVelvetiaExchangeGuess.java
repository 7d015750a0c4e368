/*
 * Declares one no-argument hook, sureChange, that implementers provide for a caller to invoke.
 */
package com.velvetia.gameguess.interfaces;

public interface SureVelvetiaExchangeGuess {
	public void sureChange();
}
