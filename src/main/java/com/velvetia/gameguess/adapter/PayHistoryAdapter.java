/*
 * Lists payment records. getView turns each PayWbBean's card type into a payment-method label and
 * shows the amount with a yuan sign and a fixed ".00" suffix. It also prefixes the order number
 * and renders the finish time as a day. Rows are recycled through the Horlder tag, which is
 * created on inflation and read back otherwise.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.PayWbListBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.syvolio.android.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class PayHistoryAdapter extends VelvetiaBaseAdapter<PayWbListBean.PayWbBean> {
    public PayHistoryAdapter(Context mContext, GameSharePerfermance spUtil, List<PayWbListBean.PayWbBean> datas) {
        super(mContext, spUtil, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Horlder horlder = null;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_pay_wb, null);
            horlder = new Horlder(convertView);
            convertView.setTag(horlder);
        }else {
            horlder = (Horlder) convertView.getTag();
        }
        PayWbListBean.PayWbBean payWbBean = mList.get(position);
        // Card types 1 to 4 map to the Alipay, WeChat, WeChat scan and UnionPay labels. Any other
        // value, including 0, shows the default label 人民币支付.
        switch (payWbBean.getCardType()) {
            case 1: horlder.tvType.setText("支付宝支付"); break;
            case 2: horlder.tvType.setText("微信支付"); break;
            case 3: horlder.tvType.setText("微信扫码支付"); break;
            case 4: horlder.tvType.setText("银联支付"); break;
            default: horlder.tvType.setText("人民币支付"); break;
        }
        // The amount is joined as text rather than formatted, so a payRMB of 30 becomes "￥30.00".
        String money = "￥"+payWbBean.getPayRMB() + ".00";
        horlder.tvMoney.setText(money);
        horlder.tvOrder.setText("订单编号：" + payWbBean.getOrderNo());
        // new Date reads the finish time as milliseconds since the epoch. The yyyy.MM.dd pattern
        // keeps only year, month and day and drops the time of day.
        String time = DateUtil.format(new Date(payWbBean.getFinishTime()), "yyyy.MM.dd");
        horlder.tvTime.setText(time);
        return convertView;
    }

    /**
     * Caches the four text views of list_item_pay_wb so each row looks them up only once.
     */
    class Horlder {
        private TextView tvType;
        private TextView tvMoney;
        private TextView tvOrder;
        private TextView tvTime;
        public Horlder(View view) {
            tvType = (TextView) view.findViewById(R.id.tv_item_pay_wb_type);
            tvMoney = (TextView) view.findViewById(R.id.tv_item_pay_wb_money);
            tvOrder = (TextView) view.findViewById(R.id.tv_item_pay_wb_order_no);
            tvTime = (TextView) view.findViewById(R.id.tv_item_pay_wb_time);
        }
    }
}
