/*
 * Holds an image URL and a key, which toString joins as image_url:key.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 图形验证码实体
 */
public class GraphicCodeEntity implements Serializable {
	public String image_url;
	public String key;

	@Override
	public String toString() {
		return image_url+":"+key;
	}
}
