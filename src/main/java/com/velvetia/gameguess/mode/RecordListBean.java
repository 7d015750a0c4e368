package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * Reply of /battle/teamanalysis: code 0 on success, data holds recent form and head-to-head records.
 */
public class RecordListBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<RecordRecentBean> recent;
        private RecordHistoryBean history_against;

        public List<RecordRecentBean> getRecent() {
            return recent;
        }

        public RecordHistoryBean getHistory_against() {
            return history_against;
        }
    }
}
