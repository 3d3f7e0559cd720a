/*
 * call builds a request through doRequest, which serializes the method and parameters, posts them
 * with the stored session cookie, reads the body whatever the status, stores any session cookie
 * from the answer via keepSession, and parses the body as JSON. call then separates error from
 * result, and callJSONObject and callJSONArray check the result's type. Timeouts and debug logging
 * belong to each client, while ids and the session are shared by all clients in the process.
 */
package com.calvetra.jsonrpc.library;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.LogUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON-RPC over HTTP POST: one request object per call, UTF-8 JSON both ways.
 * <p>
 * The login session rides along as a cookie: an answer's "Set-Cookie: sessionid=..." is kept in
 * the "user" prefs as session_id and token, and every later request sends "Cookie: sessionid=..."
 * while one is kept. An expired or empty sessionid cookie removes it.
 */
public class JSONRPCClient {

    private static final String SESSION_COOKIE = "sessionid";

    /**
     * Shared by every client and atomic, so concurrent calls on any thread get distinct ids,
     * counting from 1.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final String uri;
    private final JSONRPCParams.Versions version;
    /**
     * Both limits are in milliseconds and are read on each request, so the setters take effect on
     * the next call.
     */
    private int connectionTimeout = 15000;
    private int soTimeout = 15000;
    private boolean debug;

    protected JSONRPCClient(String uri, JSONRPCParams.Versions version) {
        this.uri = uri;
        this.version = version;
    }

    public static JSONRPCClient create(String uri, JSONRPCParams.Versions version) {
        return new JSONRPCClient(uri, version);
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** The call's result; an error answer is thrown as a JSONRPCException carrying the error object. */
    public Object call(String method, Object... params) throws JSONRPCException {
        JSONObject response = doRequest(method, params, nextId.getAndIncrement());
        // An "error" member that is JSON null counts as success, so an answer with both "result"
        // and "error": null returns the result. opt gives null when "result" is absent.
        if (response.has("error") && !response.isNull("error")) {
            throw new JSONRPCException(response.opt("error"));
        }
        return response.opt("result");
    }

    public JSONObject callJSONObject(String method, Object... params) throws JSONRPCException {
        Object result = call(method, params);
        // A missing or null result also ends up here, since null is neither a JSONObject nor a
        // JSONArray.
        if (result instanceof JSONObject) {
            return (JSONObject) result;
        }
        throw new JSONRPCException("Cannot convert result to JSONObject", null);
    }

    public JSONArray callJSONArray(String method, Object... params) throws JSONRPCException {
        Object result = call(method, params);
        if (result instanceof JSONArray) {
            return (JSONArray) result;
        }
        throw new JSONRPCException("Cannot convert result to JSONArray", null);
    }

    /**
     * Sends one request with the given id and returns the whole answer object, error or not.
     * A null parameter is sent as JSON null.
     */
    public JSONObject doRequest(String method, Object[] params, int id) throws JSONRPCException {
        JSONObject request = new JSONObject();
        try {
            if (version == JSONRPCParams.Versions.VERSION_2) {
                request.put("jsonrpc", "2.0");
            }
            request.put("method", method);
            JSONArray array = new JSONArray();
            // A null params array sends "params":[], and a null element becomes JSON null; e.g.
            // ("m", 1, null) with id 3 sends params [1,null] and id 3.
            if (params != null) {
                for (Object param : params) {
                    array.put(param == null ? JSONObject.NULL : param);
                }
            }
            request.put("params", array);
            request.put("id", id);
        } catch (JSONException e) {
            throw new JSONRPCException("Invalid JSON request", e);
        }
        if (debug) {
            LogUtils2.logDebug("Request: " + request);
        }

        String text;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(connectionTimeout);
            conn.setReadTimeout(soTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Accept", "application/json");
            String sessionId = getSessionId();
            // With no stored session, no Cookie header is sent at all.
            if (!TextUtils.isEmpty(sessionId)) {
                conn.setRequestProperty("Cookie", SESSION_COOKIE + "=" + sessionId);
            }
            OutputStream out = conn.getOutputStream();
            out.write(request.toString().getBytes("UTF-8"));
            out.close();

            int status = conn.getResponseCode();
            // Unlike HttpRequest, a 4xx or 5xx status is not thrown here; its body is parsed
            // below, so a server error object in it reaches call as a JSONRPCException.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            text = in == null ? "" : readAll(in);
            // Runs for every status that produced an answer, so a failed call can still set or
            // clear the session. A failure before this point, such as a timeout, throws as "IO
            // error" and leaves the session unchanged.
            keepSession(conn.getHeaderFields());
        } catch (IOException e) {
            throw new JSONRPCException("IO error", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (debug) {
            LogUtils2.logDebug("Response: " + text);
        }
        try {
            // An empty body, e.g. an error status with no error stream, fails here as "Invalid
            // JSON response".
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new JSONRPCException("Invalid JSON response", e);
        }
    }

    public static String getSessionId() {
        return AppPrefs.getSessionId(WanglibaoApplication.getInstance());
    }

    /** Forgets the login session (session_id and token). */
    public static void clearSession() {
        saveSession("");
    }

    private static void saveSession(String sessionId) {
        SharedPreferences.Editor editor = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance()).edit();
        // Both keys always get the same value; commit writes synchronously, so a request made
        // right after sees the change.
        if (TextUtils.isEmpty(sessionId)) {
            editor.remove("session_id");
            editor.remove("token");
        } else {
            editor.putString("session_id", sessionId);
            editor.putString("token", sessionId);
        }
        editor.commit();
    }

    /** Reads "Set-Cookie: sessionid=<sid>; Path=/" (header names compared ignoring case). */
    private static void keepSession(Map<String, List<String>> headers) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // HttpURLConnection lists the status line under a null key, which this check skips
            // before comparing names.
            if (entry.getKey() == null || !entry.getKey().equalsIgnoreCase("Set-Cookie")) {
                continue;
            }
            for (String cookie : entry.getValue()) {
                String[] parts = cookie.split(";");
                int eq = parts[0].indexOf('=');
                // Only the first segment, name=value, is inspected; other cookies such as
                // "lang=en" are skipped.
                if (eq < 0 || !parts[0].substring(0, eq).trim().equals(SESSION_COOKIE)) {
                    continue;
                }
                String value = parts[0].substring(eq + 1).trim();
                for (int i = 1; i < parts.length; i++) {
                    // E.g. "sessionid=abc; Path=/; Max-Age=0" yields "abc" and then "" here, so
                    // the session is removed; "sessionid=; Path=/" removes it as well. With
                    // several sessionid cookies the last one wins.
                    if (parts[i].trim().equalsIgnoreCase("Max-Age=0")) {
                        value = "";
                    }
                }
                saveSession(value);
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
