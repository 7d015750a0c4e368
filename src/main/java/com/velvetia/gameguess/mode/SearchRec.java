/*
 * Holds product search suggestions: a status code and a list of SearchMode entries, each holding
 * only a name.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 搜索推荐 (/mall/java/product/recommend)
 */
public class SearchRec {
    private int code;
    private List<SearchMode> productRecommends;

    public int getCode() {
        return code;
    }

    public List<SearchMode> getProductRecommends() {
        return productRecommends;
    }

    /**
     * SearchMode is an inner, non-static class, so every instance needs an enclosing SearchRec to
     * be created.
     */
    public class SearchMode {
        private String pName;

        public String getpName() {
            return pName;
        }
    }
}
