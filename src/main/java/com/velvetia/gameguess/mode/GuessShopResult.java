/*
 * Holds the shop home reply: a code, the user's coin balance and three lists for the ad carousel,
 * the goods categories and the goods. All fields are read-only after parsing, and each list is
 * null when the reply omits it.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 商城首页 (/mall/java/goodsHome/): the user's points, carousel ads, goods categories and goods.
 */
public class GuessShopResult {
    private int code;
    private int pt_coin;
    private List<CarouselAdsBean> carouselAds;
    private List<PropListBean> propList;
    private List<GoodsListBean> goodsList;

    public int getCode() {
        return code;
    }

    public int getPt_coin() {
        return pt_coin;
    }

    public List<CarouselAdsBean> getCarouselAds() {
        return carouselAds;
    }

    public List<PropListBean> getPropList() {
        return propList;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * jumpType 1: clickPath is a web address; 2: clickPath is "goods:" and a product id.
     */
    public static class CarouselAdsBean {
        private String path;
        private int jumpType;
        /**
         * Example: with jumpType 2 and clickPath "goods:15", the text after the colon, "15", is
         * the product id.
         */
        private String clickPath;

        public String getPath() {
            return path;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getClickPath() {
            return clickPath;
        }
    }

    public static class PropListBean {
        private int id;
        private String name;
        private String icon;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class GoodsListBean {
        /**
         * A long here but an int in PropListBean, so the two kinds of id are not interchangeable.
         */
        private long id;
        private String gName;
        private String pic;
        /**
         * A double, unlike the int prices elsewhere, so it can hold fractions.
         */
        private double salePrice;

        public long getId() {
            return id;
        }

        public String getGName() {
            return gName;
        }

        public String getPic() {
            return pic;
        }

        public double getSalePrice() {
            return salePrice;
        }
    }
}
