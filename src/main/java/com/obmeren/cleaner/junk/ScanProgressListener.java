/*
 * Reports each scanned file to JunkScanActivity as a message with code 4 carrying its path, and
 * slows the walk by 5 ms per file.
 */
package com.obmeren.cleaner.junk;

import android.os.Message;

import java.io.File;

import unnamed.FileScanListener;

class ScanProgressListener implements FileScanListener {
  final JunkScanActivity activity;
  ScanProgressListener(JunkScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFileScanned(File f) {
    // Drops the path still queued, so at most one is pending and only the latest reaches
    // scanPathText.
    activity.uiHandler.removeMessages(4);
    Message msg=Message.obtain(activity.uiHandler);
    msg.what = 4;
    msg.obj = f.getAbsolutePath();
    msg.sendToTarget();
    try {
      // Adds 5 ms per file, so 1,000 files take at least 5 s more.
      Thread.sleep(5);
    } catch (InterruptedException e) {
      // Kept set, so the walk stops when cancelScan interrupts it.
      Thread.currentThread().interrupt();
    }

  }
}
