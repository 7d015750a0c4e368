package com.velvetia.gameguess.mode;

import java.io.Serializable;

/**
 * 开奖商品 (ShopMainBean.lotteryProducts; no caller reads its members)
 */
public class LotteryProductsBean implements Serializable {
}
