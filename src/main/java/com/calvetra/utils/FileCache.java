/*
 * A disk cache keyed by string and limited by total size and file count. Instances live in a
 * static map, one per directory and process id. Each wraps a CacheStore that holds the running
 * byte total, the file count and a map from file to last-access time. putBytes removes an
 * overwritten file from the totals, then addFile evicts the least recently used files until the
 * new one fits. openStream refreshes a file's time on read, and at construction a background
 * thread counts the files already in the directory.
 */
package com.calvetra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FileCache {
    private static File cacheDir;
    private static Map<String, FileCache> instances = new HashMap<String, FileCache>();
    private static long defaultMaxSize = 10000L;
    private CacheStore store;

    /**
     * 获取文件应的类型，如1：文本，2：图片、3、视频等。。。
     */
    public static FileCache getCacheByType(Context context, String catalog, int type) {

        // Picks a subfolder of catalog under external storage: "text" for 1, "img" for 2 and
        // "media" for 3. The choice is kept in the static cacheDir field.
        switch (type) {
            case 1:
                cacheDir = new File(Environment.getExternalStorageDirectory(), catalog + "/text");
                break;
            case 2:
                cacheDir = new File(Environment.getExternalStorageDirectory(), catalog + "/img");
                break;
            case 3:
                cacheDir = new File(Environment.getExternalStorageDirectory(), catalog + "/media");
                break;
        }

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Caches made here allow 50,000,000 bytes and Integer.MAX_VALUE files.
        long byteSize = 50000000L;
        int maxFileCount = Integer.MAX_VALUE;
        return getInstance(cacheDir, byteSize, maxFileCount);

    }

    /**
     * One instance per directory and process id. The first call's limits stick; later byteSize and
     * maxFileCount for the same directory are ignored.
     */
    public static FileCache getInstance(File cacheDir, long byteSize, int maxFileCount) {
        // Adding a string to the File uses its toString, which for an absolute File is its
        // absolute path, so this key matches the one written with getAbsolutePath below.
        FileCache cache = instances.get(cacheDir.getAbsoluteFile() + getPidSuffix());
        if (cache == null) {
            cache = new FileCache(cacheDir, byteSize, maxFileCount);
            instances.put(cacheDir.getAbsolutePath() + getPidSuffix(), cache);
        }
        return cache;
    }

    private static String getPidSuffix() {
        return "_" + android.os.Process.myPid();
    }

    private FileCache(File cacheDir, long byteSize, int maxFileCount) {
        // Throws when the directory neither exists nor can be created.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        store = new CacheStore(cacheDir, byteSize, maxFileCount);
    }

    public void putBytes(String url, byte[] bytes) {

        // The file name comes from the key's hash, so the same key always maps to the same file.
        File file = store.keyToFile(url);
        // When this key's file is already tracked, its old size and count leave the totals first,
        // so addFile counts the new contents only once. The length must be read here because the
        // FileOutputStream below truncates the file.
        if (store.fileTimes.remove(file) != null) {
            store.totalBytes.addAndGet(-file.length());
            store.fileCount.addAndGet(-1);
        }
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // In finally, so the file is tracked and counted even when writing failed.
            store.addFile(file);
        }

    }

    /**
     * 按key打开缓存文件，文件不存在时返回null
     */
    public InputStream openStream(String url) throws FileNotFoundException {
        // touch refreshes the access time only for tracked files and returns the File either way.
        File file = store.touch(url);
        if (!file.exists()) {
            return null;
        }
        return new FileInputStream(file);
    }
    /**
     * 缓存一张图片
     */
    public void putBitmap(String url, Bitmap bitmap) {
        // Stored as PNG bytes under the same hashed key that putBytes uses.
        putBytes(url, BitmapCodec.toPngBytes(bitmap));
    }

    private static class BitmapCodec {
        private static byte[] toPngBytes(Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality value 100 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        }

    }

    public class CacheStore {
        private final AtomicLong totalBytes;
        private final long maxSize;
        private final AtomicInteger fileCount;
        private final int maxFileCount;
        /**
         * Last access time in ms for each tracked file, which evictOldest searches for the least
         * recently used entry. The wrapper synchronizes single calls.
         */
        private final Map<File, Long> fileTimes;
        protected File directory;

        private CacheStore(File directory, long maxSize, int maxFileCount) {
            fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
            this.directory = directory;
            this.maxSize = maxSize;
            this.maxFileCount = maxFileCount;
            totalBytes = new AtomicLong();
            fileCount = new AtomicInteger();
            loadExistingFiles();
        }

        /**
         * Runs on a background thread. Until it finishes the totals count only files added
         * meanwhile; the scan skips those and adds its own totals to them.
         */
        private void loadExistingFiles() {
            new Thread(new Runnable() {
                public void run() {
                    File[] files = directory.listFiles();
                    if (files != null) {
                        int size = 0;
                        int count = 0;
                        for (File file : files) {
                            // Files that putBytes added before the scan reached them are already
                            // counted by addFile, so skipping them avoids counting them twice.
                            if (fileTimes.containsKey(file)) {
                                continue;
                            }
                            size = (int) (size + sizeOf(file));
                            ++count;
                            fileTimes.put(file, file.lastModified());
                        }
                        // The totals are added to rather than set, which keeps the counts from any
                        // addFile calls made meanwhile.
                        totalBytes.addAndGet(size);
                        fileCount.addAndGet(count);
                    }
                }
            }).start();
        }

        /**
         * First evicts until one more file fits the count limit, then evicts oldest files until
         * the new size fits within maxSize or no tracked file is left.
         */
        private void addFile(File file) {
            int count = fileCount.get();
            do {
                // Tests whether one more file fits. With maxFileCount 3 and 3 files, count becomes
                // 4, so one file is evicted and the count drops to 2; the next pass reaches 3 and
                // stops.
                count++;
                if (count <= maxFileCount) {
                    break;
                }
                long freed = evictOldest();
                totalBytes.addAndGet(-freed);
                count = fileCount.addAndGet(-1);
            } while (true);
            fileCount.addAndGet(1);
            long size = sizeOf(file);
            long total = totalBytes.get();
            // With maxSize 100, a total of 90 and a 20-byte file, the oldest files go until the
            // total plus 20 is at most 100. An empty map ends the loop even when the file alone
            // exceeds maxSize.
            while (total + size > maxSize && !fileTimes.isEmpty()) {
                long freed = evictOldest();
                total = totalBytes.addAndGet(-freed);
            }
            totalBytes.addAndGet(size);
            // The new file enters fileTimes only now, so none of the evictions above can pick it;
            // its modification time is set to match.
            Long now = System.currentTimeMillis();
            file.setLastModified(now);
            fileTimes.put(file, now);
        }

        private File touch(String url) {
            File f = keyToFile(url);
            Long now = System.currentTimeMillis();
            // Only files the totals already count are refreshed; a missing key adds no entry.
            if (fileTimes.containsKey(f)) {
                f.setLastModified(now);
                fileTimes.put(f, now);
            }
            return f;
        }

        private File keyToFile(String key) {

            // The key's hashCode in decimal: "abc" maps to a file named "96354", and negative hash
            // codes give names starting with "-".
            return new File(directory, key.hashCode() + "");
        }

        private long evictOldest() {
            if (fileTimes.isEmpty()) {
                return 0L;
            }
            Set<Map.Entry<File, Long>> entries = fileTimes.entrySet();

            File file = null;

            // Iterating a synchronized map needs a lock on the map itself, so the linear search
            // for the smallest time runs inside this block.
            synchronized (fileTimes) {
                Long oldest = null;
                for (Map.Entry<File, Long> entry : entries) {
                    if (file == null) {
                        file = entry.getKey();
                        oldest = entry.getValue();
                        continue;
                    }
                    Long time = entry.getValue();
                    if (time < oldest) {
                        oldest = time;
                        file = entry.getKey();
                    }
                }
            }
            // The size is read before deleting, since a deleted file reports length 0. The entry
            // is dropped only when deletion succeeds.
            long size = sizeOf(file);
            if (file.delete()) {
                fileTimes.remove(file);
            }
            return size;
        }

        private long sizeOf(File file) {
            return file.length();
        }
    }
}
