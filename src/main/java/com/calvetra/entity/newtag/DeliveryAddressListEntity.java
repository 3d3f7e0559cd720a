/*
 * Address list whose JSON key data is bound to addressList by Gson's @SerializedName. Entries have
 * setters for name, phone_number and address but not id, so an edited entry keeps its id.
 */
package com.calvetra.entity.newtag;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class DeliveryAddressListEntity implements Serializable {
    /**
     * The annotation value must match the JSON key; the Java field name can change without
     * affecting parsing.
     */
    @SerializedName("data")
    private List<DataBean> addressList;

    public List<DataBean> getAddressList() {
        return addressList;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String phone_number;
        private String address;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Setters change the entry in place, so an entry held in the list shows the new value
         * wherever that list is used.
         */
        public void setName(String name) {
            this.name = name;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
