/*
 * Stand-in for the SwipeMenuListView library, which no registry serves: one button of a row's
 * menu (background, width in px, title, icon, title size in sp and colour).
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private Drawable mBackground;
    private int mWidth;
    private String mTitle;
    private int mIcon;
    private int mTitleSize;
    private int mTitleColor;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setIcon(int resId) {
        mIcon = resId;
    }

    public void setTitleSize(int sp) {
        mTitleSize = sp;
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
    }

    Drawable getBackground() {
        return mBackground;
    }

    int getWidth() {
        return mWidth;
    }

    String getTitle() {
        return mTitle;
    }

    int getIcon() {
        return mIcon;
    }

    int getTitleSize() {
        return mTitleSize;
    }

    int getTitleColor() {
        return mTitleColor;
    }
}
