package com.calvetra.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/** The one xUtils database of the app (the product list and message caches). */
public class DbProvider {
    static final String DB_NAME = "wanglibao_cache.db";
    private static DbUtils dbUtils;

    public static synchronized DbUtils getDbUtils(Context context) {
        if (dbUtils == null) {
            dbUtils = DbUtils.create(context.getApplicationContext(), DB_NAME);
        }
        return dbUtils;
    }
}
