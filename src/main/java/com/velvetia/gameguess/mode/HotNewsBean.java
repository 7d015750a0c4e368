/*
 * One hot news item with its title, body, top image, author and link, plus like and hit counts
 * held as longs.
 */
package com.velvetia.gameguess.mode;

/**
 * 热门资讯
 */
public class HotNewsBean {
    private String title;
    private String content;
    private String top_image;
    private String author;
    private String url;
    /**
     * Both counts are longs and read 0 when the reply omits them.
     */
    private long like_num;
    private long hits;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTop_image() {
        return top_image;
    }

    public String getAuthor() {
        return author;
    }

    public String getUrl() {
        return url;
    }

    public long getLike_num() {
        return like_num;
    }

    public long getHits() {
        return hits;
    }
}
