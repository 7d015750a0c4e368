/*
 * Payment-password prompt that handles only closing and the forgot-password link. It exposes the
 * PwdEditText and the error tip through getters, so the caller reads the input and shows errors.
 * The forgot link opens ActivityCheckPass but leaves the dialog open.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.account.ActivityCheckPass;
import com.syvolio.android.base.YebBaseDialog;

public class InputPwdDialog extends YebBaseDialog {

    private ImageButton btn_close;
    private PwdEditText pet_pwd;
    private TextView btn_forget_pwd;
    private TextView tip_error_pwd;
    private Context context;

    public InputPwdDialog(Context context) {
        super(context, R.layout.dialog_input_pwd);
        this.context=context;
    }

    @Override
    protected void initView() {
        btn_close = (ImageButton) findViewById(R.id.btn_close);
        pet_pwd = (PwdEditText) findViewById(R.id.pet_pwd);
        btn_forget_pwd = (TextView) findViewById(R.id.btn_forget_pwd);
        tip_error_pwd=(TextView) findViewById(R.id.tip_error_pwd);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忘记支付密码
                context.startActivity(new Intent(context,ActivityCheckPass.class));
            }
        });
    }

    /**
     * These getters return null until initView has looked up the views.
     */
    public PwdEditText getPet_pwd() {
        return pet_pwd;
    }

    public TextView getBtn_forget_pwd() {
        return btn_forget_pwd;
    }

    public TextView getTip_error_pwd() {
        return tip_error_pwd;
    }
}
