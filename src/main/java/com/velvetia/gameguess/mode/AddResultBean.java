package com.velvetia.gameguess.mode;

/**
 * Reply of /bet/add: status 0 on success, content holds the prepared bet.
 */
public class AddResultBean {
    private int status;
    private AddBean content;

    public int getStatus() {
        return status;
    }

    public AddBean getContent() {
        return content;
    }
}
