/*
 * Shows recommended products as a simple list, one product name per row, on top of
 * VelvetiaBaseAdapter's stored list and inflater.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.SearchRec;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

/**
 * 搜索页的推荐商品: one product name a row
 */
public class SearchRecAdapter extends VelvetiaBaseAdapter<SearchRec.SearchMode> {

    public SearchRecAdapter(Context mContext, GameSharePerfermance spUtil, List<SearchRec.SearchMode> searchModes) {
        super(mContext, spUtil, searchModes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none can be reused; a reused row only gets its text
        // replaced.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_rec, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_search_rec)).setText(mList.get(position).getpName());
        return convertView;
    }
}
