/*
 * Checks that CheckmarkView calls its end listener exactly once after start. The choreographer is
 * paused, so animation frames advance only as the test moves the main looper clock in 20 ms steps.
 * Nothing has finished at 1900 ms, and exactly one call has come by 2900 ms.
 */
package com.obmeren.cleaner.checkmark;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CheckmarkViewTest {
    @Test
    public void startedViewFinishesOnceAfterItsThreeStrokes() {
        // Stops frames from running on their own; only idleFor moves time on.
        ShadowChoreographer.setPaused(true);
        CheckmarkView view = new CheckmarkView(RuntimeEnvironment.getApplication(), null);
        // A fixed 200 by 200 size, so the strokes have a length to draw.
        int exactly200 = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        view.measure(exactly200, exactly200);
        view.layout(0, 0, 200, 200);
        // An array, so the lambda can change the count.
        int[] finished = {0};
        view.setEndViewListener(() -> finished[0]++);

        view.start();
        runFrames(1900);
        assertEquals(0, finished[0]);
        // Exactly one call, so the listener does not fire once per stroke.
        runFrames(1000);
        assertEquals(1, finished[0]);
    }

    /** Moves the clock on in frame-sized steps, so each animator starts on the next frame. */
    private static void runFrames(int millis) {
        // Steps of 20 ms, about one frame each; 1900 ms is 95 steps.
        for (int elapsed = 0; elapsed < millis; elapsed += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
