/*
 * Holds one store advertisement read from the server: its description text, image path, jump type
 * and click target, exposed through getters only with no setters.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;

/**
 * 商城广告 (titleAds / carouselAds)
 */
public class TitleAdsBean implements Serializable {
    private String bannerInstruce;
    private String path;
    private int jumpType;
    private String clickPath;

    public String getBannerInstruce() {
        return bannerInstruce;
    }

    public String getPath() {
        return path;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getClickPath() {
        return clickPath;
    }
}
