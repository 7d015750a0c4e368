/*
 * Fetches one order from the mall server by the number passed in the "orderNos" extra and shows
 * its lines in a pull-to-refresh list. A header holds the status and order number, and a footer
 * holds the payment breakdown, the time and the amount due. initView builds the list, and initData
 * attaches the adapter and starts getDetailData. The response callback fills bean, totalNum and
 * isTime, and picks one of three status layouts. For an unpaid order whose lines are all still
 * valid, the submit button opens OrderMakesureOrderActivity with the order number and lines as
 * JSON.
 */
package com.velvetia.gameguess.activity.shop;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.adapter.OrderdetailAdapter;
import com.velvetia.gameguess.mode.OrderDetail;
import com.velvetia.gameguess.mode.OrderDetailBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.http.Header;

/**
 * 订单详情页
 */
public class OrderDetailActivity extends VelvetiaBaseActivity implements View.OnClickListener {

    private LinearLayout ivShow;// 左侧显示图标
    private TextView tvName;// 订单状态名称
    private TextView tvNos;// 订单编号
    private PullToRefreshListView ptlv;
    private ListView lv;
    private OrderdetailAdapter adapter;

    // 尾部控件
    private LinearLayout llPaYWay;// 已付款此布局可见
    private LinearLayout llWaitingPay;// 待支付时此布局可见
    private TextView tvJiFen;// 积分使用数
    private TextView tvVelvetia;// 玩客币使用数
    private TextView tvRmb;// 人民币使用数
    private TextView tvDzf;// 待支付控件
    private TextView tvTime;// 交易时间
    private TextView tvMoney;// 待支付总价

    // 脚布局底部按钮
    private RelativeLayout rlSubmit;
    private TextView tvSubmit;// 提交按钮

    /**
     * Used both in the request path and in the JSON handed on at submit.
     */
    private String orderNo;

    /**
     * Set only in the success callback; onClick reads its line list to build the payment JSON.
     */
    private OrderDetailBean bean;// 解析的对象

    /**
     * Turns false as soon as any line has isOver equal to 0; nothing sets it back to true.
     */
    private boolean isTime = true;// 标志 默认为在有效时间
    /**
     * Only the field initialiser sets this to zero, so every call to getDetailData adds to the
     * previous sum.
     */
    private int totalNum = 0;// 默认待支付总价

    @Override
    public void initView() {
        initeIntent();
        ptlv = (PullToRefreshListView) findViewById(R.id.orderdetail_lv);
        lv = ptlv.getRefreshableView();
        tvSubmit = (TextView) findViewById(R.id.orderdetail_submmit);
        rlSubmit = (RelativeLayout) findViewById(R.id.rl_order_detail_submit);
        // Header and footer are inflated without a parent and get their own view lookups below. On
        // older Android versions a ListView accepts header and footer views only before
        // setAdapter, which initData calls.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.activity_orderdetail_top,
                null);
        View footView = LayoutInflater.from(mContext).inflate(R.layout.activity_orderdetail_bottom,
                null);

        tvName = (TextView) headView.findViewById(R.id.tv_head_o_d_name);// 订单类型名称
        tvNos = (TextView) headView.findViewById(R.id.tv_head_o_d_nos);// 订单编号
        ivShow = (LinearLayout) headView.findViewById(R.id.iv_head_o_d_show);// 左侧改变背景按钮

        llPaYWay = (LinearLayout) footView.findViewById(R.id.ll_footer_o_pay_way);// 支付下面支付布局
        llWaitingPay = (LinearLayout) footView
                .findViewById(R.id.ll_footer_o_waiting_money_num);// 待支付时下面支付布局
        tvJiFen = (TextView) footView.findViewById(R.id.tv_footer_o_pay_way_jifen);// 积分
        tvVelvetia = (TextView) footView.findViewById(R.id.tv_footer_o_pay_way_ttb);// 玩客币

        tvRmb = (TextView) footView.findViewById(R.id.tv_footer_o_pay_way_rmb);// 人民币

        tvDzf = (TextView) footView.findViewById(R.id.tv_footer_o_waiting_pay);// 待支付
        tvTime = (TextView) footView.findViewById(R.id.tv_footer_o_time);// 交易时间
        tvMoney = (TextView) footView.findViewById(R.id.tv_footer_o_waiting_money_num);// 待支付下面的总价

