/*
 * Robolectric test of AppScanActivity with three fake packages plus the app itself. It checks that
 * the scan names each app on the status line while the radar animates, keeps only user apps whose
 * installer is not AppConstants.IGNORED_INSTALLER, and then shows the kept count, a half-full ring
 * and the list. It then moves the kept apps to the ignored installer and rescans by tapping the
 * summary, expecting none to be kept.
 */
package com.obmeren.cleaner.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kongqw.radarscanviewlibrary.RadarScanView;
import com.obmeren.cleaner.AppConstants;
import com.obmeren.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppScanTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow used to add fake installed packages.
     */
    private final ShadowPackageManager packages = shadowOf(context.getPackageManager());

    /**
     * Adds a package with a plain label and the given flags and installer; a null installer leaves
     * none recorded.
     */
    private void install(String packageName, String label, int flags, String installer) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // loadLabel returns this label, so the status lines read Notes and so on.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        packages.installPackage(info);
        context.getPackageManager().setInstallerPackageName(packageName, installer);
    }

    /** Runs the one-app-every-100-ms chain to its end, returning each status line shown. */
    private Set<String> runScan(AppScanActivity screen) {
        Set<String> shown = new HashSet<>();
        TextView status = screen.findViewById(R.id.message);
        // Stops once the radar animation is cleared, or after 50 steps (5 s), so a scan that never
        // ends cannot hang the test.
        for (int i = 0; i < 50 && screen.radarView.getAnimation() != null; i++) {
            // Read before each step, so the first app's line is caught too.
            shown.add(status.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shown;
    }

    @Test
    public void keepsUserAppsFromOtherInstallersAndRescans() {
        // Kept: a user app from another installer.
        install("com.example.notes", "Notes", 0, "com.other.store");
        // Dropped: installed from the ignored installer.
        install("com.example.store", "Store app", 0, AppConstants.IGNORED_INSTALLER);
        // Dropped as a system app, yet still named on the status line while it is scanned.
        install("com.example.system", "System app", ApplicationInfo.FLAG_SYSTEM, null);

        // The radar's frames must not move the clock on by themselves.
        ShadowChoreographer.setPaused(true);
        AppScanActivity screen = Robolectric.buildActivity(AppScanActivity.class).setup().get();
        // The radar starts animating as soon as the screen opens.
        assertNotNull(screen.radarView.getAnimation());
        Set<String> shown = runScan(screen);
        assertTrue(shown.contains("Notes (com.example.notes)"));
        // Dropped apps are still shown as scanned.
        assertTrue(shown.contains("System app (com.example.system)"));

        RadarScanView radar = screen.findViewById(R.id.radar);
        // The same radar view, now stopped.
        assertNull(radar.getAnimation());
        // Kept: Notes and this app itself (installed with no installer), of four.
        assertEquals("2 of 4 apps kept", ((TextView) screen.findViewById(R.id.status_text)).getText().toString());
        // Two of four is 50 percent, which setProgress stores as level 5000.
        assertEquals(5000, ((ImageView) screen.findViewById(R.id.result_ring)).getDrawable().getLevel());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.summary).getVisibility());
        // With apps kept, the message line gives way to the summary.
        assertEquals(View.GONE, screen.findViewById(R.id.message).getVisibility());
        // The adapter holds only the kept apps.
        assertEquals(2, screen.appAdapter.getItemCount());

        // Moves both kept apps to the ignored installer, so none should survive the rescan.
        context.getPackageManager().setInstallerPackageName("com.example.notes", AppConstants.IGNORED_INSTALLER);
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), AppConstants.IGNORED_INSTALLER);
        // Tapping the summary starts a new scan.
        screen.findViewById(R.id.summary).performClick();
        // The status lines are not checked this time.
        runScan(screen);
        assertEquals("0 of 4 apps kept", ((TextView) screen.findViewById(R.id.status_text)).getText().toString());
        // With nothing kept, the message line shows again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.message).getVisibility());
    }
}
