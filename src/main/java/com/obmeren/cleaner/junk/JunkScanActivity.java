/*
 * Scans external storage on a background thread into four lists: cache, big, residue and temp
 * files. It shows their counts and sizes with the used-storage share, and can delete the cache,
 * residue and temp lists. At most one job lives in scanTask; startScan and cleanByType both cancel
 * the previous job before submitting to ThreadPools.cachedPool. The job fills or drains the lists
 * and sends numbered messages, and uiHandler switches view states and refreshes text on the main
 * thread. Big files are never deleted here; they are handed to TrashListActivity.
 */
package com.obmeren.cleaner.junk;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obmeren.cleaner.AppConstants;
import com.obmeren.cleaner.ThreadPools;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Future;

import unnamed.ProgressDrawable;
import unnamed.RecordDao;
import unnamed.ScanUtils;

public class JunkScanActivity extends BaseScanActivity {
    ImageView progressView;
    ProgressDrawable progressDrawable;
    TextView scanPathText, totalSizeText, totalCountText,
            cacheCountText, cacheSizeText,
            residueCountText, residueSizeText,
            tempCountText, tempSizeText,
            bigCountText, bigSizeText;
    /**
     * The current scan or clean job. cancel(true) interrupts its thread, which the sleeps in
     * cleanByType and ScanProgressListener respond to.
     */
    Future scanTask;
    /**
     * Filled and drained by the worker and read by refreshStats and refreshTotalCount on the main
     * thread.
     */
    ArrayList<File> cacheFiles = new ArrayList<>(), residueFiles = new ArrayList<>(), tempFiles = new ArrayList<>(), bigFiles = new ArrayList<>();
    // 0: scanning, 1: scan finished, 2: cleaning started, 3: a file was deleted, 4: path being scanned
    final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showScanningState();
                    break;
                case 1:
                    // Result state after a scan or clean; refreshStats runs inside
                    // showResultState, and the total follows it.
                    showResultState();
                    refreshTotalCount();
                    break;
                case 2:
                    showCleaningState();
                    refreshTotalCount();
                    break;
                case 3:
                    // Sent once per deleted file, so every row and the total count drop as the
                    // clean runs.
                    refreshStats();
                    refreshTotalCount();
                    break;
                case 4:
                    try {
                        scanPathText.setText((String) msg.obj);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    /**
     * type picks the lists to delete: -1 all three, 0 cache, 1 residue, 2 temp. For example, type
     * 1 runs only the residue loop, then waits 500 ms, saves the record and sends message 1.
     */
    private final void cleanByType(final int type) {
        try {
            cancelScan();
            scanTask = ThreadPools.cachedPool.submit(() -> {
                uiHandler.sendEmptyMessage(2);
                try {
                    if (type == -1 || type == 0) {
                        while (cacheFiles.size() > 0) {
                            // The file leaves the list before delete, whose boolean result is not
                            // checked, so the counts drop whether or not the delete succeeded.
                            File file = cacheFiles.remove(0);
                            file.delete();
                            uiHandler.sendEmptyMessage(3);
                            // Only cache files wait 200 ms each, so 10 cache files take at least 2
                            // s. An interrupt from cancelScan ends the sleep with an exception and
                            // skips the remaining categories, the record and the result view.
                            Thread.sleep(200);
                        }
                    }
                    if (type == -1 || type == 1) {
                        while (residueFiles.size() > 0) {
                            File file = residueFiles.remove(0);
                            file.delete();
                            uiHandler.sendEmptyMessage(3);
                        }
                    }
                    if (type == -1 || type == 2) {
                        while (tempFiles.size() > 0) {
                            File file = tempFiles.remove(0);
                            file.delete();
                            uiHandler.sendEmptyMessage(3);
                        }
                    }
                    // Pause before saving and showing the result; an interrupt here also skips
                    // both.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                }
                //保存信息
                ContentValues value=new ContentValues();
                // The clean time is saved even when the job deleted nothing.
                value.put(AppConstants.KEY_CLEAN_TIME,System.currentTimeMillis());
                RecordDao.insert(value);
                // Shows the result state with whatever remains in the lists.
                uiHandler.sendEmptyMessage(1);
            });
        } catch (Exception e) {
        }
    }

    /**
     * Opens the big-file list even when it is empty, unlike openFileList.
     */
    private final void openBigFiles(){
        try{
            Intent intent=new Intent(context,TrashListActivity.class);
            intent.putExtra(AppConstants.EXTRA_FILES,bigFiles);
            startActivity(intent);
        }catch (Exception e){
        }
    }

    private final void openFileList(final ArrayList<File> files, final String type) {
        try {
            // Does nothing for a null or empty list or a missing title.
            if (null != files && !files.isEmpty() && !TextUtils.isEmpty(type)) {
                Intent intent = new Intent(context, FileListActivity.class);
                intent.putExtra(AppConstants.EXTRA_FILES, files);
                intent.putExtra(AppConstants.EXTRA_TITLE, type);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    private final void refreshTotalCount() {
        try {
            // Big files are not part of the total: 3 cache, 2 residue and 5 temp files give 10,
            // whatever bigFiles holds.
            int count = cacheFiles.size() + residueFiles.size() + tempFiles.size();
            totalCountText.setText(getString(2131624117,count));
        } catch (Exception e) {
        }
    }

    private final void cancelScan() {
        try {
            if (scanTask != null) {
                scanTask.cancel(true);
            }
            // Cleared after cancelling, so a second call does nothing.
            scanTask=null;
        } catch (Exception e) {
        }
    }

    private final void startScan(){
        try{
            cancelScan();
            // Inside the lambda, this is the activity, which ScanProgressListener needs for
            // uiHandler.
            scanTask=ThreadPools.cachedPool.submit(() -> {
                // The lists are cleared on the worker, after the previous job has ended.
                cacheFiles.clear();
                residueFiles.clear();
                tempFiles.clear();
                bigFiles.clear();
                uiHandler.sendEmptyMessage(0);
                try{
                    // Walks external storage, adding to cacheFiles and bigFiles and reporting each
                    // file through the listener as message 4. Residue and temp scans run after it.
                    ScanUtils.scanStorage(context, Environment.getExternalStorageDirectory(), cacheFiles,bigFiles,new ScanProgressListener(this));
                    ScanUtils.scanResidueFiles(context,residueFiles);
                    ScanUtils.scanTempFiles(tempFiles);
                }catch (Exception e){
                }
                // Drops any queued result message, so only one message 1 follows the scan.
                uiHandler.removeMessages(1);
                uiHandler.sendEmptyMessage(1);
            });
        }catch (Exception e){
        }
    }

    /**
     * The three state methods set the same eight views. Scanning shows only 2131230734 and
     * cleaning shows only 2131230735. The result state shows 2131230731, 2131230736 and 2131230737
     * to 2131230740.
     */
    private final void showCleaningState() {
        findViewById(2131230734).setVisibility(View.INVISIBLE);
        findViewById(2131230731).setVisibility(View.INVISIBLE);
        findViewById(2131230736).setVisibility(View.INVISIBLE);
        findViewById(2131230735).setVisibility(View.VISIBLE);
        findViewById(2131230737).setVisibility(View.GONE);
        findViewById(2131230738).setVisibility(View.GONE);
        findViewById(2131230739).setVisibility(View.GONE);
        findViewById(2131230740).setVisibility(View.GONE);
    }

    private final void showScanningState() {
        findViewById(2131230734).setVisibility(View.VISIBLE);
        findViewById(2131230731).setVisibility(View.INVISIBLE);
        findViewById(2131230736).setVisibility(View.INVISIBLE);
        findViewById(2131230735).setVisibility(View.INVISIBLE);
        findViewById(2131230737).setVisibility(View.GONE);
        findViewById(2131230738).setVisibility(View.GONE);
        findViewById(2131230739).setVisibility(View.GONE);
        findViewById(2131230740).setVisibility(View.GONE);
    }

    private final void showResultState() {
        findViewById(2131230734).setVisibility(View.INVISIBLE);
        findViewById(2131230731).setVisibility(View.VISIBLE);
        findViewById(2131230736).setVisibility(View.VISIBLE);
        findViewById(2131230737).setVisibility(View.VISIBLE);
        findViewById(2131230738).setVisibility(View.VISIBLE);
        findViewById(2131230739).setVisibility(View.VISIBLE);
        findViewById(2131230740).setVisibility(View.VISIBLE);
        findViewById(2131230735).setVisibility(View.INVISIBLE);
        refreshStats();
    }

    /**
     * Recomputes all four sizes from the lists on each call, including once per deleted file
     * during a clean.
     */
    private final void refreshStats() {
        try {
            long cacheSize = ScanUtils.getFilesSize(cacheFiles);
            cacheCountText.setText(getString(2131624130,cacheFiles.size()));
            cacheSizeText.setText(ScanUtils.formatSize(cacheSize));
            long residueSize = ScanUtils.getFilesSize(residueFiles);
            residueCountText.setText(getString(2131624131,residueFiles.size()));
            residueSizeText.setText(ScanUtils.formatSize(residueSize));
            long tempSize = ScanUtils.getFilesSize(tempFiles);
            tempCountText.setText(getString(2131624132,tempFiles.size()));
            tempSizeText.setText(ScanUtils.formatSize(tempSize));

            long bigSize = ScanUtils.getFilesSize(bigFiles);
            bigCountText.setText(getString(2131624133,bigFiles.size()));
            bigSizeText.setText(ScanUtils.formatSize(bigSize));

            float totalStorage = ScanUtils.getTotalStorage();
            float freeStorage = ScanUtils.getFreeStorage();
            totalSizeText.setText(getString(2131624097, ScanUtils.formatStorage(totalStorage - freeStorage),
                    ScanUtils.formatStorage(totalStorage)));
            // Used share in percent: with 64 total and 16 free, 48 is used and the progress is 75.
            // With totalStorage 0 this is NaN.
            ScanUtils.setProgress(progressDrawable, (totalStorage - freeStorage) / totalStorage * 100);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Runs first so the back view still finishes the screen.
        super.onClick(v);
        try {
            switch (v.getId()) {
                case 2131230769:
                    // Clean all applies to cache, residue and temp only.
                    cleanByType(-1);
                    break;
                case 2131230770:
                    startScan();
                    break;
                case 2131230774:
                    cleanByType(0);
                    break;
                case 2131230757:
                    cleanByType(1);
                    break;
                case 2131230761:
                    cleanByType(2);
                    break;
                case 2131230767:
                    openBigFiles();
                    break;
                case 2131230773:
                    openFileList(cacheFiles, getString(2131624105));
                    break;
                case 2131230756:
                    openFileList(residueFiles, getString(2131624107));
                    break;
                case 2131230760:
                    openFileList(tempFiles, getString(2131624108));
                    break;
            }
        } catch (Exception e) {
        }
    }

    private final void bindViews() {
        scanPathText = findViewById(2131230753);
        progressView = findViewById(2131230732);
        totalSizeText = findViewById(2131230764);
        findViewById(2131230769).setOnClickListener(this);
        findViewById(2131230770).setOnClickListener(this);

        cacheCountText = findViewById(2131230771);
        cacheSizeText = findViewById(2131230772);
        findViewById(2131230774).setOnClickListener(this);
        findViewById(2131230773).setOnClickListener(this);

        residueCountText = findViewById(2131230754);
        residueSizeText = findViewById(2131230755);
        findViewById(2131230757).setOnClickListener(this);
        findViewById(2131230756).setOnClickListener(this);

        tempCountText = findViewById(2131230758);
        tempSizeText = findViewById(2131230759);
        findViewById(2131230761).setOnClickListener(this);
        findViewById(2131230760).setOnClickListener(this);

        bigCountText = findViewById(2131230762);
        bigSizeText = findViewById(2131230763);
        findViewById(2131230765).setOnClickListener(this);
        findViewById(2131230766).setOnClickListener(this);
        findViewById(2131230767).setOnClickListener(this);

        totalCountText = findViewById(2131230768);

        ProgressDrawable.Builder builder = new ProgressDrawable.Builder();
        builder.setSize(getResources().getDimensionPixelSize(2131099806));
        builder.setStartColor(getResources().getColor(2131034159));
        builder.setEndColor(getResources().getColor(2131034159));
        progressDrawable = builder.build();
        progressView.setImageDrawable(progressDrawable);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427382);
        bindViews();
        // Shows storage usage and zero counts before the first scan fills the lists.
        refreshStats();
        startScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts any running scan or clean when the screen closes.
        cancelScan();
    }
}
