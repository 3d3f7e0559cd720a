package com.calvetra.customview.jsbridgewebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a message bridge between its pages and the app.
 * <p>
 * Each loaded page gets {@code window.WebViewJavascriptBridge}:
 * {@code callHandler(name, data, callback)} sends data (a string, or an object sent as JSON) to
 * the handler the app registered under that name, and the callback gets the handler's answer;
 * {@code registerHandler(name, fn)} lets the app call the page with callHandler, fn being called
 * with the data and a function to answer with. The page hears {@code WebViewJavascriptBridgeReady}
 * on its document once the bridge is there. Messages to a name nobody registered go to the
 * default handler. Handlers run on the main thread.
 */
public class BridgeWebView extends WebView {

    /** the name the page reaches the app by */
    static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},seq=0,n=window." + NATIVE_NAME + ";"
            + "function str(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){if(typeof data==='function'){cb=data;data=null;}"
            + "var id='';if(cb){id='js_'+(++seq);callbacks[id]=cb;}n.send(name,str(data),id);},"
            + "_response:function(id,data){var cb=callbacks[id];delete callbacks[id];if(cb){cb(data);}},"
            + "_call:function(name,data,id){var fn=handlers[name];"
            + "if(fn){fn(data,function(r){n.respond(id,str(r));});}else{n.respond(id,'');}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, BridgeCallback> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private BridgeWebViewCallback webViewCallback;
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient());
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void setWebViewClientCallback(BridgeWebViewCallback callback) {
        this.webViewCallback = callback;
    }

    /** Calls the handler the page registered under handlerName; callback gets its answer. */
    public void callHandler(String handlerName, String data, BridgeCallback callback) {
        String callbackId = "";
        if (callback != null) {
            callbackId = "native_" + (++uniqueId);
            responseCallbacks.put(callbackId, callback);
        }
        evaluateJavascript("WebViewJavascriptBridge._call(" + JSONObject.quote(handlerName) + ","
                + JSONObject.quote(data) + "," + JSONObject.quote(callbackId) + ")", null);
    }

    /** A message from the page: to the handler registered under its name, else the default one. */
    void dispatch(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        CallBackFunction answer = new CallBackFunction() {
            @Override
            public void onCallBack(String response) {
                if (!TextUtils.isEmpty(callbackId)) {
                    evaluateJavascript("WebViewJavascriptBridge._response(" + JSONObject.quote(callbackId)
                            + "," + JSONObject.quote(response) + ")", null);
                }
            }
        };
        handler.handle(data, (BridgeCallback) answer);
        handler.handler(data, (BridgeCallback) answer);
        handler.handle(data, answer);
        handler.handler(data, answer);
    }

    /** The page's answer to a callHandler. */
    void respond(String callbackId, String data) {
        BridgeCallback callback = responseCallbacks.remove(callbackId);
        if (callback != null) {
            callback.onCallBack(data);
        }
    }

    /** What the page calls; it arrives on a background thread and is handed to the main one. */
    public final class NativeBridge {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeWebView.this.respond(callbackId, data);
                }
            });
        }
    }

    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (webViewCallback == null) {
                return false;
            }
            webViewCallback.onOverrideUrlLoading(view, url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (webViewCallback != null) {
                webViewCallback.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.evaluateJavascript(BRIDGE_JS, null);
            if (webViewCallback != null) {
                webViewCallback.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (webViewCallback != null) {
                webViewCallback.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (webViewCallback != null) {
                webViewCallback.onReceivedSslError(view, handler, error);
            } else {
                handler.cancel();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (webViewCallback != null) {
                webViewCallback.onLoadResource(view, url);
            }
        }
    }
}
