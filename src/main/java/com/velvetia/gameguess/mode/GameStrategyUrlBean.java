/*
 * Wraps the single url of a guide's detail page inside a data object.
 */
package com.velvetia.gameguess.mode;

/**
 * 攻略详情的地址
 */
public class GameStrategyUrlBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
