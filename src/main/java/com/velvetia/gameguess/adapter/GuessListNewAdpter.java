/*
 * Shows one row per day of matches open for guessing: a day label, a date label, a count line, and
 * a nested ListView of that day's games. The nested list gets a new GuessGameNewAdapter on every
 * bind. Because that list sits inside the outer list, setListViewHeightBasedOnChildren sets its
 * height to the sum of all game rows plus dividers, so every game shows without inner scrolling.
 * Each day's hidden flag lives on its GuessListData. Tapping the count text or the expand layout
 * flips the flag and shows or hides the nested list, and the state survives row recycling.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.GuessListNew;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class GuessListNewAdpter extends VelvetiaBaseAdapter<GuessListNew.GuessListData> {
    private ListView mListViews;

    public GuessListNewAdpter(Context mContext, GameSharePerfermance spUtil, List<GuessListNew.GuessListData> guessListDatas) {
        super(mContext, spUtil, guessListDatas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_guess_list_new, null);
            convertView.setTag(new Holder(convertView));
        }
        final GuessListNew.GuessListData listData = mList.get(position);
        final Holder holder = (Holder) convertView.getTag();
        holder.tvWeek.setText(listData.getDays());
        holder.tvDay.setText(listData.getTimes());
        // N in "当前共有N场比赛可投" is the day's count value.
        holder.tvNum.setText("当前共有" + listData.getCount() + "场比赛可投");
        // A new adapter on every bind stops a recycled row from keeping the previous day's games.
        GuessGameNewAdapter adapter = new GuessGameNewAdapter(mContext, spUtil, listData.getGame());
        holder.lv.setAdapter(adapter);
        // This must run after setAdapter, because the method measures rows through the list's
        // current adapter.
        setListViewHeightBasedOnChildren(holder.lv);
        // Visibility is reapplied from the bean on every bind, because a recycled row keeps the
        // visibility it had for its previous day.
        if (listData.isHidden()) {
            holder.lv.setVisibility(View.GONE);
        } else {
            holder.lv.setVisibility(View.VISIBLE);
        }
        holder.tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the bean, not on the view, so the next bind of this day
                // restores the same state. The expand layout below repeats the same toggle.
                listData.setHidden(!listData.isHidden());
                if (listData.isHidden()) {
                    holder.lv.setVisibility(View.GONE);
                } else {
                    holder.lv.setVisibility(View.VISIBLE);
                }
            }
        });
        holder.rlOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listData.setHidden(!listData.isHidden());
                if (listData.isHidden()) {
                    holder.lv.setVisibility(View.GONE);
                } else {
                    holder.lv.setVisibility(View.VISIBLE);
                }
            }
        });


        if (position == 0) {
            mListViews = holder.lv;
        }


        return convertView;
    }

    /**
     * 1.拿这个listView的adapter
     * 2.拿这个adapter中的View
     * 3.测量这个View
     * 4.然后通过child.getMeasureHeight得到这个child的高度 累加到一起
     * 5.获得dividerView的高度，然后乘以dividerView的数目
     * 6.获得listView的布局参数
     * 7.然后设置给listView
     *
     * @param mListView 传入的mListView
     */
    public void setListViewHeightBasedOnChildren(ListView mListView) {
        // Nothing is resized when the list has no adapter.
        ListAdapter listAdapter = mListView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // Passing null as the convert view makes the adapter build a new row for each
                // item. measure(0, 0) uses UNSPECIFIED specs, so each row reports its natural
                // height.
                View listItem = listAdapter.getView(i, null, mListView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            System.out.println("aaa===" + totalHeight);
            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            // For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. Count
            // minus one is used because dividers sit only between rows.
            params.height = totalHeight
                    + (mListView.getDividerHeight() * (listAdapter.getCount() - 1));
            mListView.setLayoutParams(params);
        }
    }




    class Holder {
        TextView tvWeek;
        TextView tvDay;
        TextView tvNum;
        RelativeLayout rlOpen;
        ListView lv;

        public Holder(View view) {
            tvWeek = (TextView) view.findViewById(R.id.tv_item_guess_list_week);
            tvDay = (TextView) view.findViewById(R.id.tv_item_guess_list_data);
            tvNum = (TextView) view.findViewById(R.id.tv_item_guess_list_num);
            rlOpen = (RelativeLayout) view.findViewById(R.id.rl_item_guess_list_spread);
            lv = (ListView) view.findViewById(R.id.auto_lv_item_guess_list);
        }
    }
}
