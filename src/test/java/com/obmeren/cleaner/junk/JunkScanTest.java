/*
 * Robolectric tests of JunkScanActivity against real files in the shadow external storage. Each
 * test starts from seven files: two cache files, one residue file in the folder of a package that
 * is not installed, one file in this app's own data folder, two temp files and one 10 MB big file,
 * with StatFs reporting 75 percent used. Setup waits for the first scan job through the scanTask
 * future, then runs the main looper so its results reach the views. The tests cover counts and
 * sizes, cleaning everything or one category, the file list screens, a rescan, and a double
 * rescan.
 */
package com.obmeren.cleaner.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmeren.cleaner.AppConstants;
import com.obmeren.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.ScanUtilsTest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JunkScanTest {
    private File cacheA, cacheB, residue, kept, tempA, tempB, big;
    private JunkScanActivity screen;

    /**
     * Creates a file of the given size under external storage through ScanUtilsTest.make.
     */
    private static File make(String path, long size) throws IOException {
        return ScanUtilsTest.make(Environment.getExternalStorageDirectory(), path, size);
    }

    @Before
    public void makeFilesAndOpen() throws Exception {
        cacheA = make("app/cache/a.bin", 100);
        // A folder named Cache in any case counts, and so do files deeper below it.
        cacheB = make("Cache/deep/b.bin", 200);
        // com.gone.app is not installed, so its folder is residue.
        residue = make("Android/data/com.gone.app/files/r.dat", 300);
        // This app's own package is installed, so its folder is not residue and the file is never
        // cleaned.
        kept = make("Android/data/com.obmeren.cleaner/files/own.dat", 400);
        tempA = make("Download/x.tmp", 50);
        // An upper-case suffix still counts as temp.
        tempB = make("y.TEMP", 60);
        // Exactly 10485760 bytes, the big-file threshold itself.
        big = make("Movies/big.mp4", 10L * 1024 * 1024);
        // 1000 blocks of 4 KB, 250 of them free: 75% used.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        screen = Robolectric.buildActivity(JunkScanActivity.class).setup().get();
        // 3072000 / 1048576 is 2.93 and 4096000 / 1048576 is 3.91, each shown with one decimal.
        assertEquals("Used 2.9 MB of 3.9 MB", text(R.id.summary));
        // 75 percent gives level 7500.
        assertEquals(7500, ((ImageView) screen.findViewById(R.id.scan_image)).getDrawable().getLevel());
        // The first scan starts when the screen opens, and its results must land before any test
        // reads the views.
        finishJob();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void finishJob() throws Exception {
        // Waits for the job on the pool thread, then runs what it posted to the main thread.
        screen.scanTask.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the click started nothing.
     */
    private Intent open(int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void scanCountsEachCategory() {
        // After a scan, the status line begins with the external storage path.
        assertTrue(text(R.id.status_text).startsWith(Environment.getExternalStorageDirectory().getPath()));
        assertEquals("2 cache files", text(R.id.cache_count));
        // 100 + 200 bytes.
        assertEquals("300.0 B", text(R.id.cache_size));
        assertEquals("1 residue files", text(R.id.residue_count));
        assertEquals("300.0 B", text(R.id.residue_size));
        assertEquals("2 temp files", text(R.id.temp_count));
        // 50 + 60 bytes.
        assertEquals("110.0 B", text(R.id.temp_size));
        assertEquals("1 big files", text(R.id.big_count));
        // 10485760 / 1024 / 1024 is exactly 10.
        assertEquals("10.0 MB", text(R.id.big_size));
        // Cache, residue and temp give 2 + 1 + 2; the big file is not counted as cleanable.
        assertEquals("5 files can be cleaned", text(R.id.message));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cache_row).getVisibility());
    }

    @Test
    public void cleanAllDeletesCleanableFilesAndRecordsIt() throws Exception {
        // Cleaning runs as its own job, so finishJob waits for it too.
        screen.findViewById(R.id.clean_all).performClick();
        finishJob();
        for (File file : new File[]{cacheA, cacheB, residue, tempA, tempB}) {
            assertFalse(file.exists());
        }
        // Big files and this app's own files survive a full clean.
        assertTrue(big.exists() && kept.exists());
        // The counts are refreshed after the clean.
        assertEquals("0 files can be cleaned", text(R.id.message));
        assertEquals("1 big files", text(R.id.big_count));
        File db = screen.getDatabasePath("cleaner.db");
        try (SQLiteDatabase records = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            // One clean_record row per clean.
            assertEquals(1, DatabaseUtils.queryNumEntries(records, "clean_record"));
        }
    }

    @Test
    public void cleaningOneCategoryLeavesTheOthers() throws Exception {
        // Cleans only the temp files.
        screen.findViewById(R.id.temp_clean).performClick();
        finishJob();
        assertFalse(tempA.exists() || tempB.exists());
        assertTrue(cacheA.exists() && cacheB.exists() && residue.exists());
        assertEquals("0 temp files", text(R.id.temp_count));
        // 5 minus the 2 temp files.
        assertEquals("3 files can be cleaned", text(R.id.message));
        // An empty category opens nothing.
        assertNull(open(R.id.temp_open));
    }

    @Test
    public void rowsOpenTheirFileLists() {
        // Each row holds an open button, the expected title and the expected row count.
        int[][] rows = {{R.id.cache_open, R.string.title_cache, 2},
                {R.id.residue_open, R.string.title_residue, 1}, {R.id.temp_open, R.string.title_temp, 2}};
        for (int[] row : rows) {
            Intent intent = open(row[0]);
            assertEquals(FileListActivity.class.getName(), intent.getComponent().getClassName());
            // Opens the list from the very intent the row started, so its extras are what the scan
            // screen sent.
            FileListActivity list = Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
            assertEquals(screen.getString(row[1]), ((TextView) list.findViewById(R.id.title)).getText().toString());
            // Counts the rows laid out by the RecyclerView.
            assertEquals(row[2], ((ViewGroup) list.findViewById(R.id.list)).getChildCount());
            assertEquals(View.GONE, list.findViewById(R.id.empty).getVisibility());
        }

        // Big files open TrashListActivity rather than FileListActivity.
        Intent intent = open(R.id.big_open);
        TrashListActivity bigList = Robolectric.buildActivity(TrashListActivity.class, intent).setup().get();
        ViewGroup bigRows = bigList.findViewById(R.id.list);
        assertEquals(1, bigRows.getChildCount());
        assertEquals("big.mp4", ((TextView) bigRows.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, bigList.findViewById(R.id.empty).getVisibility());

        // Replaces the files extra with an empty list.
        intent.putExtra(AppConstants.EXTRA_FILES, new ArrayList<File>());
        TrashListActivity emptyList = Robolectric.buildActivity(TrashListActivity.class, intent).setup().get();
        // An empty list shows the empty view.
        assertEquals(View.VISIBLE, emptyList.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void rescanFindsNewFiles() throws Exception {
        // Made after the first scan, so only a rescan can find it.
        make("Download/new.tmp", 10);
        screen.findViewById(R.id.rescan).performClick();
        finishJob();
        assertEquals("3 temp files", text(R.id.temp_count));
        // The cleanable total grows by the new temp file.
        assertEquals("6 files can be cleaned", text(R.id.message));
    }

    @Test
    public void rescanDuringAScanCountsEachFileOnce() throws Exception {
        // 100 more cache files keep the walk busy for at least half a second.
        for (int i = 0; i < 100; i++) {
            // Each extra file is 1 byte inside app/cache.
            make("app/cache/more" + i, 1);
        }
        screen.findViewById(R.id.rescan).performClick();
        // The second tap comes while the first scan may still be running.
        screen.findViewById(R.id.rescan).performClick();
        finishJob();
        // 2 + 100: each file is counted once, not once per rescan.
        assertEquals("102 cache files", text(R.id.cache_count));
        // The temp count stays at 2, so the lists were not doubled.
        assertEquals("2 temp files", text(R.id.temp_count));
    }
}
