/*
 * Stand-in for the base library's activity: a plain Activity.
 */
package com.crypto.library;

import android.app.Activity;

public class BaseActivity extends Activity {
}
