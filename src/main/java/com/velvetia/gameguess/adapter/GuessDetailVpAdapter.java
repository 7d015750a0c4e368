/*
 * Supplies a fixed four-page pager and inflates each page from its own layout, chosen by position
 * 0 through 3. Each inflated view is also the key object that instantiateItem returns. So
 * isViewFromObject compares the view with that object, and destroyItem removes the object from the
 * container.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velvetia.gameguess.R;

public class GuessDetailVpAdapter extends PagerAdapter {

    private Context mContext;
    private ListView guessLv;
    private GuessDetailAdapter guessLvAdapter;


    public GuessDetailVpAdapter(Context mContext) {
        this.mContext = mContext;

    }

    @Override
    public int getCount() {
        // This count must stay in step with the four cases in instantiateItem. Any other position
        // would leave v null when it reaches addView.
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = null;

        switch (position) {
            case 0:
                v = LayoutInflater.from(mContext).inflate(R.layout.item_guessdetail_vp_guess, null);
                break;
            case 1:
                v = LayoutInflater.from(mContext).inflate(R.layout.item_guessdetail_vp_lineup, null);
                break;
            case 2:
                v = LayoutInflater.from(mContext).inflate(R.layout.item_guessdetail_vp_record, null);
                break;
            case 3:
                v = LayoutInflater.from(mContext).inflate(R.layout.item_guessdetail_vp_introduce, null);
                break;
        }

        // The pager expects instantiateItem to attach the page itself. destroyItem undoes this
        // with removeView.
        container.addView(v);
        return v;
    }

    private void initGuess(View v) {
        guessLv = (ListView) v.findViewById(R.id.item_vp_guess_lv);
        guessLvAdapter = new GuessDetailAdapter(mContext, null, null);

    }

    private void initLineup(View v) {

    }

    private void initRecord(View v) {

    }

    private void initIntroduce(View v) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
