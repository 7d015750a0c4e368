/*
 * Stand-in for the SwipeToLoadLayout library, which no registry serves: called by
 * SwipeToLoadLayout when a refresh starts (setRefreshing(true) or a pull down at the top).
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
