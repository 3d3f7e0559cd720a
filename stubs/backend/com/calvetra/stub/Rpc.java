/*
 * Part of the stand-in backend (stubs/backend): the app has no server to talk to, so the tests and
 * the start class run this one in-process. Not part of the app.
 */
package com.calvetra.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** One JSON-RPC call as the endpoints see it, the error they throw, and the answer helpers. */
final class Rpc {

    /** Answered as a JSON-RPC error object {code, message, data}. */
    static final class Error extends RuntimeException {
        final int code;
        final JSONObject data;

        Error(int code, String message) {
            this(code, message, null);
        }

        Error(int code, String message, JSONObject data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** An endpoint answers the methods it knows; null means "not mine". */
    interface Endpoint {
        JSONObject call(Call c) throws Exception;
    }

    static final class Call {
        final String method;
        final JSONObject p;
        final String sid;
        /** set by methods that open a session; sent back as Set-Cookie */
        String newSid;
        /** set by signout */
        boolean endSession;

        Call(String method, JSONObject p, String sid) {
            this.method = method;
            this.p = p;
            this.sid = sid;
        }

        /** The session's user, or error 1106 (no session) / 1510 (logged in elsewhere). */
        State.User user() {
            State st = State.get();
            State.User u = st.sessionUser(sid);
            if (u != null) {
                Books.settle(st, u, java.time.LocalDate.now());
                return u;
            }
            if (sid != null && st.kicked.contains(sid)) {
                throw new Error(1510, "您的账号已在其他设备登录");
            }
            throw new Error(1106, "请先登录");
        }

        State.User userOrNull() {
            return State.get().sessionUser(sid);
        }

        String s(String key) {
            Object v = p.opt(key);
            return v == null || v == JSONObject.NULL ? "" : String.valueOf(v).trim();
        }

        /** a required string parameter */
        String req(String key, String what) {
            String v = s(key);
            if (v.isEmpty()) {
                throw new Error(1000, "请输入" + what);
            }
            return v;
        }

        int i(String key, int def) {
            try {
                return s(key).isEmpty() ? def : (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String key) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                throw new Error(1000, "金额格式不正确");
            }
        }
    }

    static JSONObject ok() {
        return res(0, "成功");
    }

    static JSONObject ok(Object data) {
        return put(ok(), "data", data);
    }

    static JSONObject res(int code, String message) {
        return obj("code", code, "message", message);
    }

    /** A JSON object from key, value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            put(o, (String) kv[k], kv[k + 1]);
        }
        return o;
    }

    static JSONObject put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value == null ? JSONObject.NULL : value);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    static JSONArray arr(Iterable<?> items) {
        JSONArray a = new JSONArray();
        for (Object o : items) {
            a.put(o);
        }
        return a;
    }

    /** Money rounded to cents, as a number. */
    static double money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Money as the "1234.50" text some screens parse. */
    static String fmt(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** One page of a list: page counts from 1. */
    static <T> java.util.List<T> page(java.util.List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? new java.util.ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    private Rpc() {
    }
}
