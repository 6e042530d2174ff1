/*
 * Robolectric check that follows the real start path: it resolves the launch intent from the
 * manifest, opens that activity, lets 2.5 s of main looper time pass, then opens the activity the
 * first one started. It prints the second screen's class and every shown text in its view tree, to
 * be read rather than asserted.
 */
package com.obmeren.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in Robolectric as a launcher would: the manifest's launcher activity, then, once
 * the splash time has passed, the screen it opened, whose class and texts are printed.
 * Run by name: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the manifest's launcher entry, so a change there is picked up.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launch);
        // 2500 ms covers the splash delay; HomeTest shows that the next screen starts at 2500 ms
        // and not at 2400.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The intent the splash started, read from its shadow.
        Activity screen = open(shadowOf(splash).getNextStartedActivity());
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component; the cast is unchecked.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs the lifecycle up to a resumed, visible screen, so the layout is built.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // isShown skips texts inside hidden branches.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Recurses through every child of a group.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
