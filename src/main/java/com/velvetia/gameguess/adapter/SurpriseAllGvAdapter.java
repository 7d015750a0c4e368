/*
 * Shows product draw periods. Each row displays the product picture, name and period number, then
 * either the first winner's details once the draw time has passed or a countdown to the draw. A
 * background thread started in the constructor adds one to a shared counter each second, and
 * getView subtracts that counter while computing the remaining time, so rows rebuilt later start
 * from a reduced value. The thread runs until stopCounter interrupts it. Tapping a row opens
 * ShopDetailActivity with the record's id.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.shop.ShopDetailActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.interfaces.OnDjsFinishListener;
import com.velvetia.gameguess.mode.ProductBean;
import com.velvetia.gameguess.mode.ProductPriceBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.DjsView;

import java.math.BigDecimal;
import java.util.List;

public class SurpriseAllGvAdapter extends VelvetiaBaseAdapter<ProductPriceBean> {


    public SurpriseAllGvAdapter(Context mContext, GameSharePerfermance spUtil, List<ProductPriceBean> datas) {
        super(mContext, spUtil, datas);
        // The counter thread ticks once a second until stopCounter interrupts it. Countdowns
        // subtract its count.
        counter = new Thread(runnable);
        counter.start();
    }

    /** Ends the counter thread; the screen calls it when it is destroyed. */
    public void stopCounter() {
        counter.interrupt();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_surprise_all, null);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        final ProductPriceBean bean = mList.get(position);
        final ProductBean product = bean.getProduct();
        GameApplication.loadImage(mContext, product.getPic(), holder.pic, R.drawable.bg_failed_square_128);
        holder.name.setText(product.getpName());
        holder.qiNum.setText("期        号 ：" + bean.getProductNo());
        // A lottery time of zero or less takes the winner branch. That branch reads the first
        // entry of getWinUser, so such records need at least one winner entry.
        if (bean.getLotteryTime() <= 0) {
            holder.llDjs.setVisibility(View.GONE);
            holder.ll.setVisibility(View.VISIBLE);
            holder.user.setText("获得用户：" + bean.getWinUser().get(0).getNickname());
            holder.surpriseNum.setText("幸运号码：" + bean.getWinUser().get(0).getWinNumber());
            holder.time.setText("揭晓时间：" + bean.getWinUser().get(0).getCreateDate());
        } else {
            holder.llDjs.setVisibility(View.VISIBLE);
            holder.ll.setVisibility(View.GONE);
            holder.djsView.setTextSizeAndColor(24, "#d73333");
            holder.djsView.setVisibility(View.VISIBLE);
            // An empty finish listener is installed, so this adapter takes no action when a
            // countdown reaches zero.
            holder.djsView.setFinishListener(new OnDjsFinishListener() {
                @Override
                public void onDjsFinish() {
                }
            });

            // Worked example: if endTime + lotteryTime - now is 65000 and time is 5, the
            // difference is 64995. Dividing by 1000 gives exactly 64.995, since division by 1000
            // always terminates, and intValue truncates this to 64 seconds.
            int times = ((BigDecimal.valueOf(bean.getEndTime() + bean.getLotteryTime() - System.currentTimeMillis() - time)).divide(BigDecimal.valueOf(1000))).intValue();
            holder.djsView.setTime(times);
        }

        holder.llOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                // Passes the record's id under the key id.
                intent.putExtra("id",bean.getId());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class Holder {
        private ImageView pic;
        private TextView name, qiNum, surpriseNum, user, time;
        private DjsView djsView;
        private LinearLayout ll, llDjs;
        private LinearLayout llOut;

        public Holder(View v) {
            pic = (ImageView) v.findViewById(R.id.item_surprise_all_pic);
            name = (TextView) v.findViewById(R.id.item_surprise_all_name);
            qiNum = (TextView) v.findViewById(R.id.item_surprise_all_qinum);
            user = (TextView) v.findViewById(R.id.item_surprise_all_user);
            surpriseNum = (TextView) v.findViewById(R.id.item_surprise_all_surprisenum);
            time = (TextView) v.findViewById(R.id.item_surprise_all_time);
            djsView = (DjsView) v.findViewById(R.id.item_surprise_all_djs);
            ll = (LinearLayout) v.findViewById(R.id.item_surprise_all_ll);
            llDjs = (LinearLayout) v.findViewById(R.id.item_surprise_all_ll_djs);
            llOut = (LinearLayout) v.findViewById(R.id.ll_item_surprise_all_out);

        }
    }


    private int time;
    private Thread counter;
    /**
     * Sleeps one second and then increments time, looping without end. An interrupt during the
     * sleep jumps to the catch, which prints the trace and lets the thread finish.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                while (true) {
                    Thread.sleep(1000);
                    time = time + 1;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }
    };


}
