/*
 * Holds one funds-flow record as eight strings set only through the constructor; there are no
 * setters, so an instance does not change after creation. Only five fields have getters, while id,
 * order_id and description are stored without one.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 资金流水的一条记录（business_bill 表的一行）
 */
public class AccountNumberEntity implements Serializable {
    private String id;
    private String margin_current;
    private String amount;
    private String order_id;
    private String catalog_sign;
    private String description;
    private String create_time;
    private String catalog;

    /**
     * All eight parameters are Strings, so passing two in the wrong order still compiles and
     * silently swaps fields.
     */
    public AccountNumberEntity(String id, String margin_current, String amount, String order_id,
                               String catalog_sign, String description, String create_time, String catalog) {
        this.id = id;
        this.margin_current = margin_current;
        this.amount = amount;
        this.order_id = order_id;
        this.catalog_sign = catalog_sign;
        this.description = description;
        this.create_time = create_time;
        this.catalog = catalog;
    }

    public String getMargin_current() {
        return margin_current;
    }

    public String getAmount() {
        return amount;
    }

    public String getCatalog_sign() {
        return catalog_sign;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCatalog() {
        return catalog;
    }
}
