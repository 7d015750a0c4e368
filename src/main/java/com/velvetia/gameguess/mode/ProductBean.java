package com.velvetia.gameguess.mode;

import java.io.Serializable;

/**
 * 商品信息 (product of a ProductPriceBean / HotProductBean / RecordBean)
 */
public class ProductBean implements Serializable {
    private String pName;
    private String pic;

    public String getpName() {
        return pName;
    }

    public String getPic() {
        return pic;
    }
}
