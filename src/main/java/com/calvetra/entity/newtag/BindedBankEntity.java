/*
 * Bound-card response: an int code and a data list of DataBean cards with number, bank name, logo,
 * three double quotas, two int quotas, an int smsconfirm, a channel_id and a list of supported
 * channels. Each SupportChannelCodeBean repeats channel_id with a name and its own quotas as
 * strings, while the card-level quotas are numbers, so the two levels are compared differently.
 * All fields are read-only.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 已绑定的银行卡（bindCardInfo）
 */
public class BindedBankEntity implements Serializable {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String cardno;
        private String bankname;
        private String bank_logo;
        /**
         * Missing double quotas become 0.0, which cannot be told apart from a real zero quota.
         */
        private double min_quota;
        private double max_quota;
        private double bottom_quota;
        private int times_quota;
        private int days_quota;
        /**
         * An int, 0 when absent, so readers test its value rather than a boolean.
         */
        private int smsconfirm;
        private String channel_id;
        /**
         * Null when the response lacks it; check before iterating.
         */
        private List<SupportChannelCodeBean> support_channel_code;

        public String getCardno() {
            return cardno;
        }

        public String getBankname() {
            return bankname;
        }

        public String getBank_logo() {
            return bank_logo;
        }

        public double getMin_quota() {
            return min_quota;
        }

        public double getMax_quota() {
            return max_quota;
        }

        public double getBottom_quota() {
            return bottom_quota;
        }

        public int getTimes_quota() {
            return times_quota;
        }

        public int getDays_quota() {
            return days_quota;
        }

        public int getSmsconfirm() {
            return smsconfirm;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public List<SupportChannelCodeBean> getSupport_channel_code() {
            return support_channel_code;
        }

        /**
         * Quotas here are strings, so they are parsed before being compared with the card's
         * numeric quotas.
         */
        public static class SupportChannelCodeBean implements Serializable {
            private String channel_id;
            private String channel_name;
            private String times_quota;
            private String days_quota;

            public String getChannel_id() {
                return channel_id;
            }

            public String getChannel_name() {
                return channel_name;
            }

            public String getTimes_quota() {
                return times_quota;
            }

            public String getDays_quota() {
                return days_quota;
            }
        }
    }
}
