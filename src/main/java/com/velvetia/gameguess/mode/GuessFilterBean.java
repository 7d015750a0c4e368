package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 竞猜玩法筛选 (/cate/catelists): the categories and cups shown above the match list.
 */
public class GuessFilterBean {
    private int code;
    private List<GuessFilter> data;

    public int getCode() {
        return code;
    }

    public List<GuessFilter> getData() {
        return data;
    }

    /**
     * type "1" is a category named by cate_name, "2" a cup named by cup_name.
     */
    public static class GuessFilter {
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
