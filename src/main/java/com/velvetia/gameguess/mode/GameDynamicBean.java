/*
 * One game news item with its title, body text, top image and link, all read-only strings that
 * stay null when absent.
 */
package com.velvetia.gameguess.mode;

/**
 * 一条游戏动态
 */
public class GameDynamicBean {
    private String news_title;
    private String news_content;
    private String news_top_image;
    private String news_url;

    public String getNews_title() {
        return news_title;
    }

    public String getNews_content() {
        return news_content;
    }

    public String getNews_top_image() {
        return news_top_image;
    }

    public String getNews_url() {
        return news_url;
    }
}
