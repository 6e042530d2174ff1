/*
 * Called by ScanUtils.scanStorage for each plain file, before the file is sorted.
 */
package unnamed;

import java.io.File;

/**
 * Told of each file that a storage scan walks past.
 */
public interface FileScanListener {
    void onFileScanned(File file);
}
