/*
 * Shows the details of one exchange order. initData reads the order id and the "isVirtual" string
 * from the intent, and getData fetches the record, passing both to the server. On success the
 * screen fills in the product, price and delivery state. It then inflates one of two ViewStubs
 * based on the isVirtual flag in the response: stub_view_virtual when the flag is false (address,
 * order number, courier) and stub_view_fictitious when it is true (goods code, order number). The
 * product row and question button are disabled after a failed request and enabled after any
 * successful one. The product row does nothing until orderDetailBean has loaded.
 */
package com.velvetia.gameguess.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.GeneralWebActivity;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.ExchangeOrderDetailBean;

import org.apache.http.Header;

public class ExchangeDetailActivity extends VelvetiaBaseActivity implements View.OnClickListener {

    private Intent intent;
    private LinearLayout ll_product;
    private LinearLayout ll_all;
    private ImageView img_product_d;
    private TextView txt_product_name_d;
    private TextView txt_product_prise_d;
    private TextView txt_isDelivery_d;
    private TextView btn_order_question;
    private ExchangeOrderDetailBean.OrderDetailBean orderDetailBean;
    private ViewStub stub_view_virtual;
    private ViewStub stub_view_fictitious;
    private String orderId;
    private String isVirtual;

    @Override
    public void initView() {
        ll_product = (LinearLayout) findViewById(R.id.ll_product);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        img_product_d = (ImageView) findViewById(R.id.img_product_d);
        txt_product_name_d = (TextView) findViewById(R.id.txt_product_name_d);
        txt_product_prise_d = (TextView) findViewById(R.id.txt_product_prise_d);
        txt_isDelivery_d = (TextView) findViewById(R.id.txt_isDelivery_d);
        btn_order_question = (TextView) findViewById(R.id.btn_order_question);
        stub_view_virtual = (ViewStub) findViewById(R.id.stub_view_virtual);
        // getData looks these stubs up again before inflating them.
        stub_view_fictitious = (ViewStub) findViewById(R.id.stub_view_fictitious);
    }

    @Override
    public void setListener() {
        ll_product.setOnClickListener(this);
        btn_order_question.setOnClickListener(this);


    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Both extras are strings; ExchangeProductListActivity sends isVirtual as "true" or
        // "false", and the value is appended to the query unchanged.
        orderId = intent.getStringExtra("orderId");
        isVirtual = intent.getStringExtra("isVirtual");
        getData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_exchange_detail;
    }

    @Override
    public String setTitle() {
        return "兑换详情";
    }

