/*
 * Read-only record with user_name, amount and buy_time strings; unlike P2PInvestRecord it maps no
 * table and defines no ordering.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 月利宝的一条投资记录
 */
public class YLiP2pInvestRecord implements Serializable {
    private String user_name;
    private String amount;
    private String buy_time;

    public String getUser_name() {
        return user_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getBuy_time() {
        return buy_time;
    }
}
