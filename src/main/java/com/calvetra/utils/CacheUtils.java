/*
 * Measures and clears the app's cache: the internal cache directory always, and the external one
 * only while external storage is mounted. Sizes are summed recursively over files and shown in
 * megabytes with two decimals. Clearing also deletes two WebView database files, again only when
 * storage is mounted.
 */
package com.calvetra.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) throws Exception {
        long cacheSize = getDirSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The external cache directory can be null. getDirSize then fails on listFiles,
            // catches the error and adds 0.
            cacheSize += getDirSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        deleteRecursively(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
            try {
                context.deleteDatabase("webview.db");
                context.deleteDatabase("webviewCache.db");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 递归删除
     */
    private static boolean deleteRecursively(File dir) {
        boolean result = false;
        // Children go first because File.delete removes only empty directories; a plain file skips
        // the loop and is deleted directly. The first child that cannot be deleted ends the walk
        // with false and leaves the rest in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean del = deleteRecursively(new File(dir, children[i]));
                if (!del) {
                    return result;
                }
            }
        }
        result = dir != null && dir.delete();
        return result;
    }

    /**
     * 获取目录文件大小，出错时返回已统计的大小
     */
    public static long getDirSize(File dir) throws Exception {
        long dirSize = 0L;
        try {
            // A null or unreadable directory makes this throw; the catch then returns what was
            // counted so far.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    dirSize += getDirSize(files[i]);
                } else {
                    dirSize += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }

    /**
     * 转换文件大小
     */
    public static String formatSize(double size) {
        // Double.toString followed by BigDecimal rounds the printed value half up: 1,572,864 bytes
        // is 1.5 and gives "1.50MB". 100 bytes gives 9.5367431640625E-5, which BigDecimal accepts,
        // and shows "0.00MB".
        String value = Double.toString(size / 1024.0 / 1024.0);
        BigDecimal bg = new BigDecimal(value);
        return String.valueOf(bg.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString()) + "MB";
    }

}
