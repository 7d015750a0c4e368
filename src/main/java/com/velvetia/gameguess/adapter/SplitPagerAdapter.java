/*
 * Supplies a fixed set of three full-screen pages, each built from the item_splist layout with its
 * own picture and caption image. All sizes are derived from the screen width, which is read once
 * in the constructor. Only the last page shows the button that opens NewMainActivity and then
 * finishes the host, so the context must be an Activity. setDatas stores a banner list and asks
 * the pager to refresh, while the page count and images come from the position alone.
 */
package com.velvetia.gameguess.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.NewMainActivity;
import com.velvetia.gameguess.mode.HomeResultBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class SplitPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<HomeResultBean.MainBinner> datas;
    private int windowWidth;
    private int baseWidth;

    public SplitPagerAdapter(Context context){
        mContext = context;
        // baseWidth is half the screen width. On a 1080-pixel-wide screen it is 540, so the
        // caption image on every page is 540 * 460 / 540 = 460 pixels wide.
        windowWidth = new GameSharePerfermance(context).getScreenWidth();
        baseWidth = windowWidth / 2;
    }

    @Override
    public int getCount() {
        // The count is fixed at three, matching the three cases handled in instantiateItem.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a page matches its object
        // only when they are the same view.
        return view.equals(object);
    }

    public void setDatas(List<HomeResultBean.MainBinner> list){
        datas = list;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_splist,null);
        ImageView iv = (ImageView) v.findViewById(R.id.split_iv);
        ImageView tv = (ImageView) v.findViewById(R.id.split_text);
        ImageView toMain = (ImageView) v.findViewById(R.id.split_to_main);
        switch (position){
            case 0:
                // The picture is square and 30 pixels narrower than the screen. The caption keeps
                // a 460:106 ratio, so a caption 460 pixels wide is 106 pixels tall.
                int a_ivWidht = windowWidth - 30;
                int a_tvWidht = baseWidth * 460 / 540;
                iv.setImageResource(R.drawable.split_a);
                iv.getLayoutParams().width = a_ivWidht;
                iv.getLayoutParams().height = a_ivWidht;
                toMain.setVisibility(View.GONE);
                tv.setImageResource(R.drawable.split_tv_a);
                tv.getLayoutParams().width = a_tvWidht;
                tv.getLayoutParams().height = a_tvWidht * 106 / 460;
                break;
            case 1:
                int b_ivWidht = windowWidth - 30;
                int b_tvWidht = baseWidth * 460 / 540;
                iv.setImageResource(R.drawable.split_b);
                iv.getLayoutParams().width = b_ivWidht;
                iv.getLayoutParams().height = b_ivWidht;
                toMain.setVisibility(View.GONE);
                tv.setImageResource(R.drawable.split_tv_b);
                tv.getLayoutParams().width = b_tvWidht;
                tv.getLayoutParams().height = b_tvWidht * 106 / 460;
                break;
            case 2:
                int c_ivWidht = windowWidth - 30;
                int c_tvWidht = baseWidth * 460 / 540;
                iv.setImageResource(R.drawable.split_c);
                iv.getLayoutParams().width = c_ivWidht;
                iv.getLayoutParams().height = c_ivWidht;
                toMain.setVisibility(View.VISIBLE);
                tv.setImageResource(R.drawable.split_tv_c);
                tv.getLayoutParams().width = c_tvWidht;
                tv.getLayoutParams().height = c_tvWidht * 106 / 460;
                break;

        }
        // The button's word is shown with the button.
        v.findViewById(R.id.split_to_main_word).setVisibility(toMain.getVisibility());
        toMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen first and then finishes the host. The cast fails unless
                // the context given to the constructor is an Activity.
                Intent intent = new Intent(mContext,NewMainActivity.class);
                mContext.startActivity(intent);
                ((Activity)mContext).finish();
            }
        });
        // The page is added to the container here and removed again in destroyItem, so the pager
        // holds one view for each live position.
        container.addView(v);


        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
