package com.calvetra.fragment.newtag;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

/** Steps the main tabs' tests share: waiting for the backend's answers, signing in. */
final class MainTabs {

    private MainTabs() {
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Signs in through ApiClient (the session) and keeps what the login screen keeps for the tabs. */
    static void logIn(String phone) throws InterruptedException {
        JSONObject[] user = new JSONObject[1];
        ApiClient.getInstance().signIn(null, 1, phone, "abc123456", "", new RequestCallbacks.ResponseListener() {
            public void netWorkError() {
            }

            public void requestSuccess(JSONObject o, JSONArray a, int id) {
                user[0] = o;
            }

            public void requestError(int code, MessageEntity m, int id) {
            }
        });
        idleUntil(() -> user[0] != null);
        AppPrefs.putUserValue("isLogin", true);
        AppPrefs.putUserValue("username", phone);
    }
}
