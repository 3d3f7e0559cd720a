package com.orhanobut.logger;

/** Stand-in for the logger's settings (see Logger). */
public class Settings {
}
