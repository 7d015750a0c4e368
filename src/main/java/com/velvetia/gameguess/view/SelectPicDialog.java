/*
 * Bottom-anchored, full-width picker for a picture source, with three text options: from file,
 * from camera, or cancel. Every option dismisses the dialog first. The file and camera options
 * then call the matching SelectPicListener method, so the caller's work starts after the dialog
 * has begun closing.
 */
package com.velvetia.gameguess.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvetia.gameguess.R;

/**
 * 选择图片对话框
 *
 */
public class SelectPicDialog extends Dialog {
	private TextView fromFile;
	private TextView fromCamera;
	private TextView cancle;
	private SelectPicListener listener;
	public SelectPicDialog(final Context mContext,SelectPicListener listener) {
		super(mContext,R.style.mFullDialogStyle);
		this.listener = listener;
		setContentView(R.layout.dialog_selectpic);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度为全屏问题
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度根据内容确定
		window.setAttributes(params);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		fromFile = (TextView) findViewById(R.id.select_pic_fromfile);
		fromCamera = (TextView) findViewById(R.id.select_pic_fromcamera);
		cancle = (TextView) findViewById(R.id.select_pic_cancle);
		
		fromFile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismiss runs before the callback. A null listener given to the constructor makes
				// this tap throw NullPointerException, because the handler reads the field.
				dismiss();
				SelectPicDialog.this.listener.onFromFile();
			}
		});
		
		fromCamera.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				SelectPicDialog.this.listener.onFromCamera();
			}
		});
		
		// Cancel only closes the dialog and calls no listener method, the same as a back press or
		// a touch outside.
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * Implemented by the caller. One method runs for each file or camera tap.
	 */
	public interface SelectPicListener{
		void onFromFile();
		void onFromCamera();
	}

}
