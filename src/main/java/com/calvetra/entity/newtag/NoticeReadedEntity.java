/*
 * Records which notice message ids a user has read, together with an eTag string, as a plain
 * Serializable bean whose id list is stored and returned by reference without copying.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 公告列表已读消息实体
 */
public class NoticeReadedEntity implements Serializable {
    private String eTag;
    private String userId;
    private List<String> readMsgId;

    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getReadMsgId() {
        return readMsgId;
    }

    public void setReadMsgId(List<String> readMsgId) {
        this.readMsgId = readMsgId;
    }

}
