package com.calvetra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calvetra.activity.newtag.InvestBuyActivity;
import com.calvetra.cfg.Config;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.YouXuanTouDetailEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;

import java.time.Duration;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Small helpers of the screen tests: log a preset user in, wait for the backend's answer. */
public final class TestSupport {

    /** Grants the permissions the app asks for, then logs phone in (password abc123456)
     * through ApiClient. */
    public static void login(String phone) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ApiClient.getInstance().signIn(a, 1, phone, "abc123456", null, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
            }

            @Override
            public void requestSuccess(JSONObject json, JSONArray array, int id) {
                // the profile's values under their own names, as the login screen stores them
                JSONObject data = json.optJSONObject("data");
                for (Iterator<String> k = data.keys(); k.hasNext(); ) {
                    String key = k.next();
                    AppPrefs.putUserValue(key, data.opt(key));
                }
                AppPrefs.putUserValue("userid", data.optString("id"));
                AppPrefs.putUserValue("isLogin", true);
            }

            @Override
            public void requestError(int code, MessageEntity message, int id) {
            }
        });
        waitFor(() -> AppPrefs.getUserValue("isLogin", false));
    }

    /** The buy screen of a product, opened with the detail a product list row fetches for it. */
    public static InvestBuyActivity buyScreen(String projectId) throws InterruptedException {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(a, InvestBuyActivity.class);
        ApiClient.getInstance().getStandardDetail(a, projectId, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
            }

            @Override
            public void requestSuccess(JSONObject json, JSONArray array, int id) {
                String detail = json.optJSONArray("data").optJSONObject(0).toString();
                intent.putExtra("zhi_tou_xiang_mu_detail_entity", GsonUtils.fromJson(detail, YouXuanTouDetailEntity.class));
            }

            @Override
            public void requestError(int code, MessageEntity message, int id) {
            }
        });
        waitFor(() -> intent.hasExtra("zhi_tou_xiang_mu_detail_entity"));
        return Robolectric.buildActivity(InvestBuyActivity.class, intent).setup().get();
    }

    /** Runs the main looper, its clock going with the wall clock, until cond holds (10 s at most). */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestSupport() {
    }
}
