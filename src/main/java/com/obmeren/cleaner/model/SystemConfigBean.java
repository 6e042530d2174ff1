/*
 * Holds an id and a last scan time, read and written through plain accessors with no validation.
 */
package com.obmeren.cleaner.model;

public class SystemConfigBean {
    String id;
    long lastScanTime;

    public String getId() {
        return id;
    }

    public long getLastScanTime() {
        return lastScanTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastScanTime(long lastScanTime) {
        this.lastScanTime = lastScanTime;
    }
}
