/*
 * Asks what to do about an address that already exists: cancel closes the dialog, and update opens
 * AddressAddOrUpdataActivity in edit mode for that address. Both click handlers are attached in
 * initData, and setListener is left empty.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.shop.AddressAddOrUpdataActivity;
import com.velvetia.gameguess.mode.AddressResult;
import com.syvolio.android.base.YebBaseDialog;

/**
 * 地址存在询问弹窗
 */
public class AddressAskDialog extends YebBaseDialog {
    private TextView cancle, updata;
    private AddressResult.Address address;
    private Context mContext;
    /**
     * The address is kept until the update button is tapped and is then passed to the edit screen.
     */
    public AddressAskDialog(Context context,AddressResult.Address address) {
        super(context, R.layout.dialog_address_ask, R.style.myDialogStyle2);
        this.address = address;
        mContext = context;
    }

    @Override
    protected void initView() {
        cancle = (TextView) findViewById(R.id.dialog_address_ask_cancle);
        updata = (TextView) findViewById(R.id.dialog_address_ask_updata);

    }

    @Override
    protected void initData() {
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressAskDialog.this.dismiss();
            }
        });
        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "isUpdata" flag and the "address" extra tell the add/update screen to edit
                // this record rather than create a new one. The dialog closes after the activity
                // is started.
                Intent intent = new Intent(mContext, AddressAddOrUpdataActivity.class);
                intent.putExtra("isUpdata",true);
                intent.putExtra("address",address);
                mContext.startActivity(intent);
                AddressAskDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void setListener() {

    }
}
