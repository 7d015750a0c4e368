/*
 * The base class drives the order. initView calls initIntent before finding views, and initData
 * calls setDataAdapter and then calculateTotal, so subclasses fill the list and the totals only
 * after their intent data is read. Paying is a chain of two POSTs through postByLiangLiangBase,
 * each carrying the stored user id and sign. The loading indicator stays up from the first request
 * until the payment answer or a failure. A server code of 1 means success, and any other code
 * shows the server's message.
 */
package com.velvetia.gameguess.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.mode.EasyBean;
import com.velvetia.gameguess.mode.OrderBean;
import com.velvetia.gameguess.mode.OrderEasyBean;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.Header;

/**
 * 确认订单页的基类: the rows (lv), the totals and the pay button. A subclass reads its rows from the
 * intent (initIntent), fills lv (setDataAdapter) and works out orderList, buyAllNum and totalMoney
 * (calculateTotal). Paying posts a new order from orderList and pays it (postOrder), or pays an
 * existing order (payForOrder); a paid order opens PaySuccessActivity and answers the caller with
 * result code 4, which makes ManifestActivity reload its list.
 */
public abstract class OrderMakesureActivity extends VelvetiaBaseActivity implements View.OnClickListener {
    /** 玩客币支付 */
    public static final int PAY_TYPE_VELVETIA = 1;

    public ListView lv;
    public TextView tvTotal;// 共计
    public TextView tvTotalNum;// 合计金额
    private TextView tvSubmit;// 支付按钮

    /**
     * Serialized whole by Gson into the value parameter, so the fields of its beans become the
     * order's JSON fields.
     */
    public List<OrderBean> orderList;
    public int buyAllNum = 0;// 总的份数
    public double totalMoney = 0;// 总金额

    public abstract void initIntent();

    public abstract void setDataAdapter();

    public abstract void calculateTotal();

    @Override
    public void initView() {
        // Runs before the views are found, so initIntent cannot use lv or the total views.
        initIntent();
        lv = (ListView) findViewById(R.id.ordermakesure_lv);
        tvTotal = (TextView) findViewById(R.id.ordermakesure_total);
        tvTotalNum = (TextView) findViewById(R.id.ordermakesure_total_num);
        tvSubmit = (TextView) findViewById(R.id.ordermakesure_submit);
    }

    @Override
    public void setListener() {
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setDataAdapter();
        // Totals come after the adapter, so calculateTotal can read what setDataAdapter set up.
        calculateTotal();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ordermakesure;
    }

    @Override
    public String setTitle() {
        return "确认订单";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ordermakesure_submit) {
            // The submit button always posts with PAY_TYPE_VELVETIA.
            postOrder(PAY_TYPE_VELVETIA);
        }
    }

    /**
     * 下单: posts orderList as JSON, then pays the new order.
     */
    public void postOrder(final int type) {
        // The success path has no hideLoading, because payForOrder takes over the indicator and
        // hides it when its answer arrives.
        showLoading();
        RequestParams params = new RequestParams();
        params.put("userId", spUtil.getUserInfo().getId());
        params.put("sign", spUtil.getUserInfo().getSign());
        params.put("value", new Gson().toJson(orderList));
        postByLiangLiangBase("/mall/java/order", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                OrderEasyBean bean = new Gson().fromJson(new String(responseBody), OrderEasyBean.class);
                if (bean.getCode() == 1) {
                    // orderNo is passed on only for the success page; the payment request itself
                    // uses orderId.
                    payForOrder(bean.getOrderId(), type, bean.getOrderNo());
                } else {
                    hideLoading();
                    showToast(bean.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showNoNetToast();
            }
        });
    }

    /**
     * 支付订单
     */
    public void payForOrder(long orderId, int type, final String orderNo) {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("userId", spUtil.getUserInfo().getId());
        params.put("sign", spUtil.getUserInfo().getSign());
        params.put("payType", type);
        // The order id goes into the path; for example, order 42 posts to /mall/java/order/42/pay.
        postByLiangLiangBase("/mall/java/order/" + orderId + "/pay", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                EasyBean bean = new Gson().fromJson(new String(responseBody), EasyBean.class);
                if (bean.getCode() == 1) {
                    // Result code 4 is set before finish so that the caller receives it.
                    setResult(4);
                    Intent intent = new Intent(mContext, PaySuccessActivity.class);
                    intent.putExtra(PaySuccessActivity.orderNumStr, orderNo);
                    startActivity(intent);
                    // Finishing after starting PaySuccessActivity takes this screen off the back
                    // stack, so back from the success page does not return here.
                    finish();
                } else {
                    showToast(bean.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showNoNetToast();
            }
        });
    }

    /**
     * Two decimals, e.g. 3 gives "3.00".
     */
    public String changeDoubleToStr(double d) {
        // Makes a new DecimalFormat per call; for example, 12.5 gives "12.50".
        return new DecimalFormat("0.00").format(d);
    }
}
