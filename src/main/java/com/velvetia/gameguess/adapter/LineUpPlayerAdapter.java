/*
 * Binds each player in a lineup to a row with a round portrait, a name and the span of time spent
 * with the team. The portrait load matches the introduction player cells: Glide with a placeholder
 * for a missing URL and a target that makes the bitmap circular. The span is built from join and
 * leave times stored as millisecond strings and is shown as a pair of year.month.day dates.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.PlayerBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LineUpPlayerAdapter extends VelvetiaBaseAdapter<PlayerBean> {

    public LineUpPlayerAdapter(Context mContext, GameSharePerfermance spUtil, List<PlayerBean> playerBeen) {
        super(mContext, spUtil, playerBeen);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lineup_player, null);
            convertView.setTag(new Holder(convertView));
        }
        final Holder holder = (Holder) convertView.getTag();
        PlayerBean bean = mList.get(position);

        // A null or empty image picks the placeholder drawable. holder is final because the
        // target's setResource runs later, after Glide delivers the bitmap, and sets a circular
        // drawable on pic.
        Glide.with(mContext).load(bean.getImage() == null || "".equals(bean.getImage()) ? R.drawable
                .bg_failed_square_128 : bean.getImage()).asBitmap().centerCrop().into(new BitmapImageViewTarget
                (holder.pic) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext
                        .getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.pic.setImageDrawable(circularBitmapDrawable);
            }
        });

        holder.name.setText(bean.getName());

        // One Calendar in the device's default time zone serves both ends, so each end is read
        // right after its own setTime.
        Calendar calendar = Calendar.getInstance();
        // The range is written only when both ends exist. Otherwise time is cleared so a
        // recycled row shows no range.
        if (bean.getJoin_time() != null && bean.getLeave_time() != null) {
            // The times are epoch milliseconds in text form. MONTH counts from 0, so 1 is added.
            // Nothing is zero-padded, so the fifth day of the third month reads as year.3.5.
            calendar.setTime(new Date(Long.parseLong(bean.getJoin_time())));
            String left = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar
                    .get(Calendar.DAY_OF_MONTH);
            String right;
            // A leave time of "0" is shown as 至今 instead of being formatted as a date.
            if ("0".equals(bean.getLeave_time())) {
                right = "至今";
            } else {
                calendar.setTime(new Date(Long.parseLong(bean.getLeave_time())));
                right = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar
                        .get(Calendar.DAY_OF_MONTH);
            }
            holder.time.setText(left + "-" + right);
        } else {
            holder.time.setText("");
        }
        return convertView;
    }

    class Holder {
        private ImageView pic;
        private TextView name, time;

        public Holder(View v) {
            pic = (ImageView) v.findViewById(R.id.item_player_pic);
            name = (TextView) v.findViewById(R.id.item_player_name);
            time = (TextView) v.findViewById(R.id.item_player_time);
        }
    }
}
