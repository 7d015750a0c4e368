/*
 * Holds the game list for the news page: a status value and rows of id, name and logo. Unlike most
 * replies here, it reports status rather than code.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 资讯页的游戏列表 (status 200 为正常)
 */
public class NewsGameListBean {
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
        private String name;
        private String logo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
