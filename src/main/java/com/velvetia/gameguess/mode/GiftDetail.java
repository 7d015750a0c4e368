/*
 * Wraps a code and the gift list, reusing SpecialGame.GiftInfo as the element type.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 礼包详情 (/yxt/api/gift/{id})
 */
public class GiftDetail {
    private int code;
    private List<SpecialGame.GiftInfo> gift;

    public int getCode() {
        return code;
    }

    public List<SpecialGame.GiftInfo> getGift() {
        return gift;
    }
}
