/*
 * Holds the one executor that runs the scan and clean jobs away from the main thread; jobs wait in
 * its unbounded queue in the order they were submitted.
 */
package com.obmeren.cleaner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Worker threads for the scan and clean jobs.
 */
public final class ThreadPools {
    /**
     * Runs one job at a time, so a new job starts only after the one it cancelled has ended. An
     * idle worker is kept for 60 s.
     */
    public static final ExecutorService cachedPool = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    /**
     * Static holder only, never instantiated.
     */
    private ThreadPools() {
    }
}
