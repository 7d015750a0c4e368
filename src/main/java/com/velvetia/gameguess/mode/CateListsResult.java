package com.velvetia.gameguess.mode;

/**
 * 竞猜分类: type "1" is a category named by cate_name, "2" a cup named by cup_name.
 */
public class CateListsResult {

    public static class DataBean {
        private String id;
        private String type;
        private String cate_name;
        private String cup_name;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getCup_name() {
            return cup_name;
        }
    }
}
