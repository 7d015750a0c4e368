/*
 * Bundles an int type with a list of GuessVedioListBean and a list of GuessPinglunBean.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;
import java.util.List;

public class GuessVedioResultBean implements Serializable{

    /**
     * Has no access modifier, so classes in this package can read and write it directly, bypassing
     * the accessors. It defaults to 0.
     */
    int type;
    private List<GuessVedioListBean> video;
    private List<GuessPinglunBean> discuss;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<GuessVedioListBean> getVideo() {
        return video;
    }

    public void setVideo(List<GuessVedioListBean> video) {
        this.video = video;
    }

    public List<GuessPinglunBean> getDiscuss() {
        return discuss;
    }

    public void setDiscuss(List<GuessPinglunBean> discuss) {
        this.discuss = discuss;
    }
}
