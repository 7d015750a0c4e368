/*
 * Gives the point on a quadratic Bézier curve that runs from the animated start to the end, bent
 * toward a fixed control point.
 */
package com.velvetia.gameguess.view.SignInView;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 二阶贝塞尔曲线估值器：起点、终点由动画给出，控制点由构造参数给出
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF controlPoint;

    public BezierEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        float u = 1 - t;
        // At t = 0.5 this is a quarter of start, half of control and a quarter of end.
        float x = u * u * startValue.x + 2 * t * u * controlPoint.x + t * t * endValue.x;
        float y = u * u * startValue.y + 2 * t * u * controlPoint.y + t * t * endValue.y;
        return new PointF(x, y);
    }
}
