/*
 * Collects one order line before it is submitted. It has setters only, so its private values can
 * be read back only through reflection, for example by a serializer.
 */
package com.velvetia.gameguess.mode;

/**
 * 下单时提交的一项商品
 */
public class OrderBean {
    private long productId;
    private String productName;
    /**
     * price is an int; no currency unit is given here.
     */
    private int price;
    private int num;

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
