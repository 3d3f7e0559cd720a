package com.calvetra;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.cfg.Config;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Shared by the screen tests: waiting for the backend's answer, logging in through the login screen. */
public final class TestSupport {

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Grants Config.PERMISSIONS (as a user tapping "allow" at the first start) and logs in as phone (password abc123456) on the password login screen. */
    public static void login(String phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
        UserLoginNewActivity login = Robolectric.buildActivity(UserLoginNewActivity.class,
                new Intent().putExtra("phone", phone)).setup().get();
        ((EditText) login.findViewById(R.id.etInputPassword)).setText("abc123456");
        login.findViewById(R.id.tvActionLoginButton).performClick();
        waitFor(() -> AppPrefs.getUserValue("isLogin", false) && !AppPrefs.getUserId(login).isEmpty());
    }

    private TestSupport() {
    }
}
