package com.umeng.socialize;

/** Stand-in for the Umeng share SDK's switches (no registry serves it). */
public class Config {
    public static boolean DEBUG;
}
