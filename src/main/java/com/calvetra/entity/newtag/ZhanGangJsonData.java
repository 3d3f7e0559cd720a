/*
 * The detail list under data, beside code. Each entry holds an amount, the withdrawn amount, and
 * the times it was created and updated, all as Strings.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 站岗红包明细
 */
public class ZhanGangJsonData implements Serializable {
    private int code;
    private List<ZhanGangDataBean> data;

    public int getCode() {
        return code;
    }

    public List<ZhanGangDataBean> getData() {
        return data;
    }

    public static class ZhanGangDataBean implements Serializable {
        private String amount;
        /**
         * The withdraw_ fields stay null for any entry whose answer lacks them, so they are
         * checked before being parsed.
         */
        private String withdraw_amount;
        private String withdraw_create_time;
        private String withdraw_update_time;

        public String getAmount() {
            return amount;
        }

        public String getWithdraw_amount() {
            return withdraw_amount;
        }

        public String getWithdraw_create_time() {
            return withdraw_create_time;
        }

        public String getWithdraw_update_time() {
            return withdraw_update_time;
        }
    }
}
