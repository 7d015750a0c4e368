/*
 * Lists distributed gift codes. Each row shows the game name with the gift title, the code, its
 * description and the issue date. A copy button puts the displayed code on the clipboard, and a
 * long press on the row opens a DelectGiftDialog for that gift. The clipboard service is fetched
 * once in the constructor and shared by every row.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.mode.WelfareResultBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.DelectGiftDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 福利派发适配器
 */

public class WelfareAdapter extends VelvetiaBaseAdapter<WelfareResultBean.WelfareBean>{
    private ClipboardManager cm;

    public WelfareAdapter(Context mContext, GameSharePerfermance spUtil, List<WelfareResultBean.WelfareBean> datas) {
        super(mContext, spUtil, datas);
        // Uses the android.text ClipboardManager, whose setText takes plain text.
        cm =(ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_welfare,null);
            convertView.setTag(new Holder(convertView));
        }
        final Holder holder = (Holder) convertView.getTag();
        final WelfareResultBean.WelfareBean bean = mList.get(position);
        holder.name.setText(bean.getGame_name() + " " + bean.getTitle());
        holder.code.setText(bean.getGiftCode());
        holder.content.setText(bean.getContent());
        // The value is treated as seconds. Multiplying by 1000L gives milliseconds and widens it
        // to long first, so large second counts do not overflow int.
        holder.time.setText(getTime(bean.getTimes() * 1000L));

        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the code currently shown in this row. The toast cast requires the context
                // to be a VelvetiaBaseActivity.
                cm.setText(holder.code.getText().toString());
                ((VelvetiaBaseActivity)mContext).showToast("复制成功！");
            }
        });

        holder.rlOut.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                DelectGiftDialog dialog = new DelectGiftDialog(mContext,bean);
                dialog.show();
                // Returning false tells the view that the long press was not consumed.
                return false;
            }
        });


        return convertView;
    }

    /**
     * Builds a date without zero padding in the device's default time zone. Calendar months start
     * at 0, hence the +1: a time on the fifth day of the third month gives the year followed by
     * -3-5.
     */
    private String getTime(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    class Holder{
        private TextView name,copy,code,content,time;
        private RelativeLayout rlOut;
        public Holder(View view){
            name = (TextView) view.findViewById(R.id.item_welfare_name);
            copy = (TextView) view.findViewById(R.id.item_welfare_copy);
            code = (TextView) view.findViewById(R.id.item_welfare_code);
            content = (TextView) view.findViewById(R.id.item_welfare_content);
            time = (TextView) view.findViewById(R.id.item_welfare_time);
            rlOut = (RelativeLayout) view.findViewById(R.id.rl_welfare_out);
        }
    }
}
