package com.umeng.socialize;

/** Stand-in for the Umeng share SDK's platform keys: there is no share platform here. */
public class PlatformConfig {
    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
