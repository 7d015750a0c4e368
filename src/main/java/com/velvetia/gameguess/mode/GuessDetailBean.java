package com.velvetia.gameguess.mode;

/**
 * Reply of /match/desc: status 0 on success, content holds the plays and the match info.
 */
public class GuessDetailBean {
    private int status;
    private GuessDetailContentBean content;

    public int getStatus() {
        return status;
    }

    public GuessDetailContentBean getContent() {
        return content;
    }
}
