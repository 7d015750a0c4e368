/*
 * Holds the guessing home page reply under a single data object, whose three lists feed the banner
 * carousel, the recommended matches to follow and the first page of news. Every value is a string,
 * ids and counts included, so any numeric use parses it first. Nothing here is set after parsing
 * except a news item's read count, which setOnclick_num can overwrite.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 竞猜首页 (/index/index): banners, recommended matches to follow and the first news page.
 */
public class GuessHomePageResult {
    /**
     * Null when the reply has no data object, in which case none of the three lists can be
     * reached.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each list is null when the reply omits it, since nothing here fills in a default.
     */
    public static class DataBean {
        private List<BannerBean> banner;
        private List<FollowBean> follow;
        private List<NewsBean> news;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<FollowBean> getFollow() {
            return follow;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        /**
         * goods_id and match_id are numeric strings; both "0" means the banner opens image_src.
         */
        public static class BannerBean {
            private String image;
            private String image_title;
            private String image_src;
            private String goods_id;
            private String match_id;

            public String getImage() {
                return image;
            }

            public String getImage_title() {
                return image_title;
            }

            public String getImage_src() {
                return image_src;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getMatch_id() {
                return match_id;
            }
        }

        /**
         * One recommended match to follow: the recommending user's picture and name, the match
         * title, both team names and an end time, all as strings.
         */
        public static class FollowBean {
            private String sub_id;
            private String user_pic;
            private String user_name;
            private String hit;
            private String start_w;
            private String match_num_no;
            private String match_title;
            private String home_team_name;
            private String guest_team_name;
            /**
             * A raw string; its format is set by the server and it is not parsed here.
             */
            private String end_time;

            public String getSub_id() {
                return sub_id;
            }

            public String getUser_pic() {
                return user_pic;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getHit() {
                return hit;
            }

            public String getStart_w() {
                return start_w;
            }

            public String getMatch_num_no() {
                return match_num_no;
            }

            public String getMatch_title() {
                return match_title;
            }

            public String getHome_team_name() {
                return home_team_name;
            }

            public String getGuest_team_name() {
                return guest_team_name;
            }

            public String getEnd_time() {
                return end_time;
            }
        }

        /**
         * onclick_num is a numeric string (the read count).
         */
        public static class NewsBean {
            private String id;
            private String title;
            private String content;
            private String image;
            private String image_src;
            private String video;
            private String create_time;
            /**
             * A count stored as a string; example: to add one read, parse "41" to 41, add 1 and
             * store "42" back through setOnclick_num.
             */
            private String onclick_num;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImage() {
                return image;
            }

            public String getImage_src() {
                return image_src;
            }

            public String getVideo() {
                return video;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getOnclick_num() {
                return onclick_num;
            }

            /**
             * The only setter in this reply, so the read count is the one value that can change
             * after parsing.
             */
            public void setOnclick_num(String onclick_num) {
                this.onclick_num = onclick_num;
            }
        }
    }
}
