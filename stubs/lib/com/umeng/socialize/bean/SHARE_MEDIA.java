package com.umeng.socialize.bean;

/** Stand-in for the Umeng share SDK's platforms: the ones the app shares to and signs in with. */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ
}
