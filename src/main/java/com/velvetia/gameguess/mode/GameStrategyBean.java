/*
 * Holds a guide list reply: a status and guide rows with id, title, creation time and top image,
 * all as strings.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 攻略列表 (status 200 为正常)
 */
public class GameStrategyBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        /**
         * Kept as a raw string; its format comes from the server and is not parsed here.
         */
        private String create_time;
        private String top_image;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTop_image() {
            return top_image;
        }
    }
}
