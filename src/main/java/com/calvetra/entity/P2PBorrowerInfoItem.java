/*
 * Immutable title/content pair set only by the constructor; the getter getTittle follows the field
 * name tittle.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 借款人信息的一行：标题和内容
 */
public class P2PBorrowerInfoItem implements Serializable {
    private String tittle;
    private String content;

    public P2PBorrowerInfoItem(String tittle, String content) {
        this.tittle = tittle;
        this.content = content;
    }

    public String getTittle() {
        return tittle;
    }

    public String getContent() {
        return content;
    }
}
