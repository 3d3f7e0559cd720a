package com.calvetra.entity;

import java.io.Serializable;

/**
 * 通讯录（邀请好友页读取后传来）
 */
public class ContactEntity implements Serializable {
}
