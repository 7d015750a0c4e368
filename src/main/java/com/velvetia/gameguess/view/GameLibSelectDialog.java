/*
 * Full-width dialog pinned to the top that shows the user's games in one horizontally scrolling
 * row. Each selection is reported through the OnGameLibSelectedListener given to the constructor.
 * initView sets up the RecyclerView, initData attaches a new adapter, and setData then fills that
 * adapter and hands it the listener.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.adapter.GameLibSelectAdapter;
import com.velvetia.gameguess.interfaces.OnGameLibSelectedListener;
import com.velvetia.gameguess.mode.GameLibBean;
import com.syvolio.android.base.YebBaseDialog;

import java.util.List;

public class GameLibSelectDialog extends YebBaseDialog {

    private RecyclerView rv;
    private List<GameLibBean.UserGame> mList;
    private GameLibSelectAdapter adapter;
    private OnGameLibSelectedListener listener;

    public GameLibSelectDialog(Context context, OnGameLibSelectedListener listener) {
        super(context, R.layout.dialog_game_lib_select, R.style.myDialogStyle2);
        this.listener = listener;
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * initData must have run first, because adapter is null until then.
     */
    public void setData(List<GameLibBean.UserGame> list) {
        mList = list;
        adapter.setData(mList);
        adapter.setListner(listener);
    }

    @Override
    protected void initView() {
        rv = (RecyclerView) findViewById(R.id.rv_dialog_game_lib_select);
        // One span laid out horizontally gives a single row that scrolls sideways.
        rv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
    }

    @Override
    protected void initData() {
        adapter = new GameLibSelectAdapter();
        rv.setAdapter(adapter);
    }

    @Override
    protected void setListener() {

    }
}
