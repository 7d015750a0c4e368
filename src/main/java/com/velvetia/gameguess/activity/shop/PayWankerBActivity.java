/*
 * initData loads the offered amounts and the discount cards once, while onResume reloads the
 * balance every time the screen shows. The grid's adapter shares the moneys list and reads
 * selected from the activity, so a tap stores the position and redraws the grid. The discount
 * button opens a popup over the cards and stores the chosen card. The pay button turns the chosen
 * amount and card into extras for WXPayActivity. In either request, a server code of 2 means the
 * sign check failed and opens LoginActivity.
 */
package com.velvetia.gameguess.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.adapter.VelvetiaBaseAdapter;
import com.velvetia.gameguess.interfaces.WankrbCallback;
import com.velvetia.gameguess.mode.PayVelvetiaMoneyBean;
import com.velvetia.gameguess.util.GameSharePerfermance;
import com.velvetia.gameguess.view.PayVelvetiaPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Recharge screen of the app's coins: the balance, the amounts on offer and the user's discount
 * cards. The chosen amount is paid by WeChat QR code in WXPayActivity; the balance is read again
 * each time the screen comes back.
 */
public class PayWankerBActivity extends VelvetiaBaseActivity implements View.OnClickListener {

    private TextView tvBalance, tvDiscount, tvPay;
    private GridView gvMoney;
    private MoneyAdapter adapter;
    /**
     * The same list object is handed to MoneyAdapter, so what is added here is what the grid
     * shows.
     */
    private List<PayVelvetiaMoneyBean.MoneysBean> moneys = new ArrayList<>();
    /**
     * Empty until the recharge list arrives; while it is empty the discount popup is not opened.
     */
    private List<PayVelvetiaMoneyBean.CardsBean> cards = new ArrayList<>();
    /**
     * Description text from the same answer, passed to the popup together with the cards.
     */
    private String cardsDesc;
    /**
     * Grid position of the chosen amount; -1 means none, and the pay button refuses to go on.
     */
    private int selected = -1;
    /**
     * Card picked in the popup; null means paying without a card.
     */
    private PayVelvetiaMoneyBean.CardsBean selectedCard;

    @Override
    public void initView() {
        tvBalance = (TextView) findViewById(R.id.tv_pay_wankerb_balance);
        tvDiscount = (TextView) findViewById(R.id.tv_pay_wankerb_discount);
        tvPay = (TextView) findViewById(R.id.tv_pay_wankerb_commit);
        gvMoney = (GridView) findViewById(R.id.gv_pay_wankerb_money);
        adapter = new MoneyAdapter(mContext, moneys);
        gvMoney.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        tvDiscount.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        gvMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is stored; notifyDataSetChanged makes getView redraw the selected
                // state.
                selected = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        getMoneyList();
    }

    @Override
    protected void onResume() {
        // Runs on first show as well, so the balance loads at start and again on every return, for
        // example from WXPayActivity.
        super.onResume();
        getVelvetiaNum();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_pay_wankerb;
    }

    @Override
    public String setTitle() {
        return "充值" + getString(R.string.money_name);
    }

    private void getVelvetiaNum() {
        // The sign is sent as a query parameter because this is a GET request.
        String url = "/yxt/api/user/" + spUtil.getUserInfo().getId() + "?sign=" + spUtil.getUserInfo().getSign();
        getByLiangLiangBase(url, null, new WankrbCallback(mContext) {
            @Override
            public void onGetWankrbSuccess(int wankrb) {
                // Negative values show as 0; for example, -5 shows "0".
                tvBalance.setText(String.valueOf(Math.max(wankrb, 0)));
            }

            @Override
            public void onGetWankrbFailure(int code) {
                // Code 2 is a failed sign check; other failure codes show nothing here.
                if (code == 2) {
                    showToast("验证失败，请重新登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showNoNetToast();
            }
        });
    }

    private void getMoneyList() {
        showLoading();
        String url = "/yxt/api/user/" + spUtil.getUserInfo().getId() + "/recharge?sign=" + spUtil.getUserInfo().getSign();
        getByLiangLiangBase(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                PayVelvetiaMoneyBean bean = new Gson().fromJson(new String(responseBody), PayVelvetiaMoneyBean.class);
                if (bean.getCode() == 1) {
                    // The lists are appended to, not replaced, so a second call would repeat every
                    // entry.
                    if (bean.getMoneys() != null) {
                        moneys.addAll(bean.getMoneys());
                    }
                    if (bean.getCards() != null) {
                        cards.addAll(bean.getCards());
                    }
                    cardsDesc = bean.getDesc();
                    // Hands the same filled list to the adapter.
                    adapter.setDatas(moneys);
                } else if (bean.getCode() == 2) {
                    showToast("验证失败，请重新登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_wankerb_discount:
                // With no cards the popup is not opened.
                if (cards.size() == 0) {
                    showToast("暂无可用优惠券");
                    break;
                }
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                PayVelvetiaPopupWindow pop = new PayVelvetiaPopupWindow(this, location, cards, cardsDesc,
                        new PayVelvetiaPopupWindow.OnPayPopItemClick() {
                            @Override
                            public void onClick(PayVelvetiaMoneyBean.CardsBean bean) {
                                // The chosen card is kept and its content is shown on the button;
                                // it stays set until another card is picked.
                                selectedCard = bean;
                                tvDiscount.setText(bean.getContent());
                            }
                        });
                pop.showAtLocation(v, Gravity.TOP, 0, 0);
                break;
            case R.id.tv_pay_wankerb_commit:
                if (selected < 0) {
                    showToast("请选择充值金额");
                    break;
                }
                // selected is a valid index here, because it comes only from a tap on the grid
                // built over this list.
                PayVelvetiaMoneyBean.MoneysBean money = moneys.get(selected);
                Intent intent = new Intent(mContext, WXPayActivity.class);
                // Cast to double so that WXPayActivity reads the fee as a double extra; for
                // example, money 10 gives 10.0.
                intent.putExtra("fee", (double) money.getMoney());
                // For example, velvetia 100 gives 充值100 followed by the money_name string.
                intent.putExtra("title", "充值" + money.getVelvetia() + getString(R.string.money_name));
                if (selectedCard != null) {
                    // cardId is left out when no card has been picked.
                    intent.putExtra("cardId", selectedCard.getId());
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * An inner class, so getView can read the activity's selected field and call getString.
     */
    class MoneyAdapter extends VelvetiaBaseAdapter<PayVelvetiaMoneyBean.MoneysBean> {

        public MoneyAdapter(Context mContext, List<PayVelvetiaMoneyBean.MoneysBean> datas) {
            super(mContext, new GameSharePerfermance(mContext), datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated only when no view is recycled; reused views are filled again below.
                convertView = inflater.inflate(R.layout.item_pay_wankerb_money, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_item_pay_wankerb_money);
            PayVelvetiaMoneyBean.MoneysBean bean = mList.get(position);
            // Two lines, coins and then price; for example, velvetia 100 and money 10 show 100
            // with money_name, and ￥10 beneath it.
            tv.setText(bean.getVelvetia() + getString(R.string.money_name) + "\n￥" + bean.getMoney());
            // Set on every bind, so a recycled cell loses the mark when it moves to another
            // position.
            tv.setSelected(position == selected);
            return convertView;
        }
    }
}
