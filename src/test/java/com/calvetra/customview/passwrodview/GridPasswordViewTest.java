/*
 * Checks GridPasswordView's six-digit limit and its change and completion callbacks, typing into
 * it with append and setText. The first test types seven digits, then clears and types again; the
 * second uses the other listener interface the view accepts.
 */
package com.calvetra.customview.passwrodview;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The trade password grid: complete at the sixth digit, never longer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridPasswordViewTest {

    @Test
    public void thePasswordIsCompleteAtTheSixthDigitAndGoesNoFurther() {
        GridPasswordView view = new GridPasswordView(RuntimeEnvironment.getApplication());
        final List<String> changes = new ArrayList<>();
        final List<String> completed = new ArrayList<>();
        view.setOnPasswordChangedListener(new GridPasswordView.PasswordChangedListener() {
            @Override
            public void onPasswordChanged(String psw) {
                changes.add(psw);
            }

            @Override
            public void onPasswordComplete(String psw) {
                completed.add(psw);
            }
        });
        // Seven digits are appended one at a time; the seventh must be dropped without a change
        // callback.
        for (char digit : "1234567".toCharArray()) {
            view.append(String.valueOf(digit));
        }
        assertEquals("123456", view.getText().toString());
        // One change per accepted digit, six in all; completion fires once, at the sixth.
        assertEquals(Arrays.asList("1", "12", "123", "1234", "12345", "123456"), changes);
        assertEquals(Arrays.asList("123456"), completed);

        // Clearing reports an empty password as a change, so changes grows to eight entries with
        // the next digit.
        view.clearPassword();
        view.append("9");
        assertEquals(Arrays.asList("", "9"), changes.subList(6, 8));
        // A single digit after clearing does not complete, so completed still holds just the first
        // password.
        assertEquals(1, completed.size());
    }

    @Test
    public void theScreensOtherListenerNamesHearTheSameMoments() {
        GridPasswordView view = new GridPasswordView(RuntimeEnvironment.getApplication());
        final List<String> heard = new ArrayList<>();
        // OnPasswordChangedListener names its methods onTextChanged and onInputFinish, yet it
        // hears the same moments as PasswordChangedListener.
        view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                heard.add("changed " + psw);
            }

            @Override
            public void onInputFinish(String psw) {
                heard.add("finished " + psw);
            }
        });
        // setText reports the five digits as a single change rather than one per digit; the append
        // that makes six gives a change and then the finish.
        view.setText("65432");
        view.append("1");
        assertEquals(Arrays.asList("changed 65432", "changed 654321", "finished 654321"), heard);
    }
}
