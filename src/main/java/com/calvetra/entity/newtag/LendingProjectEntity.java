/*
 * Wrapper of code, then data, then a list of ListBean items, each with name, real_amount and
 * contract_path strings. getData and getList can return null, so both are checked before
 * iterating, and real_amount must be parsed before arithmetic.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 出借项目
 */
public class LendingProjectEntity implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String name;
            private String real_amount;
            private String contract_path;

            public String getName() {
                return name;
            }

            public String getReal_amount() {
                return real_amount;
            }

            public String getContract_path() {
                return contract_path;
            }
        }
    }
}
