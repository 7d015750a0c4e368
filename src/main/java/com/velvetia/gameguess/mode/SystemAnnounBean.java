/*
 * Holds the system announcement list. Each DataBean row has an id, a title, a time string, a
 * type_id that chooses how it opens, and a webview value.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * Answer of /system/index: the system announcements.
 */
public class SystemAnnounBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String times;
        /**
         * "1" opens the announcement in SystemInfomationAnnouActivity, "2" the page webview.
         */
        private String type_id;
        /**
         * type_id is a string, so code choosing a branch must compare with "2", not 2. This value
         * matters for the "2" branch.
         */
        private String webview;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTimes() {
            return times;
        }

        public String getType_id() {
            return type_id;
        }

        public String getWebview() {
            return webview;
        }
    }
}
