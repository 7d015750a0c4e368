package com.velvetia.gameguess.mode;

import java.io.Serializable;

/**
 * 虚拟商品券码 (ProductPriceBean; no caller reads its members)
 */
public class VirtualCode implements Serializable {
}
