/*
 * A general confirm/cancel dialog built on Dialog. onCreate inflates the layout, looks up the
 * title, content and two buttons, and binds the clicks. Callers set the text through the getters
 * after the dialog is created. Cancel closes the dialog, while confirm only calls the
 * AskDialogConfirmCallBack, so closing on confirm is left to the callback.
 */
package com.velvetia.gameguess.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.interfaces.AskDialogConfirmCallBack;

/**
 * 询问弹框
 */
public class AskDialog extends Dialog implements View.OnClickListener {

    /**
     * 询问弹框
     */
    private TextView txt_askDialog_title;//标题
    private TextView txt_askDialog_content;//主要内容
    private Button btn_askDialog_cancel;//取消
    private Button btn_askDialog_sub;//确定

    //确认的回调
    private AskDialogConfirmCallBack confirmCallBack;

    public AskDialog(Context context) {
        super(context, R.style.TipsDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ask_dialog);

        txt_askDialog_title = (TextView) findViewById(R.id.txt_askDialog_title);
        txt_askDialog_content = (TextView) findViewById(R.id.txt_askDialog_content);
        btn_askDialog_cancel = (Button) findViewById(R.id.btn_askDialog_cancel);
        btn_askDialog_sub = (Button) findViewById(R.id.btn_askDialog_sub);

        // The listeners can only be bound here, after findViewById has filled the fields.
        bindListener();
    }


    public void bindListener() {
        btn_askDialog_sub.setOnClickListener(this);
        btn_askDialog_cancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_askDialog_cancel:
                this.dismiss();
                break;
            case R.id.btn_askDialog_sub:
                // Needs setConfirmCallBack to have been called before the user confirms. The
                // dialog stays open after this call.
                confirmCallBack.confirmed();
                break;
        }
    }

    /**
     * This and the other getters return null until onCreate has run, which happens when the dialog
     * is first shown.
     */
    public TextView getTxt_askDialog_title() {
        return txt_askDialog_title;
    }

    public TextView getTxt_askDialog_content() {

        return txt_askDialog_content;
    }

    public Button getBtn_askDialog_sub() {
        return btn_askDialog_sub;
    }

    public Button getBtn_askDialog_cancel() {
        return btn_askDialog_cancel;
    }

    public void setConfirmCallBack(AskDialogConfirmCallBack confirmCallBack) {
        this.confirmCallBack = confirmCallBack;
    }
}
