/*
 * Takes every row and data rule from FileListAdapter unchanged.
 */
package unnamed;

import android.content.Context;

/**
 * The big-files list: the same rows as FileListAdapter.
 */
public class TrashListAdapter extends FileListAdapter {
    public TrashListAdapter(Context context) {
        super(context);
    }
}
