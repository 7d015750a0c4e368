/*
 * One cart line: product id, name, icon, number, price, quantity, total and remaining stock, plus
 * a select flag; only num and select can change after parsing.
 */
package com.velvetia.gameguess.mode;

/**
 * 购物车中的一项 (https://api.cartshop.example/mall/java/cart); select is only kept on the client.
 */
public class ManifestProductBean {
    private long productId;
    private String name;
    private String productIcon;
    private String productNo;
    private int price;
    /**
     * setNum accepts any int, including 0 or negative values.
     */
    private int num;
    /**
     * Nothing here recomputes total or surplus when setNum changes num; they keep their parsed
     * values.
     */
    private int total;
    private int surplus;
    private boolean select;

    public long getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public String getProductNo() {
        return productNo;
    }

    public int getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getTotal() {
        return total;
    }

    public int getSurplus() {
        return surplus;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
