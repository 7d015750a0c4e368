/*
 * Order-confirmation screen for cart items, filling the hooks of OrderMakesureActivity. initIntent
 * parses a JSON array of ManifestProductBean from the "json" extra into mList. setDataAdapter and
 * calculateTotal both read mList, so initIntent has to run first. calculateTotal turns each item
 * into an OrderBean in the inherited orderList and accumulates the count and money into inherited
 * totals.
 */
package com.velvetia.gameguess.activity.shop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvetia.gameguess.adapter.OrderMakesureCartAdapter;
import com.velvetia.gameguess.mode.ManifestProductBean;
import com.velvetia.gameguess.mode.OrderBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车确认订单页
 */
public class OrderMakesureCartActivity extends OrderMakesureActivity {

    private OrderMakesureCartAdapter adapter;
    private List<ManifestProductBean> mList;

    @Override
    public void initIntent() {
        String jsonStr = getIntent().getStringExtra("json");
         mList = new Gson().fromJson(jsonStr,
                new TypeToken<List<ManifestProductBean>>() {
                }.getType());
    }

    @Override
    public void setDataAdapter() {
        adapter = new OrderMakesureCartAdapter(mContext, spUtil, null);
        lv.setAdapter(adapter);
        adapter.setDatas(mList);
    }

    @Override
    public void calculateTotal() {
        orderList = new ArrayList<OrderBean>();
        for (int i = 0; i < mList.size(); i++) {
            ManifestProductBean detail = mList.get(i);
            OrderBean oBean = new OrderBean();
            oBean.setNum(detail.getNum());
            oBean.setPrice(detail.getPrice());
            // Concatenating with "" and parsing accepts any numeric product id type; a non-numeric
            // value throws NumberFormatException.
            oBean.setProductId(Long.parseLong(detail.getProductId()+""));
            oBean.setProductName(detail.getName());
            orderList.add(oBean);

            int price = detail.getPrice();// 单价
            int buyNum = detail.getNum();// 数量
            // buyAllNum and totalMoney are added to without being reset here, so a second call
            // would double both.
            buyAllNum = buyAllNum + buyNum;// 总的份数
            // 算出这个集合中计算金额
            double prices = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(buyNum))
                    .doubleValue();
            totalMoney = totalMoney + prices;
        }

        tvTotal.setText("共计：" + buyAllNum + "件商品" + "   合计:");
        tvTotalNum.setText("￥" + changeDoubleToStr(totalMoney));
    }
}
