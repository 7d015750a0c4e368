/*
 * Lists system announcements, writing each entry's title and time text into a recycled row. The
 * row's views are cached in a ViewHolder stored on the row's tag.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.SystemAnnounBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class SystemAnnouncementAdapter extends VelvetiaBaseAdapter<SystemAnnounBean.DataBean> {


    public SystemAnnouncementAdapter(Context mContext, GameSharePerfermance spUtil, List<SystemAnnounBean.DataBean> dataBeen) {
        super(mContext, spUtil, dataBeen);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder mHolder=null;
        // Inflation and lookup happen only for a new row. Both paths then read the holder from the
        // tag, so a recycled row keeps the views found when it was first built.
        if(convertView==null){
            convertView= inflater.inflate(R.layout.item_system_announcement,null);
            convertView.setTag(new ViewHolder(convertView));
        }
        mHolder=(ViewHolder) convertView.getTag();
        final SystemAnnounBean.DataBean datas = mList.get(position);
        mHolder.item_system_title.setText(datas.getTitle());
        mHolder.item_system_tiem.setText(datas.getTimes());




        return convertView;
    }

    /**
     * Declared static, so it holds no reference to the adapter. It also caches the row container
     * and the divider line, which getView leaves untouched.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView item_system_title;
        public TextView item_system_tiem;
        public RelativeLayout item_system_announ;
        public View item_system_line;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.item_system_title = (TextView) rootView.findViewById(R.id.item_system_title);
            this.item_system_tiem = (TextView) rootView.findViewById(R.id.item_system_tiem);
            this.item_system_announ = (RelativeLayout) rootView.findViewById(R.id.item_system_announ);
            this.item_system_line = rootView.findViewById(R.id.item_system_line);
        }

    }





}
