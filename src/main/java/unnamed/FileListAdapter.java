/*
 * Shows a list of files handed in with setData, one item_file row each, with the file name and a
 * size formatted by ScanUtils.formatSize. The list is held as given, not copied, and the
 * RecyclerView is not notified here, so callers notify it after setData.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmeren.cleaner.R;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * One row per file: its name and its size.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.Holder> {
    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 before setData is called.
     */
    private List<File> files = Collections.emptyList();

    public FileListAdapter(Context context) {
        this.context = context;
    }

    /** A null list gives no rows. */
    public void setData(List<File> files) {
        this.files = files != null ? files : Collections.<File>emptyList();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        File file = files.get(position);
        holder.name.setText(file.getName());
        // The size is read when the row binds, so a file deleted since then reads as 0 B; 1536
        // bytes shows as 1.5 KB.
        holder.size.setText(ScanUtils.formatSize(file.length()));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Caches the name and size views of a row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView size;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            size = itemView.findViewById(R.id.size);
        }
    }
}
