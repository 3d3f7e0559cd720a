/*
 * Loads the system partition's build.prop into a Properties object and detects one vendor's UI
 * from its marker keys. Each load call reads the file anew. isMiui returns true when any of three
 * keys is present, and false when none is or the file cannot be read.
 */
package com.calvetra.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Utility class that parses Android build.prop files.
 */
public class BuildPropReader {
    private final Properties props = new Properties();

    private BuildPropReader() throws IOException {
        // Environment.getRootDirectory() is the system directory, so this opens build.prop there.
        // The stream is closed in finally even when parsing fails.
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            props.load(in);
        } finally {
            in.close();
        }
    }

    /**
     * Returns defaultValue for a missing key; isMiui passes null so that presence alone can be
     * tested.
     */
    public String getProperty(String name, String defaultValue) {
        return props.getProperty(name, defaultValue);
    }

    public static BuildPropReader load() throws IOException {
        return new BuildPropReader();
    }

    public static boolean isMiui() {
        boolean result = false;
        try {
            BuildPropReader buildPropReader = BuildPropReader.load();
            if (buildPropReader.getProperty(
                    "ro.miui.ui.version.code", null) != null
                    || buildPropReader.getProperty(
                    "ro.miui.ui.version.name", null) != null
                    || buildPropReader.getProperty(
                    "ro.miui.internal.storage", null) != null) {
                result = true;
            }
        } catch (IOException e) {

        }
        return result;
    }
}
