package com.calvetra;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Small helpers the screen tests share. */
public final class TestSupport {
    private TestSupport() {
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

    /** Logs in through the app's login screen with the preset password. */
    public static void login(String phone) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginNewActivity.class).putExtra("phone", phone);
        UserLoginNewActivity login = Robolectric.buildActivity(UserLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.etInputPassword)).setText("abc123456");
        login.findViewById(R.id.tvActionLoginButton).performClick();
        if (!idleUntil(() -> AppPrefs.getUserValue("isLogin", false))) {
            throw new AssertionError("login of " + phone + " failed");
        }
    }
}
