/*
 * Wraps JSON-RPC 2.0 calls in RxJava 1 Observables. Nothing is sent until something subscribes;
 * each subscription then builds a new client with 60-second connect and read timeouts and makes
 * one blocking call on the subscribing thread. The type argument picks the reply shape:
 * "jsonObject" expects a JSONObject, and any other value expects a JSONArray. Both a reply and a
 * JSONRPCException go out through onNext followed by onCompleted, so subscribers detect failure by
 * checking the emitted object's class, not through onError.
 */
package com.calvetra.rpc;

import android.support.v4.util.ArrayMap;

import com.calvetra.jsonrpc.library.JSONRPCClient;
import com.calvetra.jsonrpc.library.JSONRPCException;
import com.calvetra.jsonrpc.library.JSONRPCParams;
import com.calvetra.utils.LogUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class JsonRpcService {

    /**
     * Passes args to the client unchanged. Debug output is switched on only on this path.
     */
    public Observable<Object> callRpcArgs(final String url, final String method, final String type, final Object... args) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                JSONRPCClient client = JSONRPCClient.create(url, JSONRPCParams.Versions.VERSION_2);
                LogUtils2.logDebug("请求Url------->" + url);
                client.setDebug(true);
                client.setConnectionTimeout(60 * 1000);
                client.setSoTimeout(60 * 1000);
                try {
                    if ("jsonObject".equals(type)) {
                        JSONObject result = client.callJSONObject(method, args);
                        emitResult(subscriber, result);
                    } else {
                        JSONArray result = client.callJSONArray(method, args);
                        emitResult(subscriber, result);
                    }
                } catch (JSONRPCException e) {
                    e.printStackTrace();
                    emitResult(subscriber, e);
                }
            }
        });
    }

    /**
     * The map is turned into one JSONObject, and that object becomes the single element of the
     * params array. For example, {"a": 1} is sent as [{"a": 1}], and a null map is sent as [null].
     */
    public Observable<Object> callRpcParams(final String url, final String method, final String type, final ArrayMap<String, Object> args) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                JSONObject params = toJson(args);
                Object[] paramArray = toArray(params);
                JSONRPCClient client = JSONRPCClient.create(url, JSONRPCParams.Versions.VERSION_2);
                LogUtils2.logDebug("请求Url------->" + url);
                client.setConnectionTimeout(60 * 1000);
                client.setSoTimeout(60 * 1000);
                try {
                    if ("jsonObject".equals(type)) {
                        JSONObject result = client.callJSONObject(method, paramArray);
                        emitResult(subscriber, result);
                    } else {
                        JSONArray result = client.callJSONArray(method, paramArray);
                        emitResult(subscriber, result);
                    }
                } catch (JSONRPCException e) {
                    e.printStackTrace();
                    emitResult(subscriber, e);
                }
            }
        });
    }

    /**
     * Emits exactly one item and then completes; results and exceptions travel the same way.
     * result.toString() is called for the log before onNext.
     */
    protected void emitResult(Subscriber<? super Object> subscriber, Object result) {
        LogUtils2.logDebug("数据返回结果---------->" + result.toString());
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    /**
     * Varargs hands the arguments back as an array, so a single JSONObject becomes a one-element
     * array.
     */
    private Object[] toArray(Object... args) {
        return args;
    }

    /**
     * 转成JSONObject
     */
    public JSONObject toJson(ArrayMap<String, Object> map) {
        // Entries are copied one at a time. A pair that JSONObject.put rejects with a
        // JSONException, such as a non-finite number, is printed and skipped, and the other
        // entries are kept.
        if (map == null) {
            return null;
        }
        JSONObject data = new JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            try {
                data.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

}
