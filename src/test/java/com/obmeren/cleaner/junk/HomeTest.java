/*
 * Robolectric tests of the screens' navigation and permission flow. The splash must start the home
 * screen at 2500 ms of looper time and finish itself, the home buttons start the two scan screens,
 * and the back view closes a list screen. RecordingHome counts permission requests and captures
 * the granted list, showing that a grant result reaches onPermissionsGranted and leads to a second
 * request.
 */
package com.obmeren.cleaner.junk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.obmeren.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void splashOpensHomeAndLeaves() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Just before the splash delay ends, nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // The next 100 ms reach 2500 ms, when home is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CleanerHomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so Back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheScanScreens() {
        CleanerHomeActivity home = Robolectric.buildActivity(CleanerHomeActivity.class).setup().get();
        // Each click starts one screen; getNextStartedActivity consumes it, so the second check
        // sees only the app scan.
        home.findViewById(R.id.junk_button).performClick();
        assertEquals(JunkScanActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.app_button).performClick();
        assertEquals(AppScanActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backViewFinishesTheScreen() {
        TrashListActivity screen = Robolectric.buildActivity(TrashListActivity.class).setup().get();
        // A click on the back view finishes the screen.
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Records what the permission flow hands back to the screen. */
    public static class RecordingHome extends CleanerHomeActivity {
        /**
         * Counts reqPermissions calls, including the one onCreate makes.
         */
        int requests;
        /**
         * The list handed to onPermissionsGranted.
         */
        List<String> granted;

        @Override
        public void reqPermissions() {
            requests++;
            // Keeps the real request so the shadow records it.
            super.reqPermissions();
        }

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            granted = perms;
        }
    }

    @Test
    public void missingPermissionsAreAskedForAndTheGrantRunsTheRequestAgain() {
        RecordingHome home = Robolectric.buildActivity(RecordingHome.class).setup().get();
        // The last request the shadow saw, made from onCreate.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The result delivered below must carry the same request code, 1.
        assertEquals(1, request.requestCode);
        assertArrayEquals(home.permissions, request.requestedPermissions);
        assertEquals(1, home.requests);

        // Grants the permissions in the shadow, so a later check finds them granted.
        shadowOf(home.getApplication()).grantPermissions(home.permissions);
        int[] results = new int[home.permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Delivers the result by hand, as the system would after its dialog.
        home.onRequestPermissionsResult(1, home.permissions, results);
        // Every requested permission comes back as granted, in the same order.
        assertEquals(Arrays.asList(home.permissions), home.granted);
        // The grant leads to a second reqPermissions call.
        assertEquals(2, home.requests);
    }
}
