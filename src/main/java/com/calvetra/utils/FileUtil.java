/*
 * Helpers that ensure a directory exists, resolve a uri to a file path and delete a file only if
 * it exists.
 */
package com.calvetra.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtil {

    /** 目录不存在时建好，返回这个目录 */
    public static File createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
        return dir;
    }

    /** uri 指向的文件路径：file:// 直接取路径，content:// 从媒体库查；查不到时为 null */
    public static String getRealPath(Context context, Uri uri) {
        // Any scheme other than file, including content, is looked up through the content
        // resolver.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            // Only the first row's data column is read; an empty or null cursor gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            }
        } catch (RuntimeException e) {
            // A provider without a _data column: no path.
        } finally {
            // The finally block closes the cursor on every path, including the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static boolean deleteFile(File file) {
        // A null or missing file gives false without calling delete; true only when delete
        // succeeds.
        return file != null && file.exists() && file.delete();
    }
}
