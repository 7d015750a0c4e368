/*
 * Holds product search results as a list of SearchResult rows, with no status code field. Each row
 * gives id, name, picture, product number, price and two stock counts, read through getters only.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 商品搜索结果 (/mall/java/product/search/qeg)
 */
public class SearchResultListBean {
    private List<SearchResult> products;

    public List<SearchResult> getProducts() {
        return products;
    }

    public static class SearchResult {
        private long id;
        private String pName;
        private String pic;
        private String productNo;
        private int price;
        /**
         * Nothing here keeps surplusNum at or below totalNum. A caller computing totalNum -
         * surplusNum, e.g. 100 - 30 = 70, should not assume the result is non-negative.
         */
        private int totalNum;
        private int surplusNum;

        public long getId() {
            return id;
        }

        public String getpName() {
            return pName;
        }

        public String getPic() {
            return pic;
        }

        public String getProductNo() {
            return productNo;
        }

        public int getPrice() {
            return price;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getSurplusNum() {
            return surplusNum;
        }
    }
}
