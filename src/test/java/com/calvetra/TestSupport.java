package com.calvetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import android.view.ViewGroup;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.os.MessageQueue;

import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.cfg.Config;
import com.calvetra.customview.jsbridgewebview.BridgeWebView;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks.ResponseListener;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.time.Duration;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Small helpers of the screen tests: log a preset user in, ask the backend through ApiClient, wait for answers. */
public final class TestSupport {
    private static final ApiClient API = ApiClient.getInstance();
    /** the profile values the login screen stores */
    private static final String[] PROFILE_KEYS = {"realname", "id_number", "open_status", "is_identify", "is_bindcard",
            "isset_tradepwd", "fm_active_status", "is_purchased", "username", "phone", "assessment", "withdraw_num",
            "invite_code", "display_name", "nickname", "avatar", "level"};

    /** Grants the permissions the app asks for, then logs phone in (password abc123456) through ApiClient. */
    public static void login(String phone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
        JSONObject answer = call((a, l) -> API.signIn(a, 1, phone, "abc123456", null, l));
        // with the types of the profile entity the login screen reads
        JSONObject data = new JSONObject(GsonUtils.toJson(GsonUtils.fromJson(answer.toString(), UserJsonData.class).getData()));
        for (String key : PROFILE_KEYS) {
            AppPrefs.putUserValue(key, data.opt(key));
        }
        AppPrefs.putUserValue("userid", data.optString("id"));
        AppPrefs.putUserValue("isLogin", true);
    }

    /** The logged-in user's available balance, from the profile. */
    public static double balance() throws InterruptedException {
        return call((a, l) -> API.getProfile(a, 1, l)).optJSONObject("data").optDouble("avaliable");
    }

    /** Makes one ApiClient call and waits for its answer, which must be a success. */
    public static JSONObject call(BiConsumer<Activity, ResponseListener> call) throws InterruptedException {
        final JSONObject[] answer = new JSONObject[1];
        call.accept(Robolectric.buildActivity(Activity.class).setup().get(), new ResponseListener() {
            @Override
            public void netWorkError() {
                fail("network error");
            }

            @Override
            public void requestSuccess(JSONObject json, JSONArray array, int id) {
                answer[0] = json;
            }

            @Override
            public void requestError(int code, MessageEntity message, int id) {
                fail(code + " " + message.getMessage());
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Runs the main looper, its clock going with the wall clock, until cond holds (20 s at most). */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the calls in flight (the app's "rpc" and "http" threads) answer and their answers run on
     * the main thread, so that none reaches the next test, where the backend has been reseeded.
     */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (calling() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean calling() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ((t.getName().equals("rpc") || t.getName().equals("http")) && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Lets ms pass: screens take one tap of a kind in a while (AppUtils.checkClickInterval). */
    public static void pause(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Idles the main looper until the condition holds (10 s at most); false if it never did. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * The screen the intent opens, created, resumed and shown. Its first frame is laid out before
     * the main looper runs anything else, as on a phone, where no network answer comes back
     * within onCreate to onResume; the stand-in backend, on this machine, can (and a pager's pages
     * would then be missing when the answer is shown).
     */
    public static <T extends Activity> T show(Class<T> screen, Intent intent) throws Exception {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        int barrier = (int) MessageQueue.class.getMethod("postSyncBarrier").invoke(queue);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create().start().postCreate(null).resume().visible();
        MessageQueue.class.getMethod("removeSyncBarrier", int.class).invoke(queue, barrier);
        return controller.get();
    }

    /** Taps v as a user does and lets the main thread run what the tap posted (ButterKnife's debounce reset). */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs phone in through the password login screen (password abc123456), which also keeps the phone for later. */
    public static void loginOnScreen(String phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginNewActivity.class).putExtra("phone", phone);
        UserLoginNewActivity login = Robolectric.buildActivity(UserLoginNewActivity.class, intent).setup().get();
        type(login, R.id.etInputPassword, "abc123456");
        tap(login.findViewById(R.id.tvActionLoginButton));
        waitFor(login::isFinishing);
    }

    /** Types text into the screen's field id. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app starts, once it has. */
    public static Intent nextStarted(Activity screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Builds the screen `from` started for a result, lets the user act on it there, and hands its result back. */
    public static <T extends Activity> void answer(Activity from, Class<T> screen, UserAction<T> act) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivityForResult().intent;
        if (!screen.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError(from + " started " + i + ", not " + screen.getName());
        }
        T a = Robolectric.buildActivity(screen, i).setup().get();
        act.on(a);
        shadowOf(from).receiveResult(i, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    /** What a user does on a screen. */
    public interface UserAction<T> {
        void on(T screen) throws Exception;
    }

    /**
     * Whether v shows on the screen: it and its parents are visible and, scrolled to as a finger
     * would (the scrolling views it sits in), a part of it lies in the window.
     */
    public static boolean onScreen(View v) {
        if (v == null || !v.isShown()) {
            return false;
        }
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return v.getGlobalVisibleRect(new Rect());
    }

    /** A finger's tap on the middle of v, given to the screen's window (the view that takes it there acts). */
    public static void touch(Activity screen, View v) {
        Rect r = new Rect();
        assertTrue(v + " is not on the screen", v.getGlobalVisibleRect(r));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, r.exactCenterX(), r.exactCenterY(), 0);
            screen.getWindow().getDecorView().dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the TextViews under v (shown ones only), joined by "|". */
    public static String texts(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /**
     * Checks that a page of the configured server knows who is logged in: the session is the
     * server's sessionid cookie, and the bridge's sendUserInfo answers the page with it.
     */
    public static void pageKnowsTheUser(WebView web) {
        String session = AppPrefs.getSessionId(RuntimeEnvironment.getApplication());
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, !session.isEmpty() && page.startsWith(Config.PHP_BASE_URL));
        assertEquals("sessionid=" + session, CookieManager.getInstance().getCookie(page));
        ((BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative"))
                .send("sendUserInfo", "", "js_user");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(answer, answer.startsWith("WebViewJavascriptBridge._response(\"js_user\"") && answer.contains(session));
    }

    private TestSupport() {
    }
}
