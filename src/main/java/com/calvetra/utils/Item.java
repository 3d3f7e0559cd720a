/*
 * Two fixed groups, each carrying the display title that getName returns.
 */
package com.calvetra.utils;

/** 邀请时可选的两组项目，getName 为分组标题 */
public enum Item {
    BUYITEM("可投项目"),
    INVESTEDITEM("已投项目");

    private final String name;

    Item(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
