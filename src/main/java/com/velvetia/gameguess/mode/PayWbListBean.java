/*
 * Pairs an int code and a msg string with a list of PayWbBean entries, each holding an order
 * number, a card type, an amount and a finish time.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

public class PayWbListBean {


    private int code;
    private String msg;
    private List<PayWbBean> productOrders;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<PayWbBean> getProductOrders() {
        return productOrders;
    }

    public void setProductOrders(List<PayWbBean> productOrders) {
        this.productOrders = productOrders;
    }

   /**
    * A non-static inner class, so each PayWbBean needs an enclosing PayWbListBean instance to be
    * constructed. Neither class implements Serializable.
    */
   public class PayWbBean {
        private String orderNo;
        private int cardType;
        /**
         * payRMB is a long here but a double in OrderDetail, so casting a double amount to this
         * field drops the fraction; for example, 12.5 becomes 12.
         */
        private long payRMB;
        private long finishTime;

        public long getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        public long getPayRMB() {
            return payRMB;
        }

        public void setPayRMB(long payRMB) {
            this.payRMB = payRMB;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

    }
}
