package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 一个历史订单: its number and its product lines
 */
public class OrderRecordListInBean {
    private String orderNo;
    private List<OrderDetail> record;

    public String getOrderNo() {
        return orderNo;
    }

    public List<OrderDetail> getRecord() {
        return record;
    }
}
