/*
 * Collects the lists behind one page: titleAds and carouselAds, which share the TitleAdsBean type,
 * plus hot products, records and lottery products, along with an int code. It is a plain holder
 * with no logic. Each list is null until its setter is called, and setters keep the given list
 * rather than a copy.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;
import java.util.List;

/**
 * des: 商城首页
 */
public class ShopMainBean implements Serializable {
    private int code;
    private List<TitleAdsBean> titleAds;
    //    滚动banner
    private List<TitleAdsBean> carouselAds;

    private List<HotProductBean> hotProducts;
    /**
     * Because this field is named getRecords, its accessors become getGetRecords and
     * setGetRecords.
     */
    private List<RecordBean> getRecords;
    private List<LotteryProductsBean> lotteryProducts;

    public List<TitleAdsBean> getTitleAds() {
        return titleAds;
    }

    public void setTitleAds(List<TitleAdsBean> titleAds) {
        this.titleAds = titleAds;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * carouselAds and titleAds hold the same TitleAdsBean type, so an element can be moved between
     * the two lists without conversion.
     */
    public List<TitleAdsBean> getCarouselAds() {
        return carouselAds;
    }

    public void setCarouselAds(List<TitleAdsBean> carouselAds) {
        this.carouselAds = carouselAds;
    }

    public List<HotProductBean> getHotProducts() {
        return hotProducts;
    }

    public void setHotProducts(List<HotProductBean> hotProducts) {
        this.hotProducts = hotProducts;
    }

    public List<RecordBean> getGetRecords() {
        return getRecords;
    }

    public void setGetRecords(List<RecordBean> getRecords) {
        this.getRecords = getRecords;
    }

    public List<LotteryProductsBean> getLotteryProducts() {
        return lotteryProducts;
    }

    public void setLotteryProducts(List<LotteryProductsBean> lotteryProducts) {
        this.lotteryProducts = lotteryProducts;
    }
}
