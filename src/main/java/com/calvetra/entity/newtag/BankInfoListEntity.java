/*
 * Wraps data, a list of BankInfoEntity, each with bank name, logo and three quota strings. The
 * quotas are kept as text, so callers parse them before comparing amounts, and getData returns
 * null when the list is absent.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 支持的银行列表
 */
public class BankInfoListEntity implements Serializable {
    private List<BankInfoEntity> data;

    public List<BankInfoEntity> getData() {
        return data;
    }

    /**
     * Static and Serializable so that one entry can be passed on its own, for example as an Intent
     * extra.
     */
    public static class BankInfoEntity implements Serializable {
        private String bank_name;
        private String bank_logo;
        private String first_quota;
        private String times_quota;
        private String days_quota;

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_logo() {
            return bank_logo;
        }

        public String getFirst_quota() {
            return first_quota;
        }

        public String getTimes_quota() {
            return times_quota;
        }

        public String getDays_quota() {
            return days_quota;
        }
    }
}
