/*
 * Shows prebuilt Views as pager pages. The caller builds them and passes the whole list to
 * setData, and the adapter only attaches and detaches them.
 */
package com.velvetia.gameguess.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 我的游戏库的 ViewPager 适配器：每页是一个已经建好的 View
 */
public class GameLibPagerAdapter extends PagerAdapter {
    private List<View> views;

    public void setData(List<View> views) {
        // Keeps the caller's list as it is. A null list gives zero pages.
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can still be attached to another parent, and addView throws when the child
        // already has a parent, so the view is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page. The View stays in the list and is reused on the next
        // instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据整体更换后所有页都重新建
        return POSITION_NONE;
    }
}
