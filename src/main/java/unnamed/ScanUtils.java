/*
 * Static helpers that the scan screens call, mostly on worker threads: a storage walk that sorts
 * files into cache and big lists, finders for leftover app folders and temp files, size sums and
 * labels, storage totals from StatFs, and a reader of installed packages. The walks add to lists
 * the caller passes in and check the thread's interrupt flag at each folder, so cancelling the
 * task stops them early. The result lists are never cleared here, so callers pass empty ones for a
 * fresh scan.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import com.obmeren.cleaner.model.AppListBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Storage walks, sizes and installed apps for the scan screens.
 */
public class ScanUtils {
    /** Files outside cache folders from this size on count as big. */
    static final long BIG_FILE_SIZE = 10L * 1024 * 1024;
    /**
     * Stops at GB, so 2 TB shows as 2048.0 GB.
     */
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /**
     * Walks root, handing every file to the listener. Files below a folder named cache (any
     * case) go to cache; any other file of 10 MB or more goes to big. An interrupt ends the walk.
     */
    public static void scanStorage(Context context, File root, List<File> cache, List<File> big,
                                   FileScanListener listener) {
        // The root's own name is not tested, so only folders below it can mark files as cache.
        walk(root, false, cache, big, listener);
    }

    private static void walk(File dir, boolean inCache, List<File> cache, List<File> big,
                             FileScanListener listener) {
        // Null for a folder that cannot be read or for a path that is not a folder; the walk then
        // skips it.
        File[] children = dir.listFiles();
        // Checked once per folder, so a cancelled walk ends at the next folder it enters; the
        // lists keep what was added until then.
        if (children == null || Thread.currentThread().isInterrupted()) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Once inside a cache folder, every deeper file counts as cache, so
                // Cache/deep/b.bin is cache.
                walk(child, inCache || "cache".equalsIgnoreCase(child.getName()), cache, big, listener);
                continue;
            }
            // The listener hears of every plain file, whichever list it joins, if any.
            listener.onFileScanned(child);
            // Cache files are never also counted as big, whatever their size.
            if (inCache) {
                cache.add(child);
            } else if (child.length() >= BIG_FILE_SIZE) {
                big.add(child);
            }
        }
    }

    /**
     * Adds the files left in Android/data/&lt;name&gt; of external storage where no package of
     * that name is installed any more.
     */
    public static void scanResidueFiles(Context context, List<File> files) {
        File[] dataDirs = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
        // With no readable Android/data folder, nothing is added.
        if (dataDirs == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        for (File dir : dataDirs) {
            // Only folders can stand for a package.
            if (!dir.isDirectory()) {
                continue;
            }
            try {
                // Throws when no package has this folder's name, which marks the folder as
                // residue.
                pm.getPackageInfo(dir.getName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // Adds every file below it, with no name filter.
                collect(dir, false, files);
            }
        }
    }

    /** Adds the files of external storage whose names end in .tmp or .temp (any case). */
    public static void scanTempFiles(List<File> files) {
        // Walks all of external storage.
        collect(Environment.getExternalStorageDirectory(), true, files);
    }

    private static void collect(File dir, boolean tempOnly, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null || Thread.currentThread().isInterrupted()) {
            return;
        }
        for (File child : children) {
            // Lowercasing with the root locale gives the same result in every locale, so y.TEMP
            // matches.
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                // Folders are searched whatever their name and are never added themselves.
                collect(child, tempOnly, files);
            } else if (!tempOnly || name.endsWith(".tmp") || name.endsWith(".temp")) {
                files.add(child);
            }
        }
    }

    /**
     * Sums File.length, which gives 0 for a file that no longer exists.
     */
    public static long getFilesSize(List<File> files) {
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        return size;
    }

    /** A byte count in B, KB, MB or GB (1024 steps) with one decimal, such as "1.5 KB". */
    public static String formatSize(long size) {
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB: 1536 gives 1.5 KB, and
        // 4096000 gives 3.9 MB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot.
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }

    public static String formatStorage(float size) {
        // The fraction of a byte is dropped.
        return formatSize((long) size);
    }

    public static long getTotalStorage() {
        // Total bytes of the external storage volume.
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
    }

    public static long getFreeStorage() {
        // Bytes available to the app, which can be fewer than the free blocks.
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    /** Sets the ring to percent (0 to 100), kept as the drawable's level (0 to 10000). */
    public static void setProgress(ProgressDrawable drawable, float percent) {
        // 75 gives level 7500, and 33.33 rounds to 3333.
        drawable.setLevel(Math.round(percent * 100));
    }

    /** One entry per installed package, in a list that the caller may change. */
    public static List<AppListBean> getInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppListBean> apps = new ArrayList<>();
        // Flag 0 asks for no extra package details.
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo appInfo = info.applicationInfo;
            AppListBean app = new AppListBean();
            app.setIcon(appInfo.loadIcon(pm));
            app.setAppName(appInfo.loadLabel(pm));
            app.setVersionName(info.versionName);
            app.setInstallTime(info.firstInstallTime);
            app.setPkgName(info.packageName);
            // Counted as a system app when the FLAG_SYSTEM bit is set.
            app.setSystem((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
            // Null when no installer is recorded; the label lookup is then skipped.
            String installer = pm.getInstallerPackageName(info.packageName);
            app.setInstallPkg(installer);
            if (installer != null) {
                try {
                    // Stores the installer's label rather than its package name.
                    app.setInstallName(pm.getApplicationLabel(pm.getApplicationInfo(installer, 0)));
                } catch (PackageManager.NameNotFoundException e) {
                    // The installer is gone: its label stays unknown.
                }
            }
            apps.add(app);
        }
        return apps;
    }
}
