/*
 * Fills each row of a reward-record list. getView reuses a recycled row through the ViewHolder
 * kept in its tag, then writes three values into its text views: a label chosen by the record's
 * receive type, the record's creation time and its reward value. The list, the inflater and the
 * preference helper all come from VelvetiaBaseAdapter.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.SginDetailsBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class SignDetailsAdapter extends  VelvetiaBaseAdapter<SginDetailsBean.RewardRecordsBean>{
    public SignDetailsAdapter(Context mContext, GameSharePerfermance spUtil, List<SginDetailsBean.RewardRecordsBean> rewardRecordsBeen) {
        super(mContext, spUtil, rewardRecordsBeen);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder=null;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // three views are looked up once and stored in the tag. Later calls read them back from
        // the tag instead of searching the row again.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_sign_details,null);
            mViewHolder=new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder=(ViewHolder)convertView.getTag();
        }
        SginDetailsBean.RewardRecordsBean rewardRecordsBeen = mList.get(position);
        // Receive types 1, 2 and 3 set the label text; any other type clears it.
        switch (rewardRecordsBeen.getReceiveType()){
            case 1:
                mViewHolder.sign_details_desc.setText("签到奖励");
                break;
            case  2:
                mViewHolder.sign_details_desc.setText("连续签到奖励");
                break;
            case  3:
                mViewHolder.sign_details_desc.setText("全勤奖");
                break;
            default:
                mViewHolder.sign_details_desc.setText("");
                break;
        }
        mViewHolder.sign_details_date.setText(rewardRecordsBeen.getCreateTime());
        mViewHolder.sign_details_num.setText(rewardRecordsBeen.getRewardData());
        return convertView;
    }

    /**
     * Holds the three text views of one row so that getView does not need to call findViewById
     * each time the row is reused.
     */
    public  class ViewHolder {
        private TextView sign_details_desc,sign_details_date,sign_details_num;
        public ViewHolder (View view){
            sign_details_desc = (TextView) view.findViewById(R.id.sign_details_desc);
            sign_details_date=(TextView)view.findViewById(R.id.sign_details_date);
            sign_details_num=(TextView)view.findViewById(R.id.sign_details_num);
        }
    }
}
