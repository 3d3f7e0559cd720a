package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push client, which no registry serves. Push needs the vendor's servers,
 * so nothing is registered and setAlias never answers its callback.
 */
public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
    }
}
