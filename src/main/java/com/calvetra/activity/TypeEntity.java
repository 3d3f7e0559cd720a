package com.calvetra.activity;

import java.io.Serializable;

/**
 * What WebNoTitleActivity is opened for; it travels in the intent under TypeEntity's class name.
 * The text says what is missing and what to do, e.g. "未绑定银行卡,去绑定".
 */
public class TypeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String type;

    private TypeEntity(String type) {
        this.type = type;
    }

    public static TypeEntity getInstance(String type) {
        return new TypeEntity(type);
    }
}
