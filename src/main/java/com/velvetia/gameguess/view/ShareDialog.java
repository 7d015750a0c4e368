/*
 * Bottom sheet that shares to WeChat chat or WeChat Moments through the hosting activity's share
 * method, plus a cancel button. The three-argument VelvetiaBaseDialog constructor runs initView,
 * setListener and initData inside super, before this constructor stores context.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;

public class ShareDialog extends VelvetiaBaseDialog {
	private TextView cancle;
	private LinearLayout llWeChat, llWeCircle;
	private ImageView wechat, wechatMoment, qq, qzone, sina;
	private Context context;

	public ShareDialog(Context context) {
		super(context, R.layout.dialog_share, R.style.myFullDialogTheme);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度根据内容确定
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		setCanceledOnTouchOutside(true);
		// This is assigned after super has returned, so setListener cannot read it. The click
		// handlers read it only when tapped, and by then it is set.
		this.context = context;
	}

	@Override
	public void initView() {
		cancle = (TextView) findViewById(R.id.dialog_share_cancle);
		llWeChat = (LinearLayout) findViewById(R.id.ll_share_wechat);
		llWeCircle = (LinearLayout) findViewById(R.id.ll_share_wecircle);
	}

	@Override
	public void setListener() {
		// Each share tap casts the context to VelvetiaBaseActivity, so a host of another type
		// throws ClassCastException at tap time. The dialog stays open after sharing.
		llWeChat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((VelvetiaBaseActivity) context).share(SHARE_MEDIA.WEIXIN);
			}
		});
		llWeCircle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((VelvetiaBaseActivity) context).share(SHARE_MEDIA.WEIXIN_CIRCLE);
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareDialog.this.dismiss();
			}
		});
	}

	@Override
	public void initData() {
	}
}
