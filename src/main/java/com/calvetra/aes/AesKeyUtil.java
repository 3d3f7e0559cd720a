package com.calvetra.aes;

/**
 * 加密密码用的 key。服务器从请求的 param（{"trade_pwd":6} 这样的字段名和明文长度）里拿到同样的字段名，
 * 按同样的规则算出 key 来解密：字段名连在一起的 MD5。
 */
public class AesKeyUtil {

    public static String getKey(String fieldNames) {
        return AesUtil.digest(fieldNames);
    }
}
