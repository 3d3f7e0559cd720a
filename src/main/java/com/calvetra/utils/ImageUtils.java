/*
 * Turns a view into a bitmap and writes bitmaps out as JPEG files. captureWebView draws the view
 * onto a white canvas of the requested height. saveBitmap picks a directory, writes the file, asks
 * MediaStore to list it, and returns the file's path.
 */
package com.calvetra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /** 把网页从顶部起 height 像素高的一段画成图片（网页内容比屏幕长时也能截全） */
    public static Bitmap captureWebView(Context context, View webView, int height) {
        // Before layout the view's width is 0, so the screen width is used instead.
        int width = webView.getWidth() > 0 ? webView.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        // createBitmap throws on a zero or negative size, so a height of 0 becomes a
        // one-pixel-high bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first so transparent areas come out white, since JPEG has no alpha
        // channel.
        canvas.drawColor(Color.WHITE);
        // Whatever the view draws past the bitmap's bounds is clipped.
        webView.draw(canvas);
        return bitmap;
    }

    /**
     * 存为 JPEG 并登记到相册；存在外部存储的 Pictures 目录，不可用时存在应用的缓存目录。
     * 返回文件路径，存不下时为 null。
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // When external storage is mounted, the app's own Pictures directory is used;
        // getExternalFilesDir can still return null, and the cache directory covers that case.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : context.getCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // A timestamp in the name gives each save a new file; two saves in the same millisecond
        // would share a name.
        File file = new File(FileUtil.createDir(dir.getPath()), "share_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils2.logWarning("saveBitmap: " + e);
            // A stream that cannot be opened is logged and gives null; the finally block still
            // runs.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // Already written.
                }
            }
        }
        try {
            // Adds a gallery entry for the image; the returned path still points to the app's own
            // file.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getPath(), file.getName(), null);
        } catch (Exception e) {
            // The file is saved even if the gallery cannot list it.
        }
        return file.getPath();
    }
}
