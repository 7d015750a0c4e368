/*
 * A LinearLayout holding a ViewFlipper that scrolls one-line announcements, each sliding in from
 * below and out upward. The constructors inflate the title layout and start flipping at once.
 * setNotices later replaces the flipper's children with one text view per record, so new content
 * joins a flipper that is already running.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.RecordBean;
import com.velvetia.gameguess.util.DipUtil;

import java.util.List;

public class PublicNoticeView extends LinearLayout {

	private static final String TAG = "LILITH";

	private Context mContext;

	private View scrollTitleView;

	private ViewFlipper viewFlipper;

	private Intent intent;

	public PublicNoticeView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public PublicNoticeView(Context context, AttributeSet set) {
		super(context, set);
		mContext = context;
		init();
	}

	private void init() {
		this.bindLinearLayout();
	}

	public void bindLinearLayout() {

		scrollTitleView = LayoutInflater.from(mContext).inflate(
				R.layout.main_public_notice_title, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The inflated title is added at full width and height so that the flipper fills this
		// view.
		addView(scrollTitleView, layoutParams);

		viewFlipper = (ViewFlipper) scrollTitleView
				.findViewById(R.id.flipper_scrollTitle);
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.in_from_down));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.out_to_up));
		viewFlipper.startFlipping();
		viewFlipper.getCurrentView();
	}

	public void setNotices(List<RecordBean> notices) {
		// A null or empty list leaves the current notices in place. Otherwise all old children are
		// dropped before the new ones are added, in list order.
		if (notices != null && notices.size() > 0) {
			viewFlipper.removeAllViews();
			for (RecordBean rb : notices) {
				TextView tv = new TextView(mContext);
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				tv.setLayoutParams(layoutParams);
				// Each row is a single line of 15 sp text, truncated at the end, with 10 dp of
				// left padding converted to pixels by DipUtil.
				tv.setTextSize(15);
				tv.setSingleLine();
				tv.setEllipsize(TextUtils.TruncateAt.END);
				tv.setPadding(DipUtil.dip2px(mContext, 10), 0, 0, 0);
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				// Builds a congratulation line from the record's username and its product's pName.
				tv.setText("恭喜用户" + rb.getUsername() + "获得了"
						+ rb.getProduct().getpName());
				viewFlipper.addView(tv);
			}
		}
	}

	/**
	 * Fills the flipper with five identical fixed announcements, replacing any current ones.
	 */
	protected void bindNotices() {
		viewFlipper.removeAllViews();
		for (int i = 0; i < 5; i++) {
			String text = "公告：中奖了   " + "5000000w";
			TextView textView = new TextView(mContext);
			textView.setText(text);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			viewFlipper.addView(textView, lp);
		}
	}

	/**
	 * Shows the given string as a short toast.
	 */
	public void disPlayNoticeContent(Context context, String titleid) {
		Toast.makeText(context, titleid, Toast.LENGTH_SHORT).show();
	}

	public class NoticeTitleOnClickListener implements OnClickListener {
		private Context context;

		@Override
		public void onClick(View v) {
		}
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			}
		};
	};
}
