package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * Answer of /mall/java/orderRecord/2: what the user exchanged coins for. Code 1 is success, 2 a
 * failed sign check, anything else shows msg.
 */
public class ChangeBean {

    private int code;
    private String msg;
    private List<OrderRecordBean> orderRecord;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<OrderRecordBean> getOrderRecord() {
        return orderRecord;
    }

    public static class OrderRecordBean {
        private String gName;
        private int payPtCoin;
        /**
         * Epoch milliseconds.
         */
        private long createTime;

        public String getGName() {
            return gName;
        }

        public int getPayPtCoin() {
            return payPtCoin;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
