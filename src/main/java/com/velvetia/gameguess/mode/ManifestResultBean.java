/*
 * Holds a cart reply: a status code, a message and the product list. It has getters only, and
 * unset fields read as 0 or null.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 购物车 (https://api.cartshop.example/mall/java/cart)
 */
public class ManifestResultBean {
    private int code;
    private String msg;
    private List<ManifestProductBean> products;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ManifestProductBean> getProducts() {
        return products;
    }
}
