/*
 * Provides generic put and get over the single SharedPreferences held in
 * WanglibaoApplication.preferences, picking the typed setter or getter from the runtime type of
 * the value or default. That field must be set before either method runs.
 */
package com.calvetra.utils;

import android.content.SharedPreferences;

import com.calvetra.application.WanglibaoApplication;

public class PrefsUtil {

    /**
     * 向SharedPreferences中保存键值。
     * @param key
     * @param value
     */
    public static <T> void put(String key, T value) {
        SharedPreferences.Editor editor =  WanglibaoApplication.preferences.edit();
        // Types other than String, Boolean, Integer, Float and Long, and null, write nothing,
        // though commit still runs.
        if (value instanceof String) {
            editor.putString(key, value.toString());
        }
        else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean)value);
        }
        else if (value instanceof Integer) {
            editor.putInt(key, (Integer)value);
        }
        else if (value instanceof Float) {
            editor.putFloat(key, (Float)value);
        }
        else if (value instanceof Long) {
            editor.putLong(key, (Long)value);
        }
        editor.commit();
    }

    /**
     * 从SharedPreferences中获取键值，接口设计请注意向SharedPreferences中保存键值时的类型。
     * @param key
     * @param defValue
     * @return value
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        // Returns null when defValue is null or of another type. A stored value whose type differs
        // from defValue makes the typed getter throw ClassCastException; for example, put("k", 1)
        // then get("k", "") calls getString on an int.
        T t = null;

        if (defValue instanceof String) {
            t = (T) WanglibaoApplication.preferences.getString(key, defValue.toString());
        }
        else if (defValue instanceof Boolean) {
            t = (T) (Boolean)WanglibaoApplication.preferences.getBoolean(key, (Boolean)defValue);
        }
        else if (defValue instanceof Integer) {
            t =  (T) (Integer)WanglibaoApplication.preferences.getInt(key, (Integer)defValue);
        }
        else if (defValue instanceof Float) {
            t =  (T) (Float)WanglibaoApplication.preferences.getFloat(key, (Float)defValue);
        }
        else if (defValue instanceof Long) {
            t = (T) (Long)WanglibaoApplication.preferences.getLong(key, (Long)defValue);
        }
        return t;
    }
}
