package com.velvetia.gameguess.mode;

import java.io.Serializable;

/**
 * 商品评论 (ProductPriceBean; no caller reads its members)
 */
public class ShopComment implements Serializable {
}
