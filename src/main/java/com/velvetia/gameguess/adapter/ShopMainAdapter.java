/*
 * Lists hot products in rows showing the product's picture and name, with prices computed from the
 * hot-product entry's unit price and total count. The picture and name come from the nested
 * ProductBean, while the counts and price come from the HotProductBean itself. The picture is
 * sized as a square from the screen width read at construction.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.HotProductBean;
import com.velvetia.gameguess.mode.OnShopMainAdapterCallbackListener;
import com.velvetia.gameguess.mode.ProductBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.math.BigDecimal;
import java.util.List;

public class ShopMainAdapter extends VelvetiaBaseAdapter<HotProductBean> {

    private OnShopMainAdapterCallbackListener listener;
    int windowWidth;

    public ShopMainAdapter(Context mContext, GameSharePerfermance spUtil, List<HotProductBean> hotProductBeen, OnShopMainAdapterCallbackListener listener) {
        super(mContext, spUtil, hotProductBeen);
        this.listener = listener;
        windowWidth = new GameSharePerfermance(mContext).getScreenWidth();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_main, null);

            convertView.setTag(new Holder(convertView));

        }

        Holder holder = (Holder) convertView.getTag();

        HotProductBean bean = mList.get(position);
        ProductBean product = bean.getProduct();

        GameApplication.loadImage(mContext, product.getPic(), holder.pic, R.drawable.bg_failed_square_128);

        holder.name.setText(product.getpName());
        // The fraction already taken is (total − surplus) / total, rounded to two decimals
        // half-even: total 200 and surplus 50 give 0.75, which becomes 75 below. A total of 0
        // makes BigDecimal.divide throw ArithmeticException.
        double d = BigDecimal.valueOf(bean.getTotalNum() - bean.getSurplusNum()).divide(BigDecimal.valueOf(bean.getTotalNum()),2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
        int precent = BigDecimal.valueOf(d).multiply(BigDecimal.valueOf(100)).intValue();
        Log.e("precent" , ""+precent);

        int priceInt = bean.getPrice();
        int num = bean.getTotalNum();
        // Prices follow the same int formula as the search results: price × total, and that × 100
        // for the in-app currency.
        holder.price.setText(priceInt * num + "人民币");
        holder.velveTia_price.setText(priceInt * num * 100 + mContext.getString(R.string.money_name));

        // A square of 3/5 of the screen width, for example 648 px on a 1080 px screen.
        holder.pic.getLayoutParams().width = windowWidth * 3 / 5;
        holder.pic.getLayoutParams().height = windowWidth * 3 / 5;
        return convertView;
    }

    public class Holder {

        private ImageView pic;
        private TextView name;
        private TextView price;
        private TextView velveTia_price;

        public Holder(View v) {

            pic = (ImageView) v.findViewById(R.id.item_shop_main_pic);
            name = (TextView) v.findViewById(R.id.item_shop_main_name);
            price = (TextView) v.findViewById(R.id.item_shop_main_price);
            velveTia_price = (TextView) v.findViewById(R.id.item_shop_main_wamkr_price);
        }

    }
}
