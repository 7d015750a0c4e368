package com.velvetia.gameguess.mode;

/**
 * 下单结果 (/mall/java/order): code, msg and the new order's id and number
 */
public class OrderEasyBean {
    private int code;
    private String msg;
    private int orderId;
    private String orderNo;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
