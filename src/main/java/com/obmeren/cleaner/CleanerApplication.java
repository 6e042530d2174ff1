/*
 * Prepares the clean record store once, when the process starts.
 */
package com.obmeren.cleaner;

import android.app.Application;

import unnamed.RecordDao;

/**
 * Hands the clean record store its context once, before any screen opens.
 */
public class CleanerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // RecordDao.insert uses the helper made here, so this has to run before any clean is
        // recorded.
        RecordDao.init(this);
    }
}
