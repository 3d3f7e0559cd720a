/*
 * Drives the help screen against the test backend and follows each of its three entries into the
 * screen it starts. The `tap` helper clicks an entry on one help instance and returns the captured
 * intent, and the test builds the next screen from it. The questions page must load the configured
 * URL under the PHP base. The feedback form must refuse blank text, then submit real text until it
 * finishes. The about screen must show its version label and load its web page.
 */
package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.activity.FrequentlyQuestionsActivity;
import com.calvetra.cfg.Config;
import com.wljr.wanglibao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The help centre, as settings and the account tab open it, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest extends BackendTest {

    @Before
    public void setUp() {
        // Permissions are granted on the application before any activity is built, so screens that
        // check them do not stop at a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
    }

    /** Taps entry on the help screen and returns the screen it starts, checking its class. */
    private static Intent tap(Activity help, int entry, Class<?> expected) {
        help.findViewById(entry).performClick();
        // Click work may be posted to the main looper; idling it makes sure the started activity
        // is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the recorded intent, so each call sees only what its own
        // click started; when nothing started, next is null and the next line throws.
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void entriesOpenQuestionsFeedbackSentAndAboutWithVersion() throws InterruptedException {
        // setup() runs create, start and resume, so the entries are laid out and respond to
        // clicks.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)).setup().get();
        // the questions page comes from the configured server
        FrequentlyQuestionsActivity questions = Robolectric.buildActivity(FrequentlyQuestionsActivity.class,
                tap(help, R.id.tv_help_questions, FrequentlyQuestionsActivity.class)).setup().get();
        WebView page = questions.findViewById(R.id.webView);
        assertTrue(page.isShown());
        // Checking the last loaded URL proves the web view was pointed at the configured address,
        // not just made visible.
        assertEquals(Config.FREQUENT_QUESTIONS_URL, shadowOf(page).getLastLoadedUrl());
        assertTrue(Config.FREQUENT_QUESTIONS_URL.startsWith(Config.PHP_BASE_URL));

        FeedbackActivityNew feedback = Robolectric.buildActivity(FeedbackActivityNew.class,
                tap(help, R.id.tv_help_feedback, FeedbackActivityNew.class)).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("   ");
        // Text of only spaces must count as empty: the first send is expected to give the
        // empty-content toast and leave the form open.
        feedback.findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.sendButton).performClick();
        // The real submit completes asynchronously, so the loop idles the main looper every 10 ms
        // until the form finishes or 10 seconds pass; on timeout the assertion below fails.
        long end = System.currentTimeMillis() + 10000;
        while (!feedback.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(feedback.isFinishing());
        assertEquals("您的反馈已提交，感谢您的宝贵意见!", ShadowToast.getTextOfLatestToast());

        AboutActivityNew about = Robolectric.buildActivity(AboutActivityNew.class,
                tap(help, R.id.tv_help_about, AboutActivityNew.class)).setup().get();
        // The version label is compared as plain text, prefix included.
        assertEquals("v1.0.0", ((TextView) about.findViewById(R.id.current_version)).getText().toString());
        assertEquals(Config.H5_URL_ABOUT, shadowOf((WebView) about.findViewById(R.id.auth_webView)).getLastLoadedUrl());
    }
}