        lv.addHeaderView(headView);
        lv.addFooterView(footView);
    }

    public void initeIntent() {
        orderNo = getIntent().getStringExtra("orderNos");
    }

    @Override
    public void setListener() {
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Starts with no data; the list is filled once the request succeeds.
        adapter = new OrderdetailAdapter(mContext, spUtil, null);
        lv.setAdapter(adapter);
        getDetailData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_orderdetail;
    }

    @Override
    public String setTitle() {
        return "订单详情";
    }

    /**
     * 获取该订单中商品信息
     */
    public void getDetailData() {
        showLoading(lv);
        // The order number goes into the path, and userId and sign go in as query parameters, all
        // concatenated without URL encoding.
        getByMallBase("/mall/java/order/" + orderNo + "?userId=" + spUtil.getUserInfo().getId() + "&sign=" + spUtil.getUserInfo().getSign(), null,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        hideLoading(lv);

                        // Decodes the body with the platform default charset before handing it to
                        // Gson.
                        final String jsonStr = new String(responseBody);
                        Log.e("OrderDetailActivity", jsonStr);

                        bean = new Gson().fromJson(jsonStr, new TypeToken<OrderDetailBean>() {
                        }.getType());
                        // Code 1 is the only success value. Any other code is treated as a failed
                        // identity check and opens LoginActivity, leaving this screen on the back
                        // stack.
                        if (bean.getCode() == 1) {
                            // A missing or empty line list shows the same toast as a network
                            // failure.
                            if (bean.getOrderDetail() != null
                                    && bean.getOrderDetail().size() > 0) {
                                tvNos.setText(getString(R.string.orderNo)
                                        + bean.getOrderDetail().get(0).getOrderNo());
                                List<OrderDetail> oList = bean.getOrderDetail();
                                for (int i = 0; i < oList.size(); i++) {
                                    OrderDetail detail = oList.get(i);
                                    // Adds each line's unit price once, whatever its quantity;
                                    // lines priced 5 and 3 give 8, shown later as "￥8.00".
                                    totalNum = totalNum + detail.getPrice();
                                    // One expired line marks the whole order expired, which sends
                                    // an unpaid order into the failed branch.
                                    if (detail.getIsOver()==0) {
                                        isTime = false;
                                    }
                                }

                                // Status comes from the first line only: 1 paid, 0 unpaid, 2
                                // failed. Any other value leaves the header and footer as the
                                // layout defines them.
                                int payStatus = oList.get(0).getPayStatus();
                                if (payStatus == 1) {// 已支付
                                    tvName.setText("交易成功");
                                    ivShow.setBackgroundResource(R.drawable.v1_2_pay_success);
                                    llWaitingPay.setVisibility(View.GONE);
                                    llPaYWay.setVisibility(View.VISIBLE);
                                    tvDzf.setVisibility(View.GONE);
                                    // Points, coin and RMB amounts are also read from the first
                                    // line only.
                                    OrderDetail detail = oList.get(0);
                                    int jf = detail.getPayJfCoin();
                                    int wankrb = detail.getPayPtCoin();
                                    double rmb = detail.getPayRMB();

                                    // Zero gets a literal; other values, e.g. 12, give "-12.00".
                                    if (jf == 0) {
                                        tvJiFen.setText("-0.00");
                                    } else
                                        tvJiFen.setText("-" + changeDoubleToStr(jf));
                                    if (wankrb == 0) {
                                        tvVelvetia.setText("-0.00");
                                    }else
                                        tvVelvetia.setText("-" + changeDoubleToStr(wankrb));
                                    if (rmb == 0) {
                                        tvRmb.setText("-0.00");
                                    }else
                                        tvRmb.setText("-" + changeDoubleToStr(rmb));
                                } else if (payStatus == 0) {// 未支付
                                    if (isTime) {// 有效
                                        ivShow.setBackgroundResource(R.drawable.v1_2_pay_waitting);
                                        llWaitingPay.setVisibility(View.VISIBLE);
                                        llPaYWay.setVisibility(View.GONE);
                                        tvDzf.setVisibility(View.VISIBLE);
                                        // In this branch the status name is left as the layout's
                                        // own text; only the icon and the footer change.
                                        tvMoney.setText("￥" + changeDoubleToStr(totalNum));
                                        // This is the only place the submit bar is made visible.
                                        rlSubmit.setVisibility(View.VISIBLE);
                                    } else {// 过期
                                        tvName.setText("支付失败\n商品已过期");
                                        ivShow.setBackgroundResource(R.drawable.v1_2_pay_failed);
                                        llWaitingPay.setVisibility(View.GONE);
                                        llPaYWay.setVisibility(View.GONE);
                                        tvDzf.setVisibility(View.VISIBLE);
                                    }
                                } else if (payStatus == 2) {// 支付失败
                                    tvName.setText("支付失败");
                                    ivShow.setBackgroundResource(R.drawable.v1_2_pay_failed);
                                    llWaitingPay.setVisibility(View.GONE);
                                    llPaYWay.setVisibility(View.GONE);
                                    tvDzf.setVisibility(View.VISIBLE);
                                }

                                // createTime is treated as milliseconds since the epoch and
                                // formatted in the device's default time zone.
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                tvTime.setText(df.format(Long.valueOf(oList.get(0).getCreateTime())));

                                // Lines are handed to the adapter only after the header and footer
                                // are filled; the footer shows the overall result while each row
                                // comes from the adapter.
                                adapter.setDatas(bean.getOrderDetail());
                            } else {
                                showNoNetToast();
                            }
                        } else {
                            showToast("身份验证失败，请重新登录");
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        // Any HTTP failure hides the spinner and shows the network toast; no retry
                        // is made.
                        hideLoading(lv);
                        showNoNetToast();
                    }
                });
    }

    /**
     * Always two decimals: 3 gives "3.00", 0.5 gives "0.50".
     */
    public String changeDoubleToStr(double d) {
        // The pattern uses the default locale's symbols, so some locales print a comma.
        // DecimalFormat rounds half-even, so 0.125 gives "0.12".
        DecimalFormat df = new DecimalFormat("0.00");
        String str = df.format(d);
        return str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderdetail_submmit:
                Intent intent = new Intent(mContext, OrderMakesureOrderActivity.class);
                // Builds the object by hand as {"orderNo":…,"record":[…]}, the shape
                // OrderMakesureOrderActivity parses into OrderRecordListInBean. orderNo is
                // inserted without JSON escaping.
                intent.putExtra("json", "{\"orderNo\":\"" + orderNo + "\",\"record\":" + new Gson().toJson(bean.getOrderDetail()) + "}");
                startActivity(intent);
                break;
        }
    }
}
