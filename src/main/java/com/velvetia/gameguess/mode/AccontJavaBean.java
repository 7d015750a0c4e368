package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * Answer of /mall/java/orderRecord/3: the user's recharges. Code 1 is success, 2 a failed sign
 * check.
 */
public class AccontJavaBean {

    private int code;
    private List<OrderRecordBean> orderRecord;

    public int getCode() {
        return code;
    }

    public List<OrderRecordBean> getOrderRecord() {
        return orderRecord;
    }

    public static class OrderRecordBean {
        private int payPtCoin;
        /**
         * Epoch milliseconds.
         */
        private long createTime;

        public int getPayPtCoin() {
            return payPtCoin;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
