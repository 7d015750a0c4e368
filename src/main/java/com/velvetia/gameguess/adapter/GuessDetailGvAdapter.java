/*
 * Binds each GuessDetailSubBean to a grid cell that shows the rule name over its detail value, and
 * makes the cell selected and bold when the bean is flagged selected. A "主" or "客" in the rule
 * name is replaced by the teama or teamb field of the context, which is cast to
 * GuessDetailActivity. So the adapter must be created with that activity as its context. Tapping a
 * cell flags its bean selected and hands the bean to the OnGuessSelectListener given at
 * construction.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.guess.GuessDetailActivity;
import com.velvetia.gameguess.mode.GuessDetailSubBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

public class GuessDetailGvAdapter extends VelvetiaBaseAdapter<GuessDetailSubBean> {

    private OnGuessSelectListener listener;

    public GuessDetailGvAdapter(Context mContext, GameSharePerfermance spUtil, List<GuessDetailSubBean> guessDetailSubBeen,
                                OnGuessSelectListener listener) {
        super(mContext, spUtil, guessDetailSubBeen);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_guess_detail_gv, null);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        final GuessDetailSubBean bean = mList.get(position);
        holder.tv.setSelected(bean.isSelected());
        holder.tv.getPaint().setFakeBoldText(bean.isSelected());
        String front = bean.getRule_name();
        // Only the first matching case applies. A name that contains both characters gets only "主"
        // replaced, because the else-if skips the "客" check. For example, "主X" becomes teama
        // followed by "X".
        if (front != null && !"".equals(front) && front.contains("主")) {
            front = front.replace("主", ((GuessDetailActivity) mContext).teama);
        } else if (front != null && !"".equals(front) && front.contains("客")) {
            front = front.replace("客", ((GuessDetailActivity) mContext).teamb);
        }
        // The name and the detail value are shown on two lines of the same text view.
        holder.tv.setText(front + "\n" + bean.getRule_detail_val());

        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set on the bean before the callback, so the listener already sees it
                // as selected. The cell's look only changes on a later getView.
                bean.setSelected(true);
                listener.onGuessSelected(bean);
            }
        });
        return convertView;
    }

    class Holder {
        private TextView tv;
        private boolean isSelected;

        public Holder(View view) {
            tv = (TextView) view.findViewById(R.id.item_guess_detail_gv_tv);
        }
    }

    /**
     * The listener is called on every tap without a null check, so it must be non-null.
     */
    public interface OnGuessSelectListener {
        void onGuessSelected(GuessDetailSubBean bean);
    }
}
