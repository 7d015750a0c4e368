/*
 * Binds each team of a lineup to a row with its name, monthly record, current streak and a nested
 * list of players. The nested AutoHeightListView gets a new LineUpPlayerAdapter on each bind, so
 * the row shows the players of the team it now holds.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.LineUpBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.AutoHeightListView;

import java.util.List;

public class LineUpAdatper extends VelvetiaBaseAdapter<LineUpBean> {

    public LineUpAdatper(Context mContext, GameSharePerfermance spUtil, List<LineUpBean> lineUpBeen) {
        super(mContext, spUtil, lineUpBeen);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lineup, null);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        LineUpBean bean = mList.get(position);

        // Name and record are set on each bind, overwriting whatever a recycled row held.
        holder.name.setText(bean.getTeam_name());
        holder.zhanji.setText(bean.getMonth_record());
        if (bean.getStandings() != null) {
            // Standings is parsed as a signed integer. A negative value such as "-3" shows "3连负",
            // and zero or a positive value such as "3" shows "3连胜". Null standings clears the text
            // so a recycled row keeps no old streak.
            int total = Integer.parseInt(bean.getStandings());
            if (total < 0) {
                holder.liansheng.setText(bean.getStandings().replace("-", "") + "连负");
            } else {
                holder.liansheng.setText(bean.getStandings() + "连胜");
            }
        } else {
            holder.liansheng.setText("");
        }

        LineUpPlayerAdapter adapter = new LineUpPlayerAdapter(mContext, spUtil, bean.getPlayers());
        holder.lv.setAdapter(adapter);
        return convertView;
    }

    class Holder {
        private TextView name, zhanji, liansheng;
        private AutoHeightListView lv;

        public Holder(View v) {
            name = (TextView) v.findViewById(R.id.item_lineup_name);
            zhanji = (TextView) v.findViewById(R.id.item_lineup_zhanji);
            liansheng = (TextView) v.findViewById(R.id.item_lineup_liansheng);
            lv = (AutoHeightListView) v.findViewById(R.id.item_lineup_lv);
        }
    }
}
