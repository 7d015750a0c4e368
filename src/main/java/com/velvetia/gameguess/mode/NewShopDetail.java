/*
 * Holds a product detail reply: a status code and one GoodsBean with pictures, names, description,
 * two prices, a count, a virtual flag, an expiry value and a receive address. Everything is
 * read-only through getters, so values reach the fields only from outside this class's methods.
 */
package com.velvetia.gameguess.mode;

/**
 * 商品详情 (/mall/java/goods/{productId})
 */
public class NewShopDetail {
    private int code;
    private GoodsBean goods;

    public int getCode() {
        return code;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public static class GoodsBean {
        /** 商品图片, comma separated */
        private String minPic;
        private String gName;
        private String gDesc;
        private String remark;
        /**
         * salePrice and price are doubles, unlike the int prices in OrderBean and
         * SearchResultListBean; compare them with a tolerance, not ==.
         */
        private double salePrice;
        private double price;
        private int showNum;
        /**
         * The getter for this flag is named isIsVirtual, built from the field name with an extra
         * is prefix.
         */
        private boolean isVirtual;
        /**
         * overdueDate is a long with no stated unit here.
         */
        private long overdueDate;
        private AddressResult.Address receiveAddress;

        public String getMinPic() {
            return minPic;
        }

        public String getGName() {
            return gName;
        }

        public String getGDesc() {
            return gDesc;
        }

        public String getRemark() {
            return remark;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public double getPrice() {
            return price;
        }

        public int getShowNum() {
            return showNum;
        }

        public boolean isIsVirtual() {
            return isVirtual;
        }

        public long getOverdueDate() {
            return overdueDate;
        }

        public AddressResult.Address getReceiveAddress() {
            return receiveAddress;
        }
    }
}
