/*
 * Nests two flags, data.game.available and data.user.available, beside an int code. Both flags
 * default to false. GameBean and UserBean have the same shape but are separate types, so each is
 * read through its own getter after checking data for null.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 小金蛋活动：活动与用户是否可抽
 */
public class XjdbInfoEntity implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private GameBean game;
        private UserBean user;

        public GameBean getGame() {
            return game;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Static and Serializable; an absent game object makes getGame return null rather than a
         * bean whose flag is false.
         */
        public static class GameBean implements Serializable {
            private boolean available;

            public boolean isAvailable() {
                return available;
            }
        }

        public static class UserBean implements Serializable {
            private boolean available;

            public boolean isAvailable() {
                return available;
            }
        }
    }
}
