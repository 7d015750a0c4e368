/*
 * Renders AccoutInformationChongZhiBean.DataBean rows with the account_guess_item layout, showing
 * each entry's name, creation time and amount as they come from the bean. getView keeps a
 * ViewHolder in each row's tag, so a recycled row skips the findViewById lookups.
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

public class AccontGuessAdapter extends VelvetiaBaseAdapter<AccoutInformationChongZhiBean.DataBean> {


    public AccontGuessAdapter(Context mContext, GameSharePerfermance spUtil, List<AccoutInformationChongZhiBean.DataBean> dataBeen) {
        super(mContext, spUtil, dataBeen);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and tagged with its holder only when the ListView has no recycled
        // view to hand over.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.account_guess_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // mList is the list held by VelvetiaBaseAdapter, indexed directly by the row position.
        AccoutInformationChongZhiBean.DataBean dataBean = mList.get(position);

        // All three texts are set on every call, which overwrites whatever a recycled row showed
        // before.
        viewHolder.accout_infor_content_name_guess.setText(dataBean.getName());
        viewHolder.accout_infor_content_time_guess.setText(dataBean.getCreate_time());
        // Shown without the + or - prefix that the recharge and change adapters add.
        viewHolder.accout_infor_content_amount_guess.setText(dataBean.getAmount());


        return convertView;
    }

    class ViewHolder {


        private TextView accout_infor_content_name_guess, accout_infor_content_time_guess, accout_infor_content_amount_guess;
        private RelativeLayout mRelatlayout_guess;


        /**
         * Looks up the views inside one account_guess_item row; the ids are the _guess variants of
         * those used with item_accout_information.
         */
        public ViewHolder(View view) {
            mRelatlayout_guess = (RelativeLayout) view.findViewById(R.id.item_content_accout_infor_guess);

            accout_infor_content_name_guess = (TextView) view.findViewById(R.id.accout_infor_chong_zhi_item_guess);
            accout_infor_content_time_guess = (TextView) view.findViewById(R.id.accout_infor_time_item_guess);
            accout_infor_content_amount_guess = (TextView) view.findViewById(R.id.accout_infor_add_or_other_item_guess);
        }


    }
}
