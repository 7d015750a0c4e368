/*
 * Base dialog that builds its content inside the constructor. It sets the given layout, centres
 * the window and sizes it to the display, then calls initView, initData and setListener. These
 * hooks run from the superclass constructor, so a subclass's own field initialisers and
 * constructor body have not run yet when the hooks execute.
 */
package com.syvolio.android.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.velvetia.gameguess.R;

/**
 * 对话框对象基类
 *
 */
public abstract class YebBaseDialog extends Dialog {

    public Context mContext;


    /**
     * 无指定风格的模式对话框
     */
    public YebBaseDialog(Context context, int layoutId) {
        // Without a theme argument, the dialog uses the app's myDialogStyle.
        super(context, R.style.myDialogStyle);

        mContext = context;

        init(layoutId);
    }

    /**
     * 有指定风格的模式对话框
     */
    public YebBaseDialog(Context context, int layoutId, int theme) {
        super(context, theme);
        mContext = context;
        init(layoutId);
    }

    private void init(int layoutId) {
        setContentView(layoutId);
        setProperty();
        initView();
        initData();
        setListener();
    }

    public void setProperty() {   //设置居中
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // 获取屏幕宽、高用
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        // Multiplying by 1 keeps the full display height and width, so the window covers the whole
        // screen. Because of this, the CENTER gravity only matters if the window ends up smaller
        // than the display.
        p.height = d.getHeight() * 1;  // 高度设置为屏幕的高度
        p.width = d.getWidth() * 1; // 宽度设置为屏幕的宽度
        dialogWindow.setAttributes(p);
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();


}
