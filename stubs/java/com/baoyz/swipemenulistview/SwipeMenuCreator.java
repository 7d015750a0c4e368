/*
 * Stand-in for the SwipeMenuListView library, which no registry serves: the app fills each
 * row's menu with buttons in create(menu).
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
