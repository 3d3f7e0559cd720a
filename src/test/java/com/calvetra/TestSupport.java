package com.calvetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.cfg.Config;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Small helpers for the screens' tests. */
public final class TestSupport {

    /** Idles the main looper until cond holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(10);
        }
    }

    /** Grants the permissions the splash asks for, then logs phone in through the login screen (preset password). */
    public static void login(String phone) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserLoginNewActivity.class).putExtra("phone", phone);
        UserLoginNewActivity a = Robolectric.buildActivity(UserLoginNewActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.etInputPassword)).setText("abc123456");
        a.findViewById(R.id.tvActionLoginButton).performClick();
        waitFor(() -> phone.equals(AppPrefs.getUserValue("username", "")) && AppPrefs.getUserValue("isLogin", false));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps v as a user does and lets the main thread run what the tap posted (ButterKnife's debounce reset). */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    private TestSupport() {
    }
}
