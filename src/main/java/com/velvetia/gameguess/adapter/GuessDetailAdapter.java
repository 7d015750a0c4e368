/*
 * Lists the rules of a guess, each with a grid of selectable options, and keeps the chosen option
 * across all grids. Each grid adapter reports a pick back through onGuessSelected, which records
 * it and rebinds every row.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.GuessDetailContentDetailBean;
import com.velvetia.gameguess.mode.GuessDetailSubBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.WholeGridView;

import java.util.List;

public class GuessDetailAdapter extends VelvetiaBaseAdapter<GuessDetailContentDetailBean> implements GuessDetailGvAdapter.OnGuessSelectListener{
    /**
     * Id of the chosen option, updated together with selectedBean.
     */
    public String selectId;
    /**
     * The one chosen option across all rules. It is null until the first pick.
     */
    public GuessDetailSubBean selectedBean;
    public GuessDetailAdapter( Context mContext, GameSharePerfermance spUtil,List<GuessDetailContentDetailBean> guessDetailContentDetailBeen) {
        super(mContext,spUtil, guessDetailContentDetailBeen);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= inflater.inflate(R.layout.item_guess_detail, null);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder= (Holder) convertView.getTag();
        GuessDetailContentDetailBean bean= mList.get(position);
        holder.ruleName.setText(bean.getRule_name());
        // A new grid adapter is built on every bind with this adapter as its listener, so a rebind
        // after a selection redraws every grid from the current option flags.
        GuessDetailGvAdapter gvAdapter=new GuessDetailGvAdapter(mContext,spUtil,null,this);
        holder.gridView.setAdapter(gvAdapter);
        gvAdapter.setDatas(bean.getSub());
        // The bottom line view is shown only under the last rule row.
        if(position==mList.size()-1){
            holder.v.setVisibility(View.VISIBLE);
        }else{
            holder.v.setVisibility(View.GONE);
        }
        return convertView;
    }

    class Holder{
        private TextView ruleName;
        private WholeGridView gridView;
        private View v;
        public Holder(View view) {
            ruleName= (TextView) view.findViewById(R.id.item_guess_detail_rule_name);
            gridView= (WholeGridView) view.findViewById(R.id.item_guess_detail_gridview);
            v=view.findViewById(R.id.item_Guess_detail_bline);
        }
    }

    @Override
    public void onGuessSelected(GuessDetailSubBean bean) {
        if(selectedBean!=null){
            if(selectedBean!=bean){
                selectedBean.setSelected(false);
            }
        }
        selectedBean = bean;
        selectId=bean.getId();
        // Rebinding every row redraws each grid, so the cleared flag shows in whichever rule the
        // old option belonged to.
        notifyDataSetChanged();
    }
}
