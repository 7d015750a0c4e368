/*
 * Pairs a status code and message with one DataBean page. Rows reuse
 * GuessHomePageResult.DataBean.NewsBean, so a change there also changes this reply.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 资讯分页 (/news/newslists): one page of news rows and the total count.
 */
public class NewsResult {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total is stored separately and is not recomputed from rows, so it need not equal
         * rows.size().
         */
        private int total;
        private List<GuessHomePageResult.DataBean.NewsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<GuessHomePageResult.DataBean.NewsBean> getRows() {
            return rows;
        }
    }
}
