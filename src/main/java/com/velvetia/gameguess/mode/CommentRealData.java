package com.velvetia.gameguess.mode;

/**
 * One comment row: text, author's nickname and the time it was written (epoch milliseconds).
 */
public class CommentRealData {
    private String content;
    private String nickName;
    private long time;

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }

    public long getTime() {
        return time;
    }
}
