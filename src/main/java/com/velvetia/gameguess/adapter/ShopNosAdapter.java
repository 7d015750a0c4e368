/*
 * Shows a list of strings, one per row, each placed as-is in the row's single number text view.
 * The holder is stored as the row's tag so recycled rows skip the view lookup.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class ShopNosAdapter extends VelvetiaBaseAdapter<String> {

    public ShopNosAdapter(Context mContext, GameSharePerfermance spUtil, List<String> strings) {
        super(mContext, spUtil, strings);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_detail_mine_num, null);

            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        holder.tvNum.setText(mList.get(position));
        return convertView;
    }

    class Holder {
        private TextView tvNum;

        public Holder(View view) {
            tvNum = (TextView) view.findViewById(R.id.tv_item_shop_detail_mine_num);
        }
    }
}
