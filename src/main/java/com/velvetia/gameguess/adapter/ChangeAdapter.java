/*
 * Renders ChangeBean.OrderRecordBean records in item_accout_information rows. Each row shows the
 * record's gName, the paid coin amount with a leading minus sign, and the creation time formatted
 * as yyyy-MM-dd HH:mm:ss. It follows AccontJavaBeanAdapter, whose rows use a plus sign, and reuses
 * the same row layout and view ids. View lookups are cached in a static ViewHolder kept on each
 * row's tag.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.ChangeBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class ChangeAdapter extends VelvetiaBaseAdapter<ChangeBean.OrderRecordBean> {
    /**
     * Holds only the last formatted time; each getView call overwrites it before reading it.
     */
    private String time;


    public ChangeAdapter(Context mContext, GameSharePerfermance spUtil, List<ChangeBean.OrderRecordBean> orderRecordBeen) {
        super(mContext, spUtil, orderRecordBeen);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated and given a holder only when no recycled view is supplied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_accout_information, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChangeBean.OrderRecordBean recordBean = mList.get(position);

        String gName = recordBean.getGName();
        viewHolder.accout_infor_chong_zhi_item.setText(gName);
        // Concatenation builds the text, so a payPtCoin of 30 shows as -30.
        viewHolder.accout_infor_add_or_other_item.setText("-"+recordBean.getPayPtCoin());
        // getCreateTime is taken as epoch milliseconds by the java.sql.Date(long) constructor and
        // is formatted in the device's default time zone.
        Date date = new Date(recordBean.getCreateTime());   // transForm
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sdf.format(date);
        viewHolder.accout_infor_time_item.setText(time);
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; getView reads its public fields
     * directly.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView accout_infor_chong_zhi_item;
        public TextView accout_infor_time_item;
        public TextView accout_infor_add_or_other_item;
        public RelativeLayout item_content_accout_infor;
        public View accout_view_line;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.accout_infor_chong_zhi_item = (TextView) rootView.findViewById(R.id.accout_infor_chong_zhi_item);
            this.accout_infor_time_item = (TextView) rootView.findViewById(R.id.accout_infor_time_item);
            this.accout_infor_add_or_other_item = (TextView) rootView.findViewById(R.id.accout_infor_add_or_other_item);
            this.item_content_accout_infor = (RelativeLayout) rootView.findViewById(R.id.item_content_accout_infor);
            this.accout_view_line = rootView.findViewById(R.id.accout_view_line);

        }


    }
}
