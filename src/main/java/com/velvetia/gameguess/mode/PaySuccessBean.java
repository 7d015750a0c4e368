/*
 * Holds a payment check reply: a status code, a type that decides whether delivery is needed, and
 * name-and-address pairs.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * 支付结果 (/mall/java/orderCheck/{orderNum}); type 1 needs no delivery
 */
public class PaySuccessBean {
    private int code;
    private int type;
    /**
     * address is a list, so several entries may come back. It is null when the field was never
     * filled.
     */
    private List<AddressBean> address;

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public List<AddressBean> getAddress() {
        return address;
    }

    public static class AddressBean {
        private String name;
        private String address;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
