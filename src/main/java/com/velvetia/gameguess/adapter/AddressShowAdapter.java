/*
 * Shows delivery addresses as item_address_select rows and passes row taps, long presses and
 * default-address taps to the hosting AddressManagerActivity. The type field sets one mode for the
 * whole adapter. Type 0 hides the select icon and uses the normal text colour. Type 1 shows a
 * selected or unselected icon, colours selected rows red, and reports taps through
 * setSelectedData(position). In both modes a long press opens an AddressAskDialog, and the default
 * control calls setDefaultAddress unless the address is already the default. The adapter's context
 * must be an AddressManagerActivity, because the click handlers cast mContext to it.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.shop.AddressManagerActivity;
import com.velvetia.gameguess.mode.AddressResult;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.AddressAskDialog;

import java.util.List;

public class AddressShowAdapter extends VelvetiaBaseAdapter<AddressResult.Address> {

    /**
     * 0是非选择类界面
     * 1是选择类型  带选择按钮
     */
    private int type = 0;

    public AddressShowAdapter(Context mContext, GameSharePerfermance spUtil, List<AddressResult.Address> addresses) {
        super(mContext, spUtil, addresses);


    }

    /**
     * Takes effect only for rows built by later getView calls.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is created once per inflated row and reused through the view's tag
        // afterwards.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_address_select, null);
            convertView.setTag(new Horlder(convertView));
        }
        Horlder horlder = (Horlder) convertView.getTag();
        final AddressResult.Address address = mList.get(position);
        horlder.tvAddress.setText(address.getAddress());
        horlder.tvName.setText(address.getName());
        horlder.tvPhone.setText(address.getTelephone());
        // Each branch sets the icon's visibility and all three text colours, because a recycled
        // row may still carry the look of a row in another state.
        switch (type) {
            case 0:
                horlder.ivSelect.setVisibility(View.GONE);
                //退回底色
                horlder.tvPhone.setTextColor(mContext.getResources().getColor(R.color.game_text_impor));
                horlder.tvName.setTextColor(mContext.getResources().getColor(R.color.game_text_impor));
                horlder.tvAddress.setTextColor(mContext.getResources().getColor(R.color.game_text_impor));
                break;
            case 1:
                horlder.ivSelect.setVisibility(View.VISIBLE);
                //根据是否已经选中了 修改图标
                if (address.isSelect()) {
                    horlder.ivSelect.setImageResource(R.drawable.address_select);
                    horlder.tvPhone.setTextColor(mContext.getResources().getColor(R.color.game_text_red));
                    horlder.tvName.setTextColor(mContext.getResources().getColor(R.color.game_text_red));
                    horlder.tvAddress.setTextColor(mContext.getResources().getColor(R.color.game_text_red));

                } else {
                    horlder.ivSelect.setImageResource(R.drawable.address_unselect);
                    horlder.tvPhone.setTextColor(mContext.getResources().getColor(R.color.game_text_impor));
                    horlder.tvName.setTextColor(mContext.getResources().getColor(R.color.game_text_impor));
                    horlder.tvAddress.setTextColor(mContext.getResources().getColor(R.color.game_text_impor));
                }
                //整条总能点击
                horlder.llOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AddressManagerActivity) mContext).setSelectedData(position);
                    }
                });
                break;
        }
        // Returning true consumes the long press, so no click follows it.
        horlder.llOut.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A new dialog is built around the bound address on each long press.
                AddressAskDialog ask = new AddressAskDialog(mContext, address);
                ask.show();


                return true;
            }
        });
        //如果是默认地址 把那个图标改掉
        if (address.getDefault() != null && address.getDefault()) {
            horlder.ivAddressDefault.setImageResource(R.drawable.default_address_chose);
            horlder.tvAddressDefaut.setTextColor(mContext.getResources().getColor(R.color.game_text_red));
            horlder.llDefaultAddressOut.setClickable(false);
        } else {
            horlder.ivAddressDefault.setImageResource(R.drawable.default_address_un_chose);
            horlder.tvAddressDefaut.setTextColor(mContext.getResources().getColor(R.color.game_text_th));
            horlder.llDefaultAddressOut.setClickable(true);
        }
        // setOnClickListener makes a View clickable again, which undoes the setClickable(false)
        // above for a default address.
        horlder.llDefaultAddressOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddressManagerActivity) mContext).setDefaultAddress(address);
            }
        });
        // Applies the clickable state again after the listener is set, so a default address's
        // control ignores taps and a non-default one calls setDefaultAddress.
        horlder.llDefaultAddressOut.setClickable(!(address.getDefault() != null && address.getDefault()));


        return convertView;
    }

    /**
     * Holder for one item_address_select row; llOut is the whole row and llDefaultAddressOut is
     * the default-address control.
     */
    class Horlder {
        ImageView ivSelect, ivAddressDefault;
        TextView tvAddress, tvAddressDefaut, tvName, tvPhone;

        LinearLayout llOut, llDefaultAddressOut;

        public Horlder(View v) {
            ivSelect = (ImageView) v.findViewById(R.id.iv_item_address_select);
            ivAddressDefault = (ImageView) v.findViewById(R.id.iv_item_address_select_default);

            tvAddress = (TextView) v.findViewById(R.id.tv_item_address_select_show_detail);
            tvAddressDefaut = (TextView) v.findViewById(R.id.tv_item_address_select_default);
            tvName = (TextView) v.findViewById(R.id.tv_item_address_select_show_name);
            tvPhone = (TextView) v.findViewById(R.id.tv_item_address_select_show_phone);

            llOut = (LinearLayout) v.findViewById(R.id.ll_item_address_select_out);
            llDefaultAddressOut = (LinearLayout) v.findViewById(R.id.ll_item_address_select_default);

        }


    }
}
