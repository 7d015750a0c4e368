/*
 * One hot product: its id, total and remaining stock, a price and the nested ProductBean with the
 * product's own data.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;

/**
 * 热门商品
 */
public class HotProductBean implements Serializable {
    private long id;
    private int totalNum;
    private int surplusNum;
    private int price;
    /**
     * Null when the reply has no product object.
     */
    private ProductBean product;

    public long getId() {
        return id;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public int getPrice() {
        return price;
    }

    public ProductBean getProduct() {
        return product;
    }
}
