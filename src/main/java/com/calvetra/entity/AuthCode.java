package com.calvetra.entity;

import java.io.Serializable;

/**
 * 发送验证码的回复；回复能解析出来就算成功，不读其中的字段。
 */
public class AuthCode implements Serializable {
}
