/*
 * Wraps a code and a list of ProductPriceBean entries; the list is null when the reply omits it.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 最新揭晓 (/mall/java/product/lottery)
 */
public class LotteryResultBean {
    private int code;
    private List<ProductPriceBean> products;

    public int getCode() {
        return code;
    }

    public List<ProductPriceBean> getProducts() {
        return products;
    }
}
