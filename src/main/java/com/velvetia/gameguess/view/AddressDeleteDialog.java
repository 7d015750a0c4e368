/*
 * A confirmation dialog for deleting an address. Cancel closes it, and confirm calls deleteAddress
 * on the host activity and then closes it. The click handlers are attached in initData.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.shop.AddressAddOrUpdataActivity;
import com.syvolio.android.base.YebBaseDialog;

/**
 * 地址删除弹窗
 */
public class AddressDeleteDialog extends YebBaseDialog {
    private TextView cancle, updata;
    private Context mContext;
    /**
     * The context must be an AddressAddOrUpdataActivity, because the confirm handler casts it to
     * call deleteAddress.
     */
    public AddressDeleteDialog(Context context) {
        super(context, R.layout.dialog_address_delete, R.style.myDialogStyle2);
        mContext = context;
    }

    @Override
    protected void initView() {
        cancle = (TextView) findViewById(R.id.dialog_address_delete_cancle);
        updata = (TextView) findViewById(R.id.dialog_address_delete_updata);

    }

    @Override
    protected void initData() {
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressDeleteDialog.this.dismiss();
            }
        });
        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddressAddOrUpdataActivity)mContext).deleteAddress();
                AddressDeleteDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void setListener() {

    }
}
