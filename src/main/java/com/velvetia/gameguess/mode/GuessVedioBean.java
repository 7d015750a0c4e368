package com.velvetia.gameguess.mode;

/**
 * Reply of the match video and comment request: code 0 on success, data holds videos and comments.
 */
public class GuessVedioBean {
    private int code;
    private String msg;
    private GuessVedioResultBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public GuessVedioResultBean getData() {
        return data;
    }
}
