/*
 * Lists guess categories, each row with a title and a nested grid of that category's games that
 * GuessClassifyGridAdapter fills.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.GuessClassifyBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.MyGridView;

import java.util.List;

/**
 * 竞猜分类游戏ListAdapter
 */
public class GuessClassifyListAdapter extends VelvetiaBaseAdapter<GuessClassifyBean.DataBean> {
    /**
     * Holds only the grid adapter created most recently. Each row's grid keeps its own adapter
     * through setAdapter.
     */
    private GuessClassifyGridAdapter mGuessClassifyGridAdapter;

    public GuessClassifyListAdapter(Context mContext, GameSharePerfermance spUtil, List<GuessClassifyBean.DataBean> datas) {
        super(mContext, spUtil, datas);
    }

    @Override
    public int getCount() {
        // Delegates to the base count without changes.
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_guess_classify, null);
            convertView.setTag(new Holder(convertView));
        }

        Holder holder = (Holder) convertView.getTag();
        GuessClassifyBean.DataBean dataBean = mList.get(position);
        holder.txt_guess_classify_title.setText(dataBean.getTitle());
        // A fresh grid adapter per bind keeps a recycled row from showing the previous category's
        // games. Rows with null games have their grid adapter cleared.
        if (dataBean.getGames() != null) {
            // The grid adapter starts with a null list and gets this category's games through
            // setDatas right after it is attached.
            mGuessClassifyGridAdapter = new GuessClassifyGridAdapter(mContext,spUtil,null);
            holder.guess_classify_gridView.setAdapter(mGuessClassifyGridAdapter);
            mGuessClassifyGridAdapter.setDatas(dataBean.getGames());
        } else {
            holder.guess_classify_gridView.setAdapter(null);
        }
        return convertView;
    }

    private class Holder {
        public MyGridView guess_classify_gridView;
        public TextView txt_guess_classify_title;

        public Holder(View view) {
            guess_classify_gridView = (MyGridView) view.findViewById(R.id.guess_classify_gridView);
            txt_guess_classify_title = (TextView) view.findViewById(R.id.txt_guess_classify_title);
        }
    }

}
