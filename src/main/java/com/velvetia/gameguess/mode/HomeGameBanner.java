/*
 * Holds the event carousel reply: a data object wrapping the banner list, each banner with an
 * image, a target and a type string.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 首页赛事专题轮播 (/index/matchcarousel).
 */
public class HomeGameBanner {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannerBean> banner;

        public List<BannerBean> getBanner() {
            return banner;
        }

        /**
         * is_chain "1": image_src is a web address; "2": image_src is a match id.
         */
        public static class BannerBean {
            private String image;
            private String image_src;
            /**
             * A string, so it is compared with "1" or "2" as text; example: is_chain "2" with
             * image_src "38" opens match 38.
             */
            private String is_chain;

            public String getImage() {
                return image;
            }

            public String getImage_src() {
                return image_src;
            }

            public String getIs_chain() {
                return is_chain;
            }
        }
    }
}
