/*
 * Pairs an int code with a list of OrderRecordListInBean; code reads 0 and orderRecord reads null
 * until their setters run.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

public class OrderRecordListBean {
    private int code;
    private List<OrderRecordListInBean> orderRecord;

    public List<OrderRecordListInBean> getOrderRecord() {
        return orderRecord;
    }

    public void setOrderRecord(List<OrderRecordListInBean> orderRecord) {
        this.orderRecord = orderRecord;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
