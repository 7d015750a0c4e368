package com.velvetia.gameguess.mode;

import java.io.Serializable;

/**
 * 用户的购买号码 (ProductPriceBean; no caller reads its members)
 */
public class UserCode implements Serializable {
}
