/*
 * Drives a 300 by 300 GestureLockViewGroup with synthetic touch events laid out as a 3 by 3 grid.
 * The listener records each DetectionReult and each pattern handed to verifyFinish. Each test then
 * compares the drawn patterns against those records: checking against a set answer, running out
 * the failure boundary, and the two-step setup with no answer.
 */
package com.calvetra.customview.gestureview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The gesture lock (GestureActivity): checking a pattern, counting failed attempts, setting one up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureLockViewGroupTest {

    /**
     * A fresh view is built before each test, so no answer, failure count or listener carries over
     * from another test.
     */
    private GestureLockViewGroup lock;
    /**
     * Every outcome the view reports through onResult, kept in order.
     */
    private final List<GestureLockViewGroup.DetectionReult> results = new ArrayList<>();
    /**
     * Only patterns that reach verifyFinish; in the tests below that happens only on a Pass.
     */
    private final List<List<Integer>> accepted = new ArrayList<>();

    @Before
    public void setUp() {
        lock = new GestureLockViewGroup(RuntimeEnvironment.getApplication());
        // The layout gives the view its 300 px square, which the touch coordinates assume: cell
        // centres at 50, 150 and 250.
        lock.layout(0, 0, 300, 300);
        lock.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void verifyFinish(List<Integer> str) {
                accepted.add(str);
            }

            @Override
            public void onBlockSelected(int cId) {
            }

            @Override
            public void onResult(GestureLockViewGroup.DetectionReult detectionReult) {
                results.add(detectionReult);
            }

            @Override
            public void onCanceled() {
            }
        });
    }

    /** Draws through the nodes (1 to 9, row by row, 100 px apart); returns whether it was taken. */
    private boolean draw(int... nodes) {
        // Starts as true and is ANDed with each onTouchEvent result, so one refused event makes
        // the whole drawing count as not taken.
        boolean taken = true;
        for (int i = 0; i < nodes.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            taken &= touch(action, nodes[i]);
        }
        // The UP arrives at the last node, which ends the pattern and triggers the result
        // callback.
        taken &= touch(MotionEvent.ACTION_UP, nodes[nodes.length - 1]);
        // Clearing the view after each drawing lets the next drawing start from a blank grid.
        lock.reset();
        return taken;
    }

    private boolean touch(int action, int node) {
        // Node 6: (6 - 1) % 3 = 2, so x = 50 + 200 = 250; (6 - 1) / 3 = 1 with integer division,
        // so y = 150, the centre of the middle row's right cell.
        float x = 50 + (node - 1) % 3 * 100;
        float y = 50 + (node - 1) / 3 * 100;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean handled = lock.onTouchEvent(event);
        // The event goes back to the MotionEvent pool once the view has handled it.
        event.recycle();
        return handled;
    }

    @Test
    public void aPatternIsCheckedAgainstTheAnswer() {
        // Exact match gives Pass; other nodes give Reject; two nodes give NumNot; the same nodes
        // reversed give Reject, so order counts.
        lock.setAnswer(Arrays.asList(1, 2, 3, 6));
        draw(1, 2, 3, 6);
        draw(1, 4, 7, 8);
        draw(1, 2);
        draw(6, 3, 2, 1);
        assertEquals(Arrays.asList(GestureLockViewGroup.DetectionReult.Pass, GestureLockViewGroup.DetectionReult.Reject,
                GestureLockViewGroup.DetectionReult.NumNot, GestureLockViewGroup.DetectionReult.Reject), results);
        assertEquals(Arrays.asList(Arrays.asList(1, 2, 3, 6)), accepted);
    }

    @Test
    public void failedAttemptsUseUpTheBoundaryThenNoPatternIsTaken() {
        lock.setAnswer(Arrays.asList(1, 5, 9, 8));
        // With a boundary of 3, the three failed drawings, the two-node one included, use it up,
        // and the correct fourth drawing is refused and gets no result.
        lock.setUnMatchExceedBoundary(3);
        draw(1, 2, 3, 6);
        draw(1, 2);
        draw(7, 8, 9, 6);
        assertFalse(draw(1, 5, 9, 8));
        assertEquals(Arrays.asList(GestureLockViewGroup.DetectionReult.Reject, GestureLockViewGroup.DetectionReult.NumNot,
                GestureLockViewGroup.DetectionReult.Reject), results);
        assertEquals(0, accepted.size());
    }

    @Test
    public void setUpTakesAPatternAndThenItsRepeat() {
        // No answer is set, so the first drawing gives Frist and a differing second drawing gives
        // Reject.
        draw(1, 2, 3, 5, 7);
        draw(1, 2, 3, 5, 9);
        // resetAnswer starts the setup over, so the next drawing is again Frist and an equal
        // repeat gives Pass, handing the pattern to verifyFinish.
        lock.resetAnswer();
        draw(3, 5, 7, 8);
        draw(3, 5, 7, 8);
        assertEquals(Arrays.asList(GestureLockViewGroup.DetectionReult.Frist, GestureLockViewGroup.DetectionReult.Reject,
                GestureLockViewGroup.DetectionReult.Frist, GestureLockViewGroup.DetectionReult.Pass), results);
        assertEquals(Arrays.asList(Arrays.asList(3, 5, 7, 8)), accepted);
    }
}
