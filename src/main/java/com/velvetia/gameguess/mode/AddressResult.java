/*
 * Holds the shipping address list reply: a code and the addresses, each a Serializable record
 * whose only changeable part is the select flag.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表 (/mall/java/address)
 */
public class AddressResult {
    private int code;
    private List<Address> receiveAddressList;

    public int getCode() {
        return code;
    }

    public List<Address> getReceiveAddressList() {
        return receiveAddressList;
    }

    /**
     * 收货地址; address is "省市区 街道 邮编" joined by spaces.
     */
    public static class Address implements Serializable {
        private long id;
        private String name;
        private String telephone;
        private String address;
        /**
         * Boxed Boolean, so it is null when the reply leaves it out; unboxing a null here throws
         * NullPointerException.
         */
        private Boolean isDefault;
        /**
         * The only field with a setter, so it is the one state changed after the object is built.
         */
        private boolean select;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAddress() {
            return address;
        }

        public Boolean getDefault() {
            return isDefault;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
