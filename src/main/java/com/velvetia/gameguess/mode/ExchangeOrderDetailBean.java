/*
 * Holds one exchange order's reply: a code and an OrderDetailBean with the goods, coin price,
 * delivery and courier data, all read-only.
 */
package com.velvetia.gameguess.mode;

/**
 * 兑换详情 (/mall/java/exchangeRecord/{orderId})
 */
public class ExchangeOrderDetailBean {
    private int code;
    private OrderDetailBean orderDetail;

    public int getCode() {
        return code;
    }

    public OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    public static class OrderDetailBean {
        private long goodsId;
        private String gName;
        private String pic;
        private int payPtCoin;
        /**
         * An int flag rather than a boolean; the values it takes come from the server and are not
         * interpreted here.
         */
        private int isDelivery;
        /**
         * The getter is named isIsVirtual, so JavaBeans introspection sees the property as
         * isVirtual; renaming the getter changes that property name.
         */
        private boolean isVirtual;
        private String address;
        private String orderNo;
        /**
         * courierName and courierNo stay null when the reply omits them, as any unset String field
         * here does.
         */
        private String courierName;
        private String courierNo;
        private String goodsCode;

        public long getGoodsId() {
            return goodsId;
        }

        public String getGName() {
            return gName;
        }

        public String getPic() {
            return pic;
        }

        public int getPayPtCoin() {
            return payPtCoin;
        }

        public int getIsDelivery() {
            return isDelivery;
        }

        public boolean isIsVirtual() {
            return isVirtual;
        }

        public String getAddress() {
            return address;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getCourierName() {
            return courierName;
        }

        public String getCourierNo() {
            return courierNo;
        }

        public String getGoodsCode() {
            return goodsCode;
        }
    }
}
