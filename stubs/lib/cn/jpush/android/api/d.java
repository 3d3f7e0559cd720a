package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the JPush client under its shrunk name: a = JPushInterface.setAlias. */
public class d {
    public static void a(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.setAlias(context, alias, callback);
    }
}
