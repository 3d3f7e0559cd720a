package com.calvetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;

import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /** Logs in through the app's login screen with the preset password. */
    public static void login(String phone) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginNewActivity.class).putExtra("phone", phone);
        UserLoginNewActivity login = Robolectric.buildActivity(UserLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.etInputPassword)).setText("abc123456");
        login.findViewById(R.id.tvActionLoginButton).performClick();
        if (!idleUntil(() -> AppPrefs.getUserValue("isLogin", false))) {
            throw new AssertionError("login of " + phone + " failed: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }
}
