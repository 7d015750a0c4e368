/*
 * Stand-in for the SwipeToLoadLayout library, which no registry serves: called by
 * SwipeToLoadLayout when loading more starts (setLoadingMore(true) or a pull up at the bottom).
 */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
