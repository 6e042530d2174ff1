package com.obmeren.cleaner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Worker threads for the scan and clean jobs.
 */
public final class ThreadPools {
    public static final ExecutorService cachedPool = Executors.newCachedThreadPool();

    private ThreadPools() {
    }
}
