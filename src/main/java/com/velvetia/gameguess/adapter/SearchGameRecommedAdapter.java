/*
 * Shows game search recommendations as a list of names. Each rGameRecommed's gName goes into the
 * single result text view of an item_game_recommed_result row. The ViewHolder is created when a
 * row is inflated and is read back from the tag when Android passes a recycled row.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.SearchGameRecommed;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class SearchGameRecommedAdapter extends VelvetiaBaseAdapter<SearchGameRecommed.rGameRecommed> {
    public SearchGameRecommedAdapter(Context mContext, GameSharePerfermance spUtil, List<SearchGameRecommed.rGameRecommed> rGameRecommeds) {
        super(mContext, spUtil, rGameRecommeds);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_game_recommed_result,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        SearchGameRecommed.rGameRecommed rGameRecommed = mList.get(position);
        // Only the game name is displayed; no other field of the item is read here.
        holder.tv_serach_game_result.setText(rGameRecommed.getgName());
        return convertView;
    }

    /**
     * Holds the result text view so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder {
        private TextView tv_record1;
        private TextView tv_record2;
        private TextView tv_record3;
        private TextView tv_record4;
        private TextView tv_record5;
        private ImageView delete_iv;
        private TextView tv_serach_game_result;
        private TextView his_tv;
        public ViewHolder(View view) {
			// This lookup is the only one the constructor performs.
			tv_serach_game_result = (TextView) view.findViewById(R.id.tv_item_search_game_result);
        }
    }
}
