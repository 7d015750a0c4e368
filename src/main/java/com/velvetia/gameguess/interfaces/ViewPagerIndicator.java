/*
 * Draws one dot per pager page in the given layout and lights the dot of the selected page. The
 * constructor builds the dots and lights the current page at once. The constructor does not
 * register this listener on the pager, so dots change after a swipe only once the caller adds it
 * as the pager's page-change listener.
 */
package com.velvetia.gameguess.interfaces;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvetia.gameguess.R;

/**
 * 轮播图下方的圆点: one dot per page in the given layout, the current page's dot highlighted
 */
public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {
    private LinearLayout dots;

    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout dots, int count) {
        this.dots = dots;
        // Clears old dots so building a new indicator on the same layout does not stack them.
        dots.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            // The padding is in pixels, 5 on each side, which spaces the dots apart.
            dot.setPadding(5, 0, 5, 0);
            dots.addView(dot);
        }
        // Lights the right dot before any swipe, for example when the pager already starts on page
        // 2.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is repainted, so with 4 dots and position 2 the third is red and the other
        // three gray.
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(i == position ? R.drawable.bg_circle_red : R.drawable.bg_circle_gray);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