    public void getData(){
        showNoDataView(ll_all, 7, true);
        getByLiangLiangBase("/mall/java/exchangeRecord/"+orderId+"?userId="+spUtil.getUserInfo().getId()+"&sign="+spUtil.getUserInfo().getSign()+"&isVirtual="+isVirtual, null,new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Controls are re-enabled on every success, even one with a non-1 code, which
                // undoes the disabling from an earlier failure.
                ll_product.setEnabled(true);
                btn_order_question.setEnabled(true);
                hideNoDataView(ll_all);
                String result = new String(bytes);
                // Gson parses the body after it is decoded with the platform default charset.
                ExchangeOrderDetailBean exchangeOrderDetailBean= new Gson().fromJson(result, new TypeToken<ExchangeOrderDetailBean>(){}.getType());
                if (exchangeOrderDetailBean.getCode() == 1){
                    orderDetailBean = exchangeOrderDetailBean.getOrderDetail();
                    // If the image fails to load, bg_failed_square_64 is shown instead.
                    GameApplication.loadImage(ExchangeDetailActivity.this,orderDetailBean.getPic(),img_product_d,R.drawable.bg_failed_square_64);
                    txt_product_name_d.setText(orderDetailBean.getGName());
                    // getIsDelivery equal to 1 counts as shipped and shows grey text; any other
                    // value shows the pending text in red.
                    if (orderDetailBean.getIsDelivery() == 1){
                        txt_isDelivery_d.setTextColor(Color.parseColor("#999999"));
                        txt_isDelivery_d.setText("已发货");
                    }else {
                        txt_isDelivery_d.setTextColor(Color.parseColor("#d73333"));
                        txt_isDelivery_d.setText("待发货");
                    }
                    // The coin cost is shown with a leading minus sign, so 300 becomes "-300".
                    txt_product_prise_d.setText("-"+orderDetailBean.getPayPtCoin());

                    // The branch follows the response's own flag, not the isVirtual string from
                    // the intent.
                    if (!orderDetailBean.isIsVirtual()){

                        stub_view_virtual = (ViewStub)findViewById(R.id.stub_view_virtual);
                        stub_view_virtual.inflate();
                        // These views exist only after the stub is inflated, so they are looked up
                        // after inflate().
                        TextView text_address_d = (TextView) findViewById(R.id.text_address_d);
                        TextView text_order_d = (TextView) findViewById(R.id.text_order_d);
                        text_address_d.setText("发货地址："+orderDetailBean.getAddress());
                        text_order_d.setText("订单编号："+orderDetailBean.getOrderNo());

                        //是否有快递信息
                        LinearLayout ll_logistics = (LinearLayout) findViewById(R.id.ll_logistics);
                        TextView text_express_name = (TextView) findViewById(R.id.text_express_name);
                        TextView text_express_number = (TextView) findViewById(R.id.text_express_number);
                        // The courier section is visible only once the order has shipped;
                        // otherwise it is hidden.
                        if (orderDetailBean.getIsDelivery() == 1){
                            ll_logistics.setVisibility(View.VISIBLE);
                            text_express_name.setText("快递单号："+orderDetailBean.getCourierName());
                            // The leading tabs indent the tracking number under its label.
                            text_express_number.setText("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"+orderDetailBean.getCourierNo());
                        }else {
                            ll_logistics.setVisibility(View.GONE);
                        }


                    }else {//如果是虚拟商品
                        stub_view_fictitious = (ViewStub)findViewById(R.id.stub_view_fictitious);
                        stub_view_fictitious.inflate();
                        TextView text_address_d_f = (TextView) findViewById(R.id.text_address_d_f);
                        TextView text_order_d_f = (TextView) findViewById(R.id.text_order_d_f);
                        // For virtual goods the address field shows the exchange code instead of a
                        // shipping address.
                        text_address_d_f.setText("兑换劵码："+orderDetailBean.getGoodsCode());
                        text_order_d_f.setText("订单编号："+orderDetailBean.getOrderNo());
                    }

                }else {
                    // Any non-1 code opens LoginActivity without finishing this screen.
                    showToast("账户验证失效");
                    startActivity(new Intent(ExchangeDetailActivity.this,LoginActivity.class));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                showNoNetToast();
                showNoDataView(ll_all, 5, false);
                // Both controls stay disabled until a later request succeeds, so they cannot act
                // on missing data.
                ll_product.setEnabled(false);
                btn_order_question.setEnabled(false);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_product:
                // Before data arrives orderDetailBean is null, so taps on the product row are
                // ignored.
                if (orderDetailBean == null) {
                    break;
                }
                intent = new Intent(ExchangeDetailActivity.this, ShopDetailActivity.class);
                // The goods id is passed as a string under "productId".
                intent.putExtra("productId", String.valueOf(orderDetailBean.getGoodsId()));
                startActivity(intent);
                break;
            case R.id.btn_order_question:
                Intent intent = new Intent(this, GeneralWebActivity.class);
                // Opens the fixed order-problem page in GeneralWebActivity, with the title shown
                // in its header.
                intent.putExtra(GeneralWebActivity.url, "http://api.mall-service.example/mall/java/order/toOrderProblem");
                intent.putExtra(GeneralWebActivity.titles, "兑换常见问题");
                startActivity(intent);
                break;
        }
    }
}
