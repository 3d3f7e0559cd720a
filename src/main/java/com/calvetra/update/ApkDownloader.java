/*
 * Downloads an update package into a given file on a background thread and reports progress to a
 * single DownloadListener. download checks connectivity, then hands a DownloadTask to a fresh
 * single-thread executor; the task streams the HTTP body into the file, with up to three attempts
 * in total. Total size, percent, completion and final failure are reported to the listener on the
 * worker thread, while the running byte count goes through progressHandler to the looper of the
 * thread that initialised the class. setListener must come before download, since the offline
 * branch calls the listener without a null check.
 */
package com.calvetra.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.newtag.UpdateInfoNewEntity;
import com.calvetra.network.HttpClientProvider;
import com.calvetra.utils.LogUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.CoreConnectionPNames;

/**
 * Apk文件下载
 */
public class ApkDownloader {

    /**
     * Created eagerly during class initialisation, which also creates progressHandler on that same
     * thread, so that thread needs a looper.
     */
    private static final ApkDownloader instance = new ApkDownloader();
    private DownloadListener listener;
    /**
     * The streams of the current attempt are kept on the singleton so the task's finally block can
     * close them after both success and failure.
     */
    private BufferedOutputStream outputStream;
    private BufferedInputStream inputStream;
    private Executors executors;
    private String savePath;
    /**
     * Body length in bytes as reported by HttpEntity; a negative value means the length is
     * unknown, which turns off both the finished-file shortcut and the percent progress.
     */
    private double contentLength;
    private Context context = WanglibaoApplication.getInstance()
            .getApplicationContext();
    private ExecutorService executor;
    /**
     * 转发已下载大小
     */
    private Handler progressHandler = new Handler() {

        // Only what 0 is handled; obj is the boxed Double count of bytes written so far, passed to
        // onDownloadedSize on this handler's thread.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    if (listener != null) {
                        double downloadedSize = (Double) msg.obj;
                        listener.onDownloadedSize(downloadedSize);
                        System.out.println(downloadedSize);
                    }
                    break;
            }
        }
    };

    private ApkDownloader() {
    }

    public static ApkDownloader getInstance() {
        return instance;
    }

    /**
     * 下载APK
     */
    public void download(String url, String savePath, UpdateInfoNewEntity.DataBean updateInfo, File tempFile) {
        if (ConnectionUtil.isConnected(context)) {
            this.savePath = savePath;
            // newSingleThreadExecutor is static, so calling it through the executors field never
            // dereferences the field; each download gets a new executor, and its reference
            // replaces the previous one.
            executor = executors.newSingleThreadExecutor();
            DownloadTask mDownloadTask = new DownloadTask(url, updateInfo, tempFile);
            executor.execute(mDownloadTask);
        } else {
            listener.onDownloadError();
        }
    }

    /**
     * 设置回调对象
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 下载监听
     */
    public interface DownloadListener {
        public void onDownloadError();

        public void onDownloadFinished(File file);

        public void onTotalSize(double totalSize);
        
        public void onProgress(int progress);

        public void onDownloadedSize(double downloadSize);
    }

    /**
     * Runnable for one download into tempFile; retryCount starts at 3, so three attempts are made
     * before giving up.
     */
    class DownloadTask implements Runnable {
        private int retryCount = 3;
        private UpdateInfoNewEntity.DataBean updateInfo;
        private String url;
        private File tempFile;

        public DownloadTask(String url, UpdateInfoNewEntity.DataBean updateInfo, File tempFile) {
            this.updateInfo = updateInfo;
            this.url = url;
            this.tempFile = tempFile;
        }

        @Override
        public void run() {

            HttpClient httpClient = HttpClientProvider.getHttpClient();
            HttpGet httpGet = new HttpGet(url);
            // 20-second connect and read timeouts; a stalled connection or read throws and counts
            // as one failed attempt.
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
            LogUtils2.logDebug("download path:" + savePath);
            LogUtils2.logDebug("destination file path:" + tempFile.getAbsolutePath());
            double downloadedSize = 0;
            // Each pass is one attempt. Success and the finished-file case set retryCount to 0 to
            // end the loop, and each exception lowers it by one.
            while (retryCount > 0) {

                if (tempFile.exists()) {
                    tempFile.length();
                }
                try {

                    HttpResponse response = httpClient.execute(httpGet);
                    int statusCode = response.getStatusLine().getStatusCode();
                    HttpEntity entity = response.getEntity();
                    contentLength = entity.getContentLength();

                    // 已下载完整的文件直接使用
                    if (tempFile.exists()
                            && tempFile.length() == contentLength) {
                        retryCount = 0;
                        listener.onDownloadFinished(tempFile);
                        return;
                    } else {

                        // Any leftover file of a different length is removed because the new
                        // attempt rewrites it from byte 0, for example a 1,200,000-byte partial
                        // file left before a 3,000,000-byte body.
                        tempFile.delete();
                        LogUtils2.logDebug("文件删除！");
                    }
                    // A non-200 status is turned into an IOException so it goes through the same
                    // retry path as a network error.
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        // Progress restarts at zero on every attempt, matching the freshly
                        // truncated file.
                        downloadedSize = 0;
                    } else {
                        // Reading the error body to its end frees the connection for the retry.
                        entity.consumeContent();
                        throw new IOException("HTTP status " + statusCode);
                    }
                    if (listener != null) {
                        listener.onTotalSize(contentLength);
                    }
                    InputStream inputstream = entity.getContent();

                    inputStream = new BufferedInputStream(inputstream);
                    outputStream = new BufferedOutputStream(
                            new FileOutputStream(tempFile));
                    // 创建字节流
                    long freeMemorySize = Runtime.getRuntime().freeMemory();// 剩余内存
                    // The cast applies to freeMemorySize before the division: with 3,000,000 bytes
                    // free the buffer is 300,000 bytes, while with 8,000,000 free the 800,000 is
                    // capped to 512,000.
                    int bufsize = Math.min((int) freeMemorySize / 10, 512000);// 剩余内存的10%,上限512000
                    byte[] b = new byte[bufsize];
                    int len;

                    // Each chunk is written and added to the running total, then reported twice:
                    // the raw total through progressHandler and a whole percent directly to the
                    // listener.
                    while ((len = inputStream.read(b)) != -1) {

                        outputStream.write(b, 0, len);
                        downloadedSize += len;
                        Message msg = Message.obtain();
                        // Whole percent, truncated toward zero: 750,000 of 3,000,000 bytes gives
                        // 25. With no known length it stays 0.
                        int progress = contentLength > 0 ? (int) ((100 * downloadedSize) / contentLength) : 0;
                        msg.obj = downloadedSize;
                        msg.what = 0;
                        progressHandler.sendMessage(msg);
                        System.out.println(progress);
                        if (listener != null) {
                            listener.onProgress(progress);
                        }

                    }
                    // Flushed before success is reported, so the file is complete when
                    // onDownloadFinished uses it; the streams are closed in finally.
                    outputStream.flush();
                    retryCount = 0;
                    if (listener != null) {
                        listener.onDownloadFinished(tempFile);
                    }
                } catch (Exception e) {
                    // Only the third failure reports onDownloadError and stops the executor;
                    // earlier failures just delete the partial file and loop again.
                    retryCount--;
                    if (retryCount == 0 && listener != null) {
                        listener.onDownloadError();
                    }
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    if (retryCount == 0) {
                        // shutdownNow interrupts this same worker, but the loop still ends because
                        // retryCount is already 0.
                        executor.shutdownNow();
                    }
                    e.printStackTrace();
                } finally {
                    // Runs after every attempt, success or failure: closes both streams; after the
                    // last attempt it also shuts down the client's connection manager.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (httpClient != null && retryCount == 0) {
                        httpClient.getConnectionManager().shutdown();
                    }
                }
            }
        }

    }

}
