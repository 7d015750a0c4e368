/*
 * Holds one announcement's full text inside a data list. Callers read its first element, so an
 * empty or null list leaves nothing to show.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * Answer of /system/show: one announcement (the first element of data).
 */
public class SystemInforAnnBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String author;
        private String times;
        private String content;
        /**
         * end_time and times are raw strings, and no parsing or ordering check between them
         * happens here.
         */
        private String end_time;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getTimes() {
            return times;
        }

        public String getContent() {
            return content;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
