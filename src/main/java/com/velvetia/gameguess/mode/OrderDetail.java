/*
 * Holds the values of one order line: ids, order and product numbers, payment type and status, two
 * coin amounts, a money amount, a creation time and several int flags. All are reached through
 * plain accessors with no checks and no derived values, and the class does not implement
 * Serializable.
 */
package com.velvetia.gameguess.mode;

public class OrderDetail {
    /**
     * id, orderId, orderDetailId and productPriceId are four independent long fields. None is
     * filled from another, so callers must set each one they need.
     */
    private long id;
    private String orderNo;
    private String pName;
    private int payType;
    private int payStatus;
    /**
     * payJfCoin, payPtCoin and price are ints while payRMB is a double, so a total that mixes them
     * becomes a double. Doubles cannot hold most decimal fractions exactly; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private int payJfCoin;
    private int payPtCoin;
    private int orderNum;
    private double payRMB;
    /**
     * A long with no unit fixed here.
     */
    private long createTime;
    private String productNo;
    private int price;
    /**
     * isReceive, isGet, isComment, isOver and isOpen are ints, not booleans. They read 0 until set
     * and can hold values other than 0 and 1, since nothing here limits them.
     */
    private int isReceive;
    private long orderId;
    private int isGet;
    private int isComment;
    private long orderDetailId;
    private long productPriceId;
    private String pic;
    private int isOver;
    private int isOpen;

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public long getProductPriceId() {
        return productPriceId;
    }

    public void setProductPriceId(long productPriceId) {
        this.productPriceId = productPriceId;
    }

    public long getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(long orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsGet() {
        return isGet;
    }

    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * One-line accessors that apply no rounding on set or get.
     */
    public double getPayRMB() { return payRMB;}

    public void setPayRMB(double payRMB) {this.payRMB = payRMB; }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getPayPtCoin() {
        return payPtCoin;
    }

    public void setPayPtCoin(int payPtCoin) {
        this.payPtCoin = payPtCoin;
    }

    public int getIsOver() {
        return isOver;
    }

    public void setIsOver(int isOver) {
        this.isOver = isOver;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayJfCoin() {
        return payJfCoin;
    }

    public void setPayJfCoin(int payJfCoin) {
        this.payJfCoin = payJfCoin;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
