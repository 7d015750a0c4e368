/*
 * One callback taking an int; with a single abstract method, it accepts a lambda.
 */
package com.velvetia.gameguess.mode;

public interface OnShopMainAdapterCallbackListener {

    void addToManifest(int num);

}
