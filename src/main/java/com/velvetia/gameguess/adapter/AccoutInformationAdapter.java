/*
 * Renders AccoutInformationChongZhiBean.DataBean entries in item_accout_information rows, copying
 * the name, creation time and amount straight into text views. It uses the same layout and view
 * ids as AccontJavaBeanAdapter and ChangeAdapter, but adds no label, sign or date formatting of
 * its own.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.AccoutInformationChongZhiBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

/**
 * 充值
 */
public class AccoutInformationAdapter extends VelvetiaBaseAdapter<AccoutInformationChongZhiBean.DataBean> {


    public AccoutInformationAdapter(Context mContext, GameSharePerfermance spUtil, List<AccoutInformationChongZhiBean.DataBean> list) {
        super(mContext, spUtil, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation and holder creation happen only for rows the ListView cannot recycle.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_accout_information, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AccoutInformationChongZhiBean.DataBean dataBean = mList.get(position);

        // Every call sets all three views, so a recycled row never keeps text from an earlier
        // position.
        viewHolder.accout_infor_content_name.setText(dataBean.getName());
        viewHolder.accout_infor_content_time.setText(dataBean.getCreate_time());
        viewHolder.accout_infor_content_amount.setText(dataBean.getAmount());
        return convertView;
    }

    class ViewHolder {


        private TextView accout_infor_content_name, accout_infor_content_time, accout_infor_content_amount;
        private RelativeLayout mRelatlayout;


        /**
         * The ids match those in AccontJavaBeanAdapter.ViewHolder because both adapters inflate
         * item_accout_information.
         */
        public ViewHolder(View view) {
            mRelatlayout = (RelativeLayout) view.findViewById(R.id.item_content_accout_infor);

            accout_infor_content_name = (TextView) view.findViewById(R.id.accout_infor_chong_zhi_item);
            accout_infor_content_time = (TextView) view.findViewById(R.id.accout_infor_time_item);
            accout_infor_content_amount = (TextView) view.findViewById(R.id.accout_infor_add_or_other_item);
        }


    }
}
