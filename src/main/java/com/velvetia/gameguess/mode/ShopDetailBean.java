/*
 * Pairs an int code with one ProductPriceBean. getProductPrice returns null until setProductPrice
 * runs, so callers reading its fields need that check.
 */
package com.velvetia.gameguess.mode;

public class ShopDetailBean {
    private int code;
    private ProductPriceBean productPrice;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ProductPriceBean getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(ProductPriceBean productPrice) {
        this.productPrice = productPrice;
    }
}
