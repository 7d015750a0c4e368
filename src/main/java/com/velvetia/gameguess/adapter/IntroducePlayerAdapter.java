/*
 * Binds each player of a team introduction to a cell with a round portrait and a name; it serves
 * as the nested adapter of the introduction rows. Glide loads the image URL, or a placeholder
 * drawable when the URL is null or empty. A custom target turns the bitmap into a circle before it
 * is shown.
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

import java.util.List;

public class IntroducePlayerAdapter extends VelvetiaBaseAdapter<PlayerBean> {

    public IntroducePlayerAdapter(Context mContext, GameSharePerfermance spUtil, List<PlayerBean> playerBeen) {
        super(mContext, spUtil, playerBeen);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_introduceplayer, null);
            convertView.setTag(new Holder(convertView));
        }
        final Holder holder = (Holder) convertView.getTag();
        PlayerBean bean = mList.get(position);
        // The fallback is chosen before loading, so an empty string never reaches Glide as a URL.
        // centerCrop fits the image to the view's bounds before it is rounded.
        Glide.with(mContext).load(bean.getImage() == null || "".equals(bean.getImage()) ? R.drawable
                .bg_failed_square_128 : bean.getImage()).asBitmap().centerCrop().into(new BitmapImageViewTarget
                (holder
                        .pic) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext
                        .getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.pic.setImageDrawable(circularBitmapDrawable);
            }
        });
        holder.name.setText(bean.getName());
        return convertView;
    }

    class Holder {
        private ImageView pic;
        private TextView name;

        public Holder(View v) {
            pic = (ImageView) v.findViewById(R.id.item_introduceplayer_pic);
            name = (TextView) v.findViewById(R.id.item_introduceplayer_name);
        }
    }
}
