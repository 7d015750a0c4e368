/*
 * Wraps an int code with a list of GuessShopResult.GoodsListBean, a type nested in another class.
 * It does not implement Serializable, so it cannot go where java.io serialization is required.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 商品列表
 */

public class GuessShopGoods {

    private int code;

    private List<GuessShopResult.GoodsListBean> goodsList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<GuessShopResult.GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GuessShopResult.GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }
}
