package com.velvetia.gameguess.mode;

import java.io.Serializable;

/**
 * One match video: cover image, HTML description and the address it opens.
 */
public class GuessVedioListBean implements Serializable {
    private String image;
    private String content;
    private String video_address;

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getVideo_address() {
        return video_address;
    }
}
