/*
 * xUtils table ImageData whose only declared field is the mapped long column _id.
 */
package com.calvetra.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 产品列表页的一张 banner，缓存在本地库里
 */
@Table(name = "ImageData")
public class ImageData implements Serializable {
    @Column(column = "_id")
    private long _id;
}
