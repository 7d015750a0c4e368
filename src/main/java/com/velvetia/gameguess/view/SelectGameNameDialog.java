/*
 * Shows a full-width dialog pinned to the top of the screen with a grid of guess games, and
 * reports the tapped grid position to a listener. The host has to be NewMainActivity, because the
 * code uses its spUtil and showToast. initView finds the grid. setData has to run after that: it
 * builds the adapter over the given list and wires the item click.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.adapter.GameGuessNamesSelectAdapter;
import com.velvetia.gameguess.interfaces.OnChangeGameGuessListListener;
import com.velvetia.gameguess.mode.GuessGameNameBean;
import com.syvolio.android.base.YebBaseDialog;

import java.util.List;

public class SelectGameNameDialog extends YebBaseDialog {
	private NewMainActivity mContext;
	private List<GuessGameNameBean.GuessGame> mList;
	private GridView gv;
	private GameGuessNamesSelectAdapter adapter;
	private OnChangeGameGuessListListener mListner;
	public SelectGameNameDialog(Context context,OnChangeGameGuessListListener listner) {
		super(context, R.layout.dialog_select_game_name, R.style.myDialogStyle2);
		// The cast throws ClassCastException for any other Context, so only NewMainActivity can
		// host this dialog.
		this.mContext = (NewMainActivity) context;
		mListner = listner;
		Window window = getWindow();
		window.setGravity(Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度为全屏问题
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度根据内容确定
		window.setAttributes(params);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Each call builds a new adapter, so the position reported on a tap indexes the list passed to
	 * the latest call.
	 */
	public void setData(List<GuessGameNameBean.GuessGame> list){
		mList = list;
		adapter = new GameGuessNamesSelectAdapter(mContext, mContext.spUtil, mList);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only the position is passed on, not the entry itself. A null listener passed to
				// the constructor throws NullPointerException here.
				mListner.onChangeData(position);
				// After reporting, a toast tells the user that pulling down to refresh lists all
				// guess events.
				mContext.showToast("下拉刷新显示所有竞猜赛事");
			}
		});
	}
	
	@Override
	protected void initView() {
		gv = (GridView) findViewById(R.id.gv_dialog_select_game_name);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
	}

}
