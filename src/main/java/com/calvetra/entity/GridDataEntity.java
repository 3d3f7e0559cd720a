/*
 * Carries one grid cell's title, image id, tag ids and three display flags, all set by a single
 * constructor into public mutable fields.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 首页grid实体数据设定
 */
public class GridDataEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/** 图片id（对应）*/
	public int drawableId;
	/** 文字*/
	public String title;
	/** 红点提醒*/
	public boolean showDot;
	/** hot提醒（需要展示hot的话showDot必须为false）*/
	public boolean showHotTag;
	/** new提醒（需要展示new的话showDot必须为false）*/
	public boolean showNewTag;
	
	public int newTagId;
	public int hotTagId;
	
	/**
	 * Argument order differs from field order, with the booleans arriving as showHotTag, showDot,
	 * showNewTag. The showDot rule in the field comments is not checked here.
	 */
	public GridDataEntity(String title,int drawableId,int newTagId,int hotTagId,boolean showHotTag,boolean showDot,boolean showNewTag) {
		this.drawableId = drawableId;
		this.title = title;
		this.showDot = showDot;
		this.showHotTag = showHotTag;
		this.showNewTag = showNewTag;
		this.newTagId = newTagId;
		this.hotTagId = hotTagId;
	}
}
