/*
 * Holds one product price entry: its counters, timing values and flags, a nested ProductBean and
 * receive address, and lists of winners, virtual codes, purchase records, user purchase codes and
 * comments. Every member is a plain field with a getter and setter and no logic, so nothing is
 * computed or checked here and callers read each value exactly as stored. It implements
 * Serializable, so Java serialization of an instance also needs every non-null object it
 * references to be serializable.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;
import java.util.List;

/**
 * des: 商品详情
 */
public class ProductPriceBean implements Serializable{
    private long id;
    /**
     * totalNum and surplusNum are independent fields: no code here keeps surplusNum within
     * 0..totalNum, and either setter accepts any int, negatives included.
     */
    private int totalNum;
    private int surplusNum;
    private int price;
    private boolean isOnline;
    /**
     * startTime, endTime, lotteryTime and overdueDate are raw long values; no unit or time zone is
     * attached or converted here.
     */
    private long startTime;
    private long endTime;
    private String productNo;
    /**
     * status is a bare int with no constants defined in this class, and it defaults to 0 until
     * set.
     */
    private int status;
    private boolean isHot;
    private long overdueDate;//截止日期
    private long lotteryTime;
    private int latestProduct;// 最新期的productPriceId
    /** 用户购买数 */
    private int buyCount;
    /** 是否抢疯了 */
    private boolean isQEG = true;

    /**
     * isQEG starts as true, while isOnline and isHot start as false, so a bean whose setQEG is
     * never called reports true here.
     */
    public boolean isQEG() {
        return isQEG;
    }

    /**
     * setQEG writes the isQEG field. As with setOnline and setHot, the setter drops the "is"
     * prefix that the field carries.
     */
    public void setQEG(boolean QEG) {
        isQEG = QEG;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getLatestProduct() {
        return latestProduct;
    }

    public void setLatestProduct(int latestProduct) {
        this.latestProduct = latestProduct;
    }

    /**
     * receiveAddress uses the nested Address type of AddressResult and stays null until
     * setReceiveAddress runs.
     */
    private AddressResult.Address receiveAddress;

    public AddressResult.Address getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(AddressResult.Address receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    /**
     * The list fields store references. Each setter keeps the caller's list and each getter hands
     * back that same list, so changes made on either side show up in the bean.
     */
    private List<WinerUser> winUser;

    public List<WinerUser> getWinUser() {
        return winUser;
    }

    public void setWinUser(List<WinerUser> winUser) {
        this.winUser = winUser;
    }

    private List<VirtualCode> virtualCode;

    public List<VirtualCode> getVirtualCode() {
        return virtualCode;
    }

    public void setVirtualCode(List<VirtualCode> virtualCode) {
        this.virtualCode = virtualCode;
    }

    private List<PurchaseRecordBean> purchaseRecords;

    public List<PurchaseRecordBean> getPurchaseRecords() {
        return purchaseRecords;
    }

    public void setPurchaseRecords(List<PurchaseRecordBean> purchaseRecords) {
        this.purchaseRecords = purchaseRecords;
    }

    private List<UserCode> userPurchaseCode;

    public List<UserCode> getUserPurchaseCode() {
        return userPurchaseCode;
    }

    public void setUserPurchaseCode(List<UserCode> userPurchaseCode) {
        this.userPurchaseCode = userPurchaseCode;
    }
    /**
     * product is a nested ProductBean reached through getProduct, and it is null until setProduct
     * is called.
     */
    private ProductBean product;

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public long getLotteryTime() {
        return lotteryTime;
    }

    public void setLotteryTime(long lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    private List<ShopComment> productCommentList;

    public List<ShopComment> getProductCommentList() {
        return productCommentList;
    }

    public void setProductCommentList(List<ShopComment> productCommentList) {
        this.productCommentList = productCommentList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getOverdueDate() {
        return overdueDate;
    }

    public void setOverdueDate(long overdueDate) {
        this.overdueDate = overdueDate;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }
}
