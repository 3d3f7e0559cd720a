/*
 * Two content observers, one for internal and one for external image storage, call
 * checkNewestImage on the main thread whenever their store changes; it reads the newest row and
 * reports a matching path at most once to the listener. startListen registers both observers and
 * stopListen unregisters them.
 */
package com.calvetra.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * 截屏监听：观察媒体库新增的图片，最新一张的路径含 "screenshot"、且是刚刚（10 秒内）加入的，
 * 就当作用户刚截了屏，把路径交给 listener。
 */
public class ScreenshotMonitor {

    private static final long MAX_AGE_SECONDS = 10;
    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};

    private final ContentResolver resolver;
    private final ContentObserver internalObserver;
    private final ContentObserver externalObserver;
    private ScreenshotListener listener;
    private String lastPath;

    public interface ScreenshotListener {
        void onShot(String imagePath);
    }

    public static ScreenshotMonitor newInstance(Context context) {
        // Keeps the application context, so the monitor does not hold on to the screen that
        // created it.
        return new ScreenshotMonitor(context.getApplicationContext());
    }

    private ScreenshotMonitor(Context context) {
        resolver = context.getContentResolver();
        // The main-looper handler makes every onChange, and so every read and write of lastPath
        // and every listener call, run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);
    }

    public void setListener(ScreenshotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        // With false, changes reported only for descendant URIs of these collections are not
        // delivered.
        resolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalObserver);
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver);
    }

    public void stopListen() {
        resolver.unregisterContentObserver(internalObserver);
        resolver.unregisterContentObserver(externalObserver);
    }

    private void checkNewestImage(Uri contentUri) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(contentUri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            long addedSeconds = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
            // DATE_ADDED is in seconds, so the clock is divided by 1000; e.g. now 1000 s and added
            // at 993 s gives an age of 7, which passes the 10-second limit.
            long ageSeconds = System.currentTimeMillis() / 1000 - addedSeconds;
            // lastPath stops a second report when several change notifications arrive for the same
            // image; lowercasing with Locale.US makes "Screenshot_1.png" match whatever the device
            // language.
            if (path != null && !path.equals(lastPath) && ageSeconds <= MAX_AGE_SECONDS
                    && path.toLowerCase(Locale.US).contains("screenshot")) {
                lastPath = path;
                if (listener != null) {
                    listener.onShot(path);
                }
            }
        } catch (RuntimeException e) {
            // No permission to read the media store: no screenshot is reported.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private class MediaObserver extends ContentObserver {
        private final Uri contentUri;

        MediaObserver(Uri contentUri, Handler handler) {
            super(handler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            checkNewestImage(contentUri);
        }
    }
}
