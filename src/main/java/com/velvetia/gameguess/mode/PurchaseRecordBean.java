/*
 * Holds one purchase entry: the buyer's head image, nickname and id, the total paid and a creation
 * date string. It is Serializable and read-only through getters.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;

/**
 * 购买记录
 */
public class PurchaseRecordBean implements Serializable {
    private String headImg;
    private String nickname;
    private long userId;
    private int totalPrice;
    /**
     * createDate stays a string; no date parsing happens here.
     */
    private String createDate;

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public long getUserId() {
        return userId;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public String getCreateDate() {
        return createDate;
    }
}
