/*
 * Binds the user's comment list: each row shows the commenter's avatar, name and time, the comment
 * text, an image and the content of the item commented on. When the bean has a pname the text is
 * prefixed as a reply to that name; otherwise it is shown plain. Views are resolved once per
 * inflated row and reused through the tag.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.MyCommentBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.RoundImageView;

import java.util.List;

public class MyCommentAdapter extends VelvetiaBaseAdapter<MyCommentBean.DataBean> {

    public MyCommentAdapter(Context mContext, GameSharePerfermance spUtil,
                            List<MyCommentBean.DataBean> dataBeans) {
        super(mContext, spUtil, dataBeans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_me_comment_them, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        MyCommentBean.DataBean dataBeans = mList.get(position);
        GameApplication.loadImage(mContext, dataBeans.getHeadImg(), mViewHolder.img_comment_user_avatar, R.drawable.bg_failed_square_64);
        mViewHolder.txt_user_name.setText(dataBeans.getUname());
        mViewHolder.txt_comment_date.setText(dataBeans.getCreate_time());
        // TextUtils.isEmpty treats null and "" alike, so either gives the plain text; with pname
        // "abc" and content "ok" the reply branch shows "回复abc:ok".
        if (TextUtils.isEmpty(dataBeans.getPname())) {
            mViewHolder.txt_user_comment_content.setText(dataBeans.getContent());
            // The same image is loaded in both branches; only the text differs.
            GameApplication.loadImage(mContext, dataBeans.getImage(), mViewHolder.img_comment_theme, R.drawable.bg_failed_square_64);
        } else {
            mViewHolder.txt_user_comment_content.setText("回复" + dataBeans.getPname() + ":" + dataBeans.getContent());
            GameApplication.loadImage(mContext, dataBeans.getImage(), mViewHolder.img_comment_theme, R.drawable.bg_failed_square_64);
        }
        // The pcontent field fills the quoted content line on every row, whichever branch ran.
        mViewHolder.txt_user_theme_content.setText(dataBeans.getPcontent());
        return convertView;
    }

    public class ViewHolder {

        public RoundImageView img_comment_user_avatar;
        public ImageView img_comment_theme;
        public TextView txt_user_name, txt_comment_date, txt_user_comment_content, txt_user_theme_content;

        public ViewHolder(View view) {
            img_comment_user_avatar = (RoundImageView) view.findViewById(R.id.img_comment_user_avatar);
            img_comment_theme = (ImageView) view.findViewById(R.id.img_comment_theme);
            txt_user_name = (TextView) view.findViewById(R.id.txt_user_name);
            txt_comment_date = (TextView) view.findViewById(R.id.txt_comment_date);
            txt_user_comment_content = (TextView) view.findViewById(R.id.txt_user_comment_content);
            txt_user_theme_content = (TextView) view.findViewById(R.id.txt_user_theme_content);
        }
    }
}
