/*
 * Shows shop search results as rows with a product image, name, cash price and in-app currency
 * price. Tapping a row opens the product detail screen, and the row's add control posts the
 * product to the cart through the hosting SearchResultActivity. That activity also supplies the
 * loading indicator and toasts, so the adapter only works inside that activity.
 */
package com.velvetia.gameguess.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.shop.SearchResultActivity;
import com.velvetia.gameguess.activity.shop.ShopDetailActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.SearchResultListBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultAdpter extends VelvetiaBaseAdapter<SearchResultListBean.SearchResult> {

    private SearchResultActivity activity;
    int windowWidth;

    public SearchResultAdpter(Context mContext, GameSharePerfermance spUtil, List<SearchResultListBean.SearchResult> searchResults) {
        super(mContext, spUtil, searchResults);
        // The context must be a SearchResultActivity; addToManifest relies on its loading, toast
        // and request helpers.
        activity = (SearchResultActivity) mContext;
        // The screen width is read once here and used for every row's icon size.
        windowWidth = new GameSharePerfermance(mContext).getScreenWidth();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_main, null);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        final SearchResultListBean.SearchResult result = mList.get(position);
        GameApplication.loadImage(mContext, result.getPic(), holder.ivIcon, R.drawable.bg_failed_rectangle_240);
        holder.tvName.setText(result.getpName());
        int priceInt = result.getPrice() ;
        int num = result.getTotalNum();
        // Both prices are unit price × total count in int arithmetic: price 5 and count 200 give
        // "1000人民币" and 100000 in-app units (× 100). Products above Integer.MAX_VALUE wrap around.
        holder.price.setText(priceInt * num + "人民币");
        holder.wankrb.setText(priceInt * num * 100 + mContext.getString(R.string.money_name));

        // The icon is a square of 3/5 of the screen width, for example 648 px on a 1080 px screen.
        holder.ivIcon.getLayoutParams().width = windowWidth * 3 / 5;
        holder.ivIcon.getLayoutParams().height = windowWidth * 3 / 5;

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                intent.putExtra("id", result.getId());
                mContext.startActivity(intent);
            }
        });
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addToManifest(result);
            }
        });
        return convertView;
    }

    /**
     * Sends a cart request for one unit (num 1) of the product, with the user's id and sign and
     * the product's counts and number. The loading indicator shown here is hidden in both
     * callbacks.
     */
    public void addToManifest(final SearchResultListBean.SearchResult result) {

        activity.showLoading();

        RequestParams params = new RequestParams();
        params.put("userId", spUtil.getUserInfo().getId());
        params.put("sign", spUtil.getUserInfo().getSign());
        params.put("productId", result.getId());
        params.put("productIcon",result.getPic());
        params.put("name", result.getpName());
        params.put("num", 1);
        params.put("total", result.getTotalNum());
        params.put("surplus", result.getSurplusNum());
        params.put("productNo", result.getProductNo());

        activity.postByMallBase("/mall/java/cart", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // This shadows the result parameter; from here on, result is the response body
                // text.
                String result = new String(responseBody);
                Log.e("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A code of 1 means success and shows "已加入购物车" (added to cart); any other code
                    // shows the server's msg.
                    if (jsonObject.getInt("code") == 1) {
                        activity.showToast("已加入购物车");
                    } else {
                        activity.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try, so the loading indicator is hidden even when the response
                // is not valid JSON.
                activity.hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                activity.hideLoading();
                activity.showNoNetToast();
            }
        });

    }

    class Holder {
        public RelativeLayout rlOut;
        public ImageView ivIcon;
        public TextView tvName;
        public TextView tvProgress;
        private ProgressBar progressBar;
        public TextView tvAdd;
        private TextView price;
        private TextView txt_join_num;
        private TextView txt_pro_total_num;
        private TextView wankrb;

        public Holder(View view) {
            ivIcon = (ImageView) view.findViewById(R.id.item_shop_main_pic);
            tvName = (TextView) view.findViewById(R.id.item_shop_main_name);
            tvProgress = (TextView) view.findViewById(R.id.item_shop_main_progress);
            progressBar = (ProgressBar) view.findViewById(R.id.item_shop_main_progressbar);
            tvAdd = (TextView) view.findViewById(R.id.item_shop_main_add);
            price = (TextView) view.findViewById(R.id.item_shop_main_price);
            txt_join_num = (TextView) view.findViewById(R.id.txt_join_num);
            txt_pro_total_num = (TextView) view.findViewById(R.id.txt_pro_total_num);
            wankrb = (TextView) view.findViewById(R.id.item_shop_main_wamkr_price);

        }
    }
}
