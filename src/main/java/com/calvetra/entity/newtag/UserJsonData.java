/*
 * The user's account as returned by the profile, login and register answers: code and message,
 * beside data holding identity, contact, balance, status flags and referral fields. The beans have
 * no setters and each field takes its JSON key's name, so renaming a field stops that key from
 * being read. The int flags read 0 when absent, and the text fields read null.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;

/**
 * 用户信息（profile、登录、注册的返回）
 */
public class UserJsonData implements Serializable {
    private int code;
    /**
     * message carries the server's text beside code, and it is null when the answer has none.
     */
    private String message;
    private UserDataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserDataBean getData() {
        return data;
    }

    public static class UserDataBean implements Serializable {
        /**
         * id is a String, not a number, so it is compared as text.
         */
        private String id;
        private String username;
        private String phone;
        private String realname;
        private String id_number;
        private String nickname;
        private String avatar;
        private String display_name;
        /**
         * avaliable is the only non-integer number in the bean and is kept as a double. The key
         * has to be spelled exactly like the field to be read.
         */
        private double avaliable;
        /**
         * The is_, isset_ and fm_ fields are int flags, so an absent key reads 0, the same as a 0
         * the server sent.
         */
        private int is_identify;
        private int is_bindcard;
        private int isset_tradepwd;
        private int is_purchased;
        private int is_company;
        private int is_bindwechat;
        private int fm_active_status;
        /**
         * These fields and all the ones after them are Strings, so any numeric use, such as of
         * score or withdraw_num, needs a null check and parsing first.
         */
        private String invite_code;
        private String assessment;
        private String score;
        private String withdraw_num;
        private String level;
        private String gender;
        private String open_status;
        private String from_user_id;
        private String from_channel;
        private String from_platform;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getRealname() {
            return realname;
        }

        public String getId_number() {
            return id_number;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public double getAvaliable() {
            return avaliable;
        }

        public int getIs_identify() {
            return is_identify;
        }

        public int getIs_bindcard() {
            return is_bindcard;
        }

        public int getIsset_tradepwd() {
            return isset_tradepwd;
        }

        public int getIs_purchased() {
            return is_purchased;
        }

        public int getIs_company() {
            return is_company;
        }

        public int getIs_bindwechat() {
            return is_bindwechat;
        }

        public int getFm_active_status() {
            return fm_active_status;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getAssessment() {
            return assessment;
        }

        public String getScore() {
            return score;
        }

        public String getWithdraw_num() {
            return withdraw_num;
        }

        public String getLevel() {
            return level;
        }

        public String getGender() {
            return gender;
        }

        public String getOpen_status() {
            return open_status;
        }

        public String getFrom_user_id() {
            return from_user_id;
        }

        public String getFrom_channel() {
            return from_channel;
        }

        public String getFrom_platform() {
            return from_platform;
        }
    }
}
