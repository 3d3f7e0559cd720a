/*
 * One banner item: its name, image, link, type, id and a priority that sets its place in the
 * order.
 */
package com.calvetra.entity;

import java.io.Serializable;

public class Banner implements Serializable {


    private static final long serialVersionUID = -5108086377202275466L;

    public String name;

    public String image;

    // 表示排列的顺序
    public int priority;

    public String link;

    public String type;

    public int id;

    /**
     * Quotes the String fields and prints the ints bare, for logging.
     */
    @Override
    public String toString() {
        return "Banner{" +
                "name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", priority=" + priority +
                ", link='" + link + '\'' +
                ", type='" + type + '\'' +
                ", id=" + id +
                '}';
    }
}
