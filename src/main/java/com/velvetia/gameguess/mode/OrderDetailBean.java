/*
 * Holds an order detail reply: a status code and the list of OrderDetail product lines, read
 * through getters only.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 订单详情 (/mall/java/order/{orderNo})
 */
public class OrderDetailBean {
    private int code;
    private List<OrderDetail> orderDetail;

    public int getCode() {
        return code;
    }

    public List<OrderDetail> getOrderDetail() {
        return orderDetail;
    }
}
