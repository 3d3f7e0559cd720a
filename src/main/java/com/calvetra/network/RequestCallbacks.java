package com.calvetra.network;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.calvetra.activity.BaseActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.jsonrpc.library.JSONRPCClient;
import com.calvetra.jsonrpc.library.JSONRPCException;
import com.calvetra.jsonrpc.library.JSONRPCParams;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.LogUtils2;
import com.hsg.sdk.common.util.ConnectionUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One JSON-RPC 2.0 call for ApiClient. execute() posts {"method", "params":[{...params...}], "id":
 * id} to the url on a background thread (params:[] when there are none) and answers the listener
 * on the main thread, with the same id:
 * <ul>
 * <li>a result: requestSuccess(result, null, id) for type "jsonObject", else (null, array, id);</li>
 * <li>an error object: requestError(error.code, MessageEntity{code, message, data}, id); 1106 (not
 * logged in) and 1510 (logged in elsewhere) first show the calling screen's re-login dialog;</li>
 * <li>no network, or no answer: netWorkError(); an answer that is not JSON-RPC: requestError(-1,
 * "服务器异常").</li>
 * </ul>
 * With the cache flag the last good result for this url, method, params and user is kept, and
 * handed to requestSuccess instead of netWorkError when the server cannot be reached.
 * A listener whose activity has been destroyed by then is not called.
 */
public class RequestCallbacks {

    public interface ResponseListener {
        void netWorkError();

        void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int id);

        void requestError(int code, MessageEntity message, int id);
    }

    private static final int TIMEOUT = 60 * 1000;

    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "rpc");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Activity act;
    private final String url;
    private final String method;
    private final String type;
    private final int id;
    private final HashMap<String, Object> params;
    private final boolean isCache;
    private final ResponseListener listener;

    public RequestCallbacks(Activity act, String url, String method, String type, int id, ResponseListener listener) {
        this(act, url, method, type, id, null, false, listener);
    }

    public RequestCallbacks(Activity act, String url, String method, String type, int id, boolean isCache, ResponseListener listener) {
        this(act, url, method, type, id, null, isCache, listener);
    }

    public RequestCallbacks(Activity act, String url, String method, String type, int id, HashMap<String, Object> params, ResponseListener listener) {
        this(act, url, method, type, id, params, false, listener);
    }

    public RequestCallbacks(Activity act, String url, String method, String type, int id, HashMap<String, Object> params, boolean isCache, ResponseListener listener) {
        this.act = act;
        this.url = url;
        this.method = method;
        this.type = type;
        this.id = id;
        this.params = params;
        this.isCache = isCache;
        this.listener = listener;
    }

    public void execute() {
        Context context = act != null ? act : WanglibaoApplication.getInstance();
        if (!ConnectionUtil.isConnected(context)) {
            deliverOffline();
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                call();
            }
        });
    }

    private void call() {
        JSONRPCClient client = JSONRPCClient.create(url, JSONRPCParams.Versions.VERSION_2);
        client.setConnectionTimeout(TIMEOUT);
        client.setSoTimeout(TIMEOUT);
        Object[] args = params == null ? new Object[0] : new Object[]{new JSONObject(params)};
        JSONObject response;
        try {
            response = client.doRequest(method, args, id);
        } catch (JSONRPCException e) {
            LogUtils2.logWarning(method + " @ " + url + ": " + e);
            if (e.getCause() instanceof IOException) {
                deliverOffline();
            } else {
                deliverError(-1, new MessageEntity(-1, "服务器异常"));
            }
            return;
        }

        JSONObject error = response.optJSONObject("error");
        if (error != null) {
            deliverError(error.optInt("code", -1), toMessage(error));
            return;
        }
        Object result = response.opt("result");
        if ("jsonObject".equals(type) ? !(result instanceof JSONObject) : !(result instanceof JSONArray)) {
            deliverError(-1, new MessageEntity(-1, "服务器异常"));
            return;
        }
        if ("signout".equals(method)) {
            JSONRPCClient.clearSession();
        }
        if (isCache) {
            getCachePrefs().edit().putString(cacheKey(), result.toString()).commit();
        }
        deliverResult(result);
    }

    private MessageEntity toMessage(JSONObject error) {
        MessageEntity entity = new MessageEntity(error.optInt("code", -1), error.optString("message"));
        JSONObject data = error.optJSONObject("data");
        if (data != null) {
            entity.getData().setCall_num(data.optInt("call_num"));
        }
        return entity;
    }

    /** The cached result when there is one, else netWorkError. */
    private void deliverOffline() {
        String cached = isCache ? getCachePrefs().getString(cacheKey(), null) : null;
        if (cached != null) {
            try {
                deliverResult(cached.startsWith("[") ? new JSONArray(cached) : new JSONObject(cached));
                return;
            } catch (JSONException e) {
                LogUtils2.logWarning("bad cache entry for " + method);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.netWorkError();
            }
        });
    }

    private void deliverResult(final Object result) {
        post(new Runnable() {
            @Override
            public void run() {
                if (result instanceof JSONObject) {
                    listener.requestSuccess((JSONObject) result, null, id);
                } else {
                    listener.requestSuccess(null, (JSONArray) result, id);
                }
            }
        });
    }

    private void deliverError(final int code, final MessageEntity message) {
        post(new Runnable() {
            @Override
            public void run() {
                // not logged in, or logged in elsewhere: the screen's re-login dialog leads to login
                if (code == 1106 && act instanceof BaseActivity) {
                    ((BaseActivity) act).disposeUnLoginState(message, act);
                } else if (code == 1510 && act instanceof BaseActivity) {
                    ((BaseActivity) act).disposeExclusionState(message, act);
                }
                listener.requestError(code, message, id);
            }
        });
    }

    private void post(final Runnable callback) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (act != null && act.isDestroyed()) {
                    return;
                }
                callback.run();
            }
        });
    }

    private static SharedPreferences getCachePrefs() {
        return WanglibaoApplication.getInstance().getSharedPreferences("rpc_cache", Context.MODE_PRIVATE);
    }

    /** url, method, params in key order, and the user: one entry per distinct call. */
    private String cacheKey() {
        String args = params == null ? "" : new JSONObject(new TreeMap<String, Object>(params)).toString();
        Object user = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance()).getAll().get("userid");
        return url + "|" + method + "|" + args + "|" + user;
    }
}
