/*
 * Hands prebuilt SignInView pages to a pager. The views are created elsewhere and only attached
 * and detached here, so each keeps its state across swipes.
 */
package com.velvetia.gameguess.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.velvetia.gameguess.view.SignInView.SignInView;

import java.util.List;

/**
 * The sign-in pager: one SignInView per week of the month.
 */
public class SignInViewsAdapter extends PagerAdapter {

    private List<SignInView> mViews;

    public SignInViewsAdapter(List<SignInView> views) {
        // The list must not be null, because getCount reads its size directly.
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // The same SignInView object is added every time its page is shown, never a new one.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
