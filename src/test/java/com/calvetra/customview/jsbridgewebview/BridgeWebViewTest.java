/*
 * Checks the JavaScript bridge of BridgeWebView from both sides. The test takes the native object
 * the view registered with the page, so calls on it act as the page's script would. It registers
 * handlers under names and checks that a message reaches the handler of its name, or the default
 * handler when the name is unknown. It also checks the evaluated script that carries answers back,
 * for page-to-app calls and app-to-page calls alike.
 */
package com.calvetra.customview.jsbridgewebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The JS bridge: a message from the page reaches the handler registered under its name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {

    private BridgeWebView webView;
    private BridgeWebView.NativeBridge page;
    private final List<String> handled = new ArrayList<>();

    @Before
    public void setUp() {
        webView = new BridgeWebView(RuntimeEnvironment.getApplication());
        // Robolectric's shadow keeps the interfaces added to the view, so this is the same object
        // the page would call under NATIVE_NAME.
        page = (BridgeWebView.NativeBridge) shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        // the screens write handlers with either method name and either callback name
        webView.registerHandler("loginApp", new BridgeHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                handled.add("loginApp " + data);
                callback.onCallBack("ok");
            }
        });
        webView.registerHandler("sendUserInfo", new BridgeHandler() {
            @Override
            public void handle(String data, CallBackFunction function) {
                handled.add("sendUserInfo " + data);
            }
        });
        webView.setDefaultHandler(new DefaultBridgeHandler() {
            @Override
            public void handle(String data, CallBackFunction callback) {
                handled.add("default " + data);
                // After recording, the default handler delegates to DefaultBridgeHandler's own
                // handle.
                super.handle(data, callback);
            }
        });
    }

    @Test
    public void eachNameGoesToItsHandlerAndUnknownNamesToTheDefault() {
        // send takes the handler name, the data and the page's callback id; an empty id and empty
        // data still reach the handler.
        page.send("sendUserInfo", "", "");
        page.send("loginApp", "{\"url\":\"/p/1\"}", "js_1");
        page.send("jumpToNowhere", "x", "js_2");
        // Idling the main looper runs any work send posted to it, so handled is complete before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, handled.size());
        assertEquals("sendUserInfo ", handled.get(0));
        assertEquals("loginApp {\"url\":\"/p/1\"}", handled.get(1));
        // Handlers are recorded in the order sent, and the unregistered name lands in the default
        // handler with its data unchanged.
        assertEquals("default x", handled.get(2));
    }

    @Test
    public void anAnswerGoesBackToTheCallerOnEitherSide() {
        page.send("loginApp", "{}", "js_7");
        shadowOf(Looper.getMainLooper()).idle();
        // The "ok" passed to onCallBack returns to the page as a _response call carrying the
        // page's own id "js_7".
        assertEquals("WebViewJavascriptBridge._response(\"js_7\",\"ok\")", shadowOf(webView).getLastEvaluatedJavascript());

        final List<String> answers = new ArrayList<>();
        webView.callHandler("shareStatus", "1", new BridgeCallback() {
            @Override
            public void onCallBack(String data) {
                answers.add(data);
            }
        });
        String call = shadowOf(webView).getLastEvaluatedJavascript();
        // Calls the app starts get an id beginning "native_", passed as the third argument of
        // _call.
        assertTrue(call, call.startsWith("WebViewJavascriptBridge._call(\"shareStatus\",\"1\",\"native_"));
        // From _call("shareStatus","1","native_3"), lastIndexOf(",\"") finds the comma before
        // "native_3", +2 skips the comma and quote, and length - 2 drops the closing quote and
        // parenthesis, leaving native_3.
        String id = call.substring(call.lastIndexOf(",\"") + 2, call.length() - 2);
        // The page answering with that id must reach the callback registered by callHandler.
        page.respond(id, "shared");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals("shared", answers.get(0));
    }
}
