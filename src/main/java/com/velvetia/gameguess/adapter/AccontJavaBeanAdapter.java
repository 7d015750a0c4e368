/*
 * Renders AccontJavaBean.OrderRecordBean records in item_accout_information rows. Each row shows
 * the fixed label 充值竞猜币, the paid coin amount with a leading plus sign, and the creation time
 * formatted as a date-time string. Views are cached in a ViewHolder stored on each row's tag, so
 * recycled rows reuse them.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.AccontJavaBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 充值
 */
public class AccontJavaBeanAdapter extends VelvetiaBaseAdapter<AccontJavaBean.OrderRecordBean> {
    /**
     * Holds only the most recently formatted time; each getView call overwrites it and reads it
     * straight back.
     */
    private String time;


    public AccontJavaBeanAdapter(Context mContext, GameSharePerfermance spUtil, List<AccontJavaBean.OrderRecordBean> orderRecordBeen) {
        super(mContext, spUtil, orderRecordBeen);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates and tags a row only when there is no recycled view to reuse.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_accout_information, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AccontJavaBean.OrderRecordBean dataBean = mList.get(position);

        viewHolder.accout_infor_content_name.setText("充值竞猜币");
        // String concatenation turns the amount into text, so a payPtCoin of 50 shows as +50.
        viewHolder.accout_infor_content_amount.setText("+" + dataBean.getPayPtCoin());
        // getCreateTime is treated as milliseconds since the epoch, as the java.sql.Date(long)
        // constructor requires; java.sql.Date extends java.util.Date, so SimpleDateFormat can
        // format it.
        Date date = new Date(dataBean.getCreateTime());   // transForm
        // A new formatter is built for each row; the pattern gives 24-hour times with seconds in
        // the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         time = sdf.format(date);
        viewHolder.accout_infor_content_time.setText(time);
        return convertView;
    }

    class ViewHolder {

        private TextView accout_infor_content_name, accout_infor_content_time, accout_infor_content_amount;
        private RelativeLayout mRelatlayout;


        public ViewHolder(View view) {
            mRelatlayout = (RelativeLayout) view.findViewById(R.id.item_content_accout_infor);
            accout_infor_content_name = (TextView) view.findViewById(R.id.accout_infor_chong_zhi_item);
            accout_infor_content_time = (TextView) view.findViewById(R.id.accout_infor_time_item);
            accout_infor_content_amount = (TextView) view.findViewById(R.id.accout_infor_add_or_other_item);


        }


    }
}
