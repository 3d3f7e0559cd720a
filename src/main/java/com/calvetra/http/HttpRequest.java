/*
 * Every public entry point funnels into send, which checks connectivity on the caller's thread,
 * runs fetch on a shared pool of daemon threads, and routes the outcome through answer to the main
 * thread. fetch builds the form with encode, adds the session cookie, and turns any non-2xx status
 * into an IOException so send reports it as an error. The overloads differ only in whether the
 * parameters go in the body or in the query string.
 */
package com.calvetra.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.Config;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.LogUtils2;
import com.hsg.sdk.common.util.ConnectionUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Plain HTTP for the older screens and the buried-point reports. A call with parameters posts
 * them form-encoded (get adds them to the query); one without is a GET. The callback runs on the
 * main thread with the caller's code: result(code, body) for a 2xx answer, timeOut(code, message)
 * when the server does not answer in time, error(code, message) otherwise (no network included).
 * Calls to the configured server carry the login session as its cookie, as the JSON-RPC calls do.
 */
public class HttpRequest {

    public interface RequestCallback {
        void result(int code, String result);

        void timeOut(int code, String message);

        void error(int code, String message);
    }

    /**
     * Applied separately to connecting and to each read, in milliseconds.
     */
    private static final int TIMEOUT = 20 * 1000;

    /**
     * A cached pool starts a thread for each concurrent request and reuses idle ones; the daemon
     * flag means these threads alone do not keep the JVM running.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "http");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void request(Context context, String url, RequestCallback callback, int code) {
        send(context, url, null, false, callback, code);
    }

    public static void request(Context context, String url, Map<String, String> params, RequestCallback callback, int code) {
        // Posts only when a map is given, so an empty map still sends a POST with an empty body,
        // while null becomes a GET.
        send(context, url, params, params != null, callback, code);
    }

    public static void requestWithParams(Context context, String url, Map<String, String> params, RequestCallback callback, int code) {
        send(context, url, params, true, callback, code);
    }

    public static void post(Context context, String url, Map<String, String> params, RequestCallback callback, int code) {
        send(context, url, params, true, callback, code);
    }

    public static void get(Context context, String url, RequestCallback callback, int code) {
        send(context, url, null, false, callback, code);
    }

    public static void get(Context context, String url, Map<String, String> params, RequestCallback callback, int code) {
        // Unlike request with params, this stays a GET, and fetch appends the encoded map to the
        // query string.
        send(context, url, params, false, callback, code);
    }

    public static void sendRequest(Context context, String url, RequestCallback callback, int code) {
        send(context, url, null, false, callback, code);
    }

    public static void sendRequest(Context context, String url, Map<String, String> params, RequestCallback callback, int code) {
        send(context, url, params, params != null, callback, code);
    }

    public static void sendRequestWithParams(Context context, String url, Map<String, String> params, RequestCallback callback, int code) {
        send(context, url, params, true, callback, code);
    }

    protected static void send(Context context, final String url, final Map<String, String> params, final boolean isPost,
                               final RequestCallback callback, final int code) {
        // Falls back to the application context when the caller passes null. The no-network answer
        // is still posted through answer, so the callback runs later on the main thread, never
        // inside send itself.
        if (!ConnectionUtil.isConnected(context != null ? context : WanglibaoApplication.getInstance())) {
            answer(callback, code, 2, "网络未连接");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    answer(callback, code, 0, fetch(url, params, isPost));
                } catch (SocketTimeoutException e) {
                    answer(callback, code, 1, "请求超时");
                } catch (IOException e) {
                    LogUtils2.logWarning(url + ": " + e);
                    answer(callback, code, 2, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private static String fetch(String url, Map<String, String> params, boolean isPost) throws IOException {
        String form = encode(params);
        if (!isPost && form.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            String session = AppPrefs.getSessionId(WanglibaoApplication.getInstance());
            // The cookie is added only for URLs under the configured base, so other hosts never
            // receive the session.
            if (!TextUtils.isEmpty(session) && Config.PHP_BASE_URL != null && url.startsWith(Config.PHP_BASE_URL)) {
                conn.setRequestProperty("Cookie", "sessionid=" + session);
            }
            if (isPost) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            // From 400 up the body comes from the error stream, which can be null; that case gives
            // an empty body instead of a NullPointerException.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = in == null ? "" : readAll(in);
            if (status < 200 || status >= 300) {
                // The body goes into the message, so a 404 answering "nf" reaches error as "HTTP
                // 404 nf"; 1xx and 3xx statuses fail the same way.
                throw new IOException("HTTP " + status + " " + body);
            }
            return body;
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(Map<String, String> params) {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Both key and value are percent-encoded, and a null value is sent as an empty
                // one, e.g. {k: null} gives "k=". Pairs follow the map's iteration order.
                form.append(Uri.encode(entry.getKey())).append('=')
                        .append(Uri.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
            }
        }
        return form.toString();
    }

    /** kind 0 result, 1 timeOut, 2 error; on the main thread. */
    private static void answer(final RequestCallback callback, final int code, final int kind, final String text) {
        if (callback == null) {
            return;
        }
        // Posting to the main looper lets callbacks touch views even though fetch ran on a pool
        // thread; any kind other than 0 or 1 falls through to error.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (kind == 0) {
                    callback.result(code, text);
                } else if (kind == 1) {
                    callback.timeOut(code, text);
                } else {
                    callback.error(code, text);
                }
            }
        });
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // Decodes as UTF-8 whatever charset the server declares; the finally closes the stream
            // even when a read fails.
            return new String(bytes.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
