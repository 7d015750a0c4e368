/*
 * Wraps an int code with a list of PurchaseRecordBean entries through plain accessors. Code starts
 * at 0 and the list at null, and nothing is checked.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

public class PurchaseRecords {
    private int code;

    private List<PurchaseRecordBean> purchaseRecords;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<PurchaseRecordBean> getPurchaseRecords() {
        return purchaseRecords;
    }

    public void setPurchaseRecords(List<PurchaseRecordBean> purchaseRecords) {
        this.purchaseRecords = purchaseRecords;
    }
}
