/*
 * One news headline and its link, Serializable with a fixed serialVersionUID.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;

/**
 * 首页游戏的新闻 (HomeResultBean.MainGame.gameNewsList)
 */
public class MainGameNews implements Serializable {
    private static final long serialVersionUID = 1L;
    private String news_title;
    private String news_url;

    public String getNews_title() {
        return news_title;
    }

    public String getNews_url() {
        return news_url;
    }

    /**
     * Prints both fields; example: news_title "Patch" and news_url null give MainGameNews
     * [news_title=Patch, news_url=null].
     */
    @Override
    public String toString() {
        return "MainGameNews [news_title=" + news_title + ", news_url=" + news_url + "]";
    }
}
