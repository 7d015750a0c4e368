/*
 * Grows to the full height of its cells so that a grid inside a list row shows all of them.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 完整显示所有格子的 GridView（高度随内容撑开），用于列表的行内
 */
public class WholeGridView extends GridView {

    public WholeGridView(Context context) {
        super(context);
    }

    public WholeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size that fits beside the MeasureSpec mode bits; under
        // AT_MOST the grid reports its whole height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
