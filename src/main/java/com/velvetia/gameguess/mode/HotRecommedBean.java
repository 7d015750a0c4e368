/*
 * One recommended item: title, body, top image and link, all read-only strings that are null when
 * absent.
 */
package com.velvetia.gameguess.mode;

/**
 * 热门推荐
 */
public class HotRecommedBean {
    private String title;
    private String content;
    private String top_image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTop_image() {
        return top_image;
    }

    public String getUrl() {
        return url;
    }
}
