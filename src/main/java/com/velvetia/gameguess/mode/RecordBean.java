/*
 * Holds a Serializable winner notice that pairs a user name with the ProductBean won. Both are
 * read through getters only.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;

/**
 * 中奖记录 (winner notice)
 */
public class RecordBean implements Serializable {
    private String username;
    private ProductBean product;

    public String getUsername() {
        return username;
    }

    public ProductBean getProduct() {
        return product;
    }
}
