/*
 * Wraps a code and the HotProductBean list shown when the cart is empty; both are read-only after
 * parsing.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 购物车为空时的推荐商品 (/mall/java/goods/?type=1)
 */
public class EmptyProductBean {
    private int code;
    private List<HotProductBean> products;

    public int getCode() {
        return code;
    }

    public List<HotProductBean> getProducts() {
        return products;
    }
}
