package com.umeng.socialize.utils;

/** Stand-in for the Umeng share SDK's log switch. */
public class Log {
    public static boolean LOG;
}
