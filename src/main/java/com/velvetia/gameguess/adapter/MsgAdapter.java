/*
 * Binds user messages with a title, content and a time header whose text depends on the message
 * date. A message from today shows its hour and minute; an older one shows its day, but only when
 * it starts a new day relative to the row above, so runs of same-day messages share one header.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.UserMsgList;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class MsgAdapter extends VelvetiaBaseAdapter<UserMsgList.Msg> {

    public MsgAdapter(Context mContext,
                      GameSharePerfermance spUtil, List<UserMsgList.Msg> datas) {
        super(mContext, spUtil, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_message_user, null);
            convertView.setTag(new ViewHorlder(convertView));
        }
        ViewHorlder horlder = (ViewHorlder) convertView.getTag();
        UserMsgList.Msg msg = mList.get(position);

        // Both values are formatted to day strings in the device's time zone, so comparing the
        // strings compares calendar days.
        String dateStr = DateFormat.format("yyyy-MM-dd", msg.getCreateTime()).toString();
        String todayStr = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString();

        // Today's messages show their time on every row, with no grouping.
        if (todayStr.equals(dateStr)) {
            String timeStr = DateFormat.format("HH:mm", msg.getCreateTime()).toString();
            horlder.tv_time.setVisibility(View.VISIBLE);
            horlder.tv_time.setText(timeStr);
        } else {
            // The previous item's day decides visibility: for two consecutive messages from the
            // same earlier day, the first shows the day and the second hides its header.
            if (position != 0) {
                String lastData = DateFormat.format("yyyy-MM-dd", mList.get(position - 1).getCreateTime()).toString();
                if (lastData.equals(dateStr)) {
                    horlder.tv_time.setVisibility(View.GONE);
                } else {
                    horlder.tv_time.setVisibility(View.VISIBLE);
                    horlder.tv_time.setText(dateStr);
                }
            } else {
                // Position 0 has no predecessor, so it always shows its day.
                horlder.tv_time.setVisibility(View.VISIBLE);
                horlder.tv_time.setText(dateStr);
            }
        }

        horlder.tv_title.setText(msg.getMessageTitle());
        horlder.tv_content.setText(msg.getMessageContent());
        return convertView;
    }

    class ViewHorlder {
        private TextView tv_time;
        private TextView tv_title;
        private TextView tv_content;

        public ViewHorlder(View view) {
            tv_time = (TextView) view.findViewById(R.id.tv_item_msg_time);
            tv_title = (TextView) view.findViewById(R.id.tv_item_msg_title);
            tv_content = (TextView) view.findViewById(R.id.tv_item_msg_content);
        }
    }
}
