/*
 * Slides a view in or out along its own vertical axis while fading it, either from above or from
 * below. Both methods follow the same steps: set the visibility first, build an AnimationSet
 * holding one translation and one alpha change, give the whole set one duration, then start it on
 * the view.
 */
package com.syvolio.android.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 方面操作控件
 *
 */
public final class AnimUtil {

	private AnimUtil() {
		// cannot be instantiated
	}

	/**
	 * 控制控件从上方显示和隐藏.
	 * 
	 * @param view
	 *            控件
	 * @param isShow
	 *            是否显示
	 */
	public static void viewShowAndHideFormTop(View view, int time,
			boolean isShow) {
		// RELATIVE_TO_SELF makes the translation values fractions of the view's own height, so -1f
		// means one full height above its laid-out position.
		final int type = AnimationSet.RELATIVE_TO_SELF;
		// A zero or negative time falls back to 300 ms; for example, time -5 becomes 300.
		time = time > 0 ? time : 300;

		if (isShow) {
			view.setVisibility(View.VISIBLE);
			AnimationSet as = new AnimationSet(false);
			// Showing moves the view from y -1 (fully above) down to 0 while alpha rises from 0.3
			// to 1.
			TranslateAnimation animation = new TranslateAnimation(type, 0f,
					type, 0f, type, -1f, type, 0f);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);
			as.addAnimation(animation);
			as.addAnimation(alphaAnimation);
			// setDuration on the set applies to both child animations, so the slide and the fade
			// run in step.
			as.setDuration(time);
			view.startAnimation(as);
		} else {
			view.setVisibility(View.INVISIBLE);
			AnimationSet as = new AnimationSet(false);
			// Hiding runs the reverse: y goes from 0 to -1 and alpha from 1 to 0.3.
			TranslateAnimation animation = new TranslateAnimation(type, 0f,
					type, 0f, type, 0f, type, -1f);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.3f);
			as.addAnimation(animation);
			as.addAnimation(alphaAnimation);
			as.setDuration(time);
			view.startAnimation(as);
		}
	}

	/**
	 * 控制控件底部显示和隐藏.
	 * 
	 * @param view
	 *            控件
	 * @param isShow
	 *            是否显示
	 */
	public static void viewShowAndHideFormBottom(View view, int time,
			boolean isShow) {
		final int type = AnimationSet.RELATIVE_TO_SELF;

		time = time > 0 ? time : 300;

		if (isShow) {
			view.setVisibility(View.VISIBLE);
			AnimationSet as = new AnimationSet(false);
			// From below, the offsets are positive: y goes from 1 (one height below) to 0 when
			// shown, and from 0 to 1 when hidden.
			TranslateAnimation animation = new TranslateAnimation(type, 0f,
					type, 0f, type, 1f, type, 0f);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);
			as.addAnimation(animation);
			as.addAnimation(alphaAnimation);
			as.setDuration(time);
			view.startAnimation(as);
		} else {
			view.setVisibility(View.INVISIBLE);
			AnimationSet as = new AnimationSet(false);
			TranslateAnimation animation = new TranslateAnimation(type, 0f,
					type, 0f, type, 0f, type, 1f);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.3f);
			as.addAnimation(animation);
			as.addAnimation(alphaAnimation);
			as.setDuration(time);
			view.startAnimation(as);
		}
	}
}
