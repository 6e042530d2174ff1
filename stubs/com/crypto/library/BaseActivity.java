/*
 * Stand-in for the base library's activity: a plain Activity whose support fragment manager is
 * its own fragment manager.
 */
package com.crypto.library;

import android.app.Activity;
import android.app.FragmentManager;

public class BaseActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
