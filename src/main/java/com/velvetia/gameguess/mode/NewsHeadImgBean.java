/*
 * Wraps the news page head image: a status code and one banner that reuses
 * HomeResultBean.MainBinner.
 */
package com.velvetia.gameguess.mode;

/**
 * 资讯页头图 (/yxt/api/infoImg)
 */
public class NewsHeadImgBean {
    private int code;
    private HomeResultBean.MainBinner zxAd;

    public int getCode() {
        return code;
    }

    public HomeResultBean.MainBinner getZxAd() {
        return zxAd;
    }
}
