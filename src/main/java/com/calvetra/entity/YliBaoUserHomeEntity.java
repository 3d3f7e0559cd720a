/*
 * Wraps a response code and a list of YliBaoUserHome summaries, matching the shape sketched in the
 * doc comment.
 */
package com.calvetra.entity;

import java.io.Serializable;
import java.util.List;

public class YliBaoUserHomeEntity implements Serializable{

    /**
     * "code":1;
     * "data":[YliBaoUserHome]
     */
    private static final long serialVersionUID = -5066689956736797004L;
    public int code;
    public List<YliBaoUserHome> data;
}
