/*
 * Fixed string keys shared by the screens, the clean record table and the app scan, so the side
 * that writes a value and the side that reads it use the same name.
 */
package com.obmeren.cleaner;

/**
 * Keys shared between the screens, and the record column of a clean.
 */
public final class AppConstants {
    /**
     * Intent extra carrying the list of files that a list screen shows.
     */
    public static final String EXTRA_FILES = "extra_files";
    public static final String EXTRA_TITLE = "extra_title";
    /** Column of the clean record that holds when a clean ran. */
    public static final String KEY_CLEAN_TIME = "clean_time";
    /** Apps installed from this store are left out of the app scan. */
    public static final String IGNORED_INSTALLER = "com.android.vending";

    private AppConstants() {
    }
}
