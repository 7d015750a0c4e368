/*
 * Order-confirmation screen for an existing unpaid order, reached from OrderDetailActivity's
 * submit button. initIntent parses that screen's {"orderNo","record"} JSON into bean and takes its
 * record list as mList. calculateTotal converts each line to an OrderBean and sums quantity and
 * price times quantity into the inherited totals, as the cart screen does. postOrder pays for the
 * existing order instead of creating a new one.
 */
package com.velvetia.gameguess.activity.shop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvetia.gameguess.adapter.OrderMakesureOrderAdapter;
import com.velvetia.gameguess.mode.OrderBean;
import com.velvetia.gameguess.mode.OrderDetail;
import com.velvetia.gameguess.mode.OrderRecordListInBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认订单页
 */
public class OrderMakesureOrderActivity extends OrderMakesureActivity {
    private OrderMakesureOrderAdapter adapter;
    private List<OrderDetail> mList;
    private OrderRecordListInBean bean;

    @Override
    public void initIntent() {
        String jsonStr = getIntent().getStringExtra("json");
        bean = new Gson().fromJson(jsonStr,
                new TypeToken<OrderRecordListInBean>() {
                }.getType());
        mList = bean.getRecord();
    }

    @Override
    public void setDataAdapter() {
        adapter = new OrderMakesureOrderAdapter(mContext, spUtil, null);
        lv.setAdapter(adapter);
        adapter.setDatas(mList);
    }

    @Override
    public void calculateTotal() {
        orderList = new ArrayList<OrderBean>();
        for (int i = 0; i < mList.size(); i++) {
            OrderDetail detail = mList.get(i);
            OrderBean oBean = new OrderBean();
            oBean.setNum(detail.getOrderNum());
            oBean.setPrice(detail.getPrice());
            // The OrderBean product id is filled from the line's product price id, not from a
            // product id field.
            oBean.setProductId(detail.getProductPriceId());
            oBean.setProductName(detail.getpName());
            orderList.add(oBean);

            int price = detail.getPrice();// 单价
            int buyNum = detail.getOrderNum();// 数量
            buyAllNum = buyAllNum + buyNum;// 总的份数
            // 算出这个集合中计算金额
            double prices = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(buyNum))
                    .doubleValue();
            totalMoney = totalMoney + prices;
        }

        // Unlike the cart screen, the label omits the item count even though buyAllNum is
        // computed.
        tvTotal.setText("合计:");
        tvTotalNum.setText("￥" + changeDoubleToStr(totalMoney));
    }

    @Override
    public void postOrder(int type) {
        // Uses the first line's orderId for the whole order, so an empty record list throws
        // IndexOutOfBoundsException; the order number comes from the parsed bean.
        payForOrder(mList.get(0).getOrderId(),type,bean.getOrderNo());
    }
}
