/*
 * Scales ViewPager pages by their offset from the centre. The centred page, at position 0, is full
 * size; pages shrink linearly to 0.85 as they move one page away, and any page further out stays
 * at 0.85.
 */
package com.velvetia.gameguess.view.viewpagertransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Viewpager滚动效果 自定义
 */
public class MyPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {

        if (position < -1) {  //  a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <= 0) { // [-1,0] a向左滑动至初始位置
            // For example, position -0.5 gives 0.85 + 0.5*0.15 = 0.925. The (0,1] branch uses the
            // same formula, so pages on either side shrink symmetrically.
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else if (position <= 1) { // [1,0] b从初始位置向左滑动至初始位置
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
