/*
 * Binds the rows of the user's answer list: avatar, name from getPname, creation time and answer
 * content, plus a marker image shown only for entries whose type is 1. The holder is created with
 * a fresh row and read back from the tag on reuse, so each row resolves its views once.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.MyAnswerBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.RoundImageView;

import java.util.List;

public class MyAnswerAdapter extends VelvetiaBaseAdapter<MyAnswerBean.DataBean> {

    public MyAnswerAdapter(Context mContext, GameSharePerfermance spUtil,
                           List<MyAnswerBean.DataBean> dataBeans) {
        super(mContext, spUtil, dataBeans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_me_answer, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        MyAnswerBean.DataBean dataBeans = mList.get(position);
        GameApplication.loadImage(mContext, dataBeans.getHeadImg(), mViewHolder.img_comment_user_avatar, R.drawable.bg_failed_square_64);
        mViewHolder.txt_user_name.setText(dataBeans.getPname());
        // The creation time is shown as the string the bean holds, with no reformatting.
        mViewHolder.txt_comment_date.setText(dataBeans.getCreate_time());
        mViewHolder.txt_user_comment_content.setText(dataBeans.getContent());
        // Both branches set the marker's visibility so a recycled row does not keep the marker of
        // an earlier item.
        if (dataBeans.getType() == 1) {
            mViewHolder.img_new_msg.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.img_new_msg.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {

        public RoundImageView img_comment_user_avatar;
        public ImageView img_new_msg;
        public TextView txt_user_name, txt_comment_date, txt_user_comment_content, txt_user_theme_content;

        /**
         * Views are resolved once here from the item_me_answer row and then only read by getView.
         */
        public ViewHolder(View view) {
            img_comment_user_avatar = (RoundImageView) view.findViewById(R.id.img_comment_user_avatar);
            img_new_msg = (ImageView) view.findViewById(R.id.img_new_msg);

            txt_user_name = (TextView) view.findViewById(R.id.txt_user_name);
            txt_comment_date = (TextView) view.findViewById(R.id.txt_comment_date);
            txt_user_comment_content = (TextView) view.findViewById(R.id.txt_user_comment_content);
        }
    }
}
