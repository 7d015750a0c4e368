/*
 * Binds each manifest product to a compact row that shows only its icon and name. It uses the same
 * image loading and placeholder as the full manifest rows, and rows are recycled through a Holder
 * stored in the view tag.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.ManifestProductBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class ManifestBottomAdapter extends VelvetiaBaseAdapter<ManifestProductBean> {
    public ManifestBottomAdapter(Context mContext, GameSharePerfermance spUtil, List<ManifestProductBean> strings) {
        super(mContext, spUtil, strings);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_manifest_bottom, null);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        ManifestProductBean bean = mList.get(position);

        // GameApplication.loadImage receives the icon URL, the target view and the 256 square
        // failure drawable, in the same call the full manifest row makes.
        GameApplication.loadImage(mContext, bean.getProductIcon(), holder.pic, R.drawable.bg_failed_square_256);
        holder.name.setText(bean.getName());

        holder.toNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    /**
     * Holds a row's views, found once when the row is inflated and reused each time it is
     * recycled.
     */
    class Holder {
        private ImageView pic;
        private TextView name, toNew;

        public Holder(View v) {
            pic = (ImageView) v.findViewById(R.id.item_manifest_bottom_pic);
            name = (TextView) v.findViewById(R.id.item_manifest_bottom_name);
            toNew = (TextView) v.findViewById(R.id.item_manifest_bottom_tonew);
        }
    }
}
