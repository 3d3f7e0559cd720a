package com.calvetra.net;

import android.os.AsyncTask;
import android.os.Handler;

import com.calvetra.jsonrpc.library.JSONRPCClient;
import com.calvetra.jsonrpc.library.JSONRPCException;
import com.calvetra.jsonrpc.library.JSONRPCParams;
import com.calvetra.utils.LogUtils2;

/**
 * One JSON-RPC call of the older screens, made off the main thread. The answer reaches handler
 * as message what: obj is the result as JSON text, or null when the call failed (no answer, an
 * error answer, or a result of the other kind). type "jsonArray" expects an array result; any
 * other value, "jsonObject" among them, an object.
 */
public class JsonRequestTask extends AsyncTask<Void, Void, String> {

    private final String url;
    private final String method;
    private final Handler handler;
    private final String type;
    private final int what;
    private final Object[] params;

    public JsonRequestTask(String url, String method, Handler handler, String type, int what, Object... params) {
        this.url = url;
        this.method = method;
        this.handler = handler;
        this.type = type;
        this.what = what;
        this.params = params;
    }

    @Override
    protected String doInBackground(Void... voids) {
        JSONRPCClient client = JSONRPCClient.create(url, JSONRPCParams.Versions.VERSION_2);
        client.setConnectionTimeout(60 * 1000);
        client.setSoTimeout(60 * 1000);
        try {
            if ("jsonArray".equals(type)) {
                return client.callJSONArray(method, params).toString();
            }
            return client.callJSONObject(method, params).toString();
        } catch (JSONRPCException e) {
            LogUtils2.logWarning(method + " @ " + url + ": " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        handler.sendMessage(handler.obtainMessage(what, result));
    }
}
