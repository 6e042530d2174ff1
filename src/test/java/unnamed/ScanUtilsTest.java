/*
 * Checks how byte counts are formatted and how the storage scan sorts files into a cache list and
 * a big-file list. Each test builds sparse files in a JUnit temporary folder with make, then calls
 * ScanUtils directly. The scan test sets sizes just below and exactly at BIG_FILE_SIZE, so the
 * limit is inclusive.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScanUtilsTest {
    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    /** Makes a file of the given size (sparse, so big ones cost nothing) below root. */
    public static File make(File root, String path, long size) throws IOException {
        File file = new File(root, path);
        // mkdirs is needed for nested paths such as x/CACHE/y before the file can be opened.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength extends the file without writing data, so its length is exact and cheap.
            out.setLength(size);
        }
        return file;
    }

    @Test
    public void formatSizeStepsAt1024AndStopsAtGigabytes() {
        assertEquals("1023.0 B", ScanUtils.formatSize(1023));
        assertEquals("1.0 KB", ScanUtils.formatSize(1024));
        assertEquals("1.5 MB", ScanUtils.formatSize(1536L * 1024));
        // Values past the gigabyte step stay in GB, giving 2048.0 rather than a larger unit.
        assertEquals("2048.0 GB", ScanUtils.formatSize(2048L * 1024 * 1024 * 1024));
    }

    @Test
    public void bigStartsAtTenMegabytesAndCacheFoldersWin() throws IOException {
        long big = ScanUtils.BIG_FILE_SIZE;
        make(root.getRoot(), "below.bin", big - 1);
        File atLimit = make(root.getRoot(), "at.bin", big);
        File bigInCache = make(root.getRoot(), "x/CACHE/y/huge.bin", big);
        List<File> cache = new ArrayList<>(), bigFiles = new ArrayList<>(), seen = new ArrayList<>();
        // seen gets three entries here, one per file and none for the directories x, CACHE and y.
        ScanUtils.scanStorage(null, root.getRoot(), cache, bigFiles, seen::add);
        // huge.bin is exactly at the limit yet lands only in cache, so the cache folder check
        // takes precedence over size.
        assertEquals(Arrays.asList(bigInCache), cache);
        assertEquals(Arrays.asList(atLimit), bigFiles);
        assertEquals(3, seen.size());
    }
}
