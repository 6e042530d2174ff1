/*
 * Holds a list of app entries that callers fill with addItem and empty with clear, and binds each
 * entry to one item_app row. Neither method notifies the RecyclerView, so the caller must notify
 * it after changing the list, or the rows shown will not match. Each holder looks up its three
 * views once, and binding only copies the entry's icon, label and package name into them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmeren.cleaner.R;
import com.obmeren.cleaner.model.AppListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per kept app: its icon, name and package name.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    /**
     * Used only to inflate rows.
     */
    private final Context context;
    private final List<AppListBean> apps = new ArrayList<>();

    public AppListAdapter(Context context) {
        this.context = context;
    }

    public void addItem(AppListBean app) {
        // Duplicates are kept, and rows appear in the order of the calls.
        apps.add(app);
    }

    public void clear() {
        apps.clear();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent gives the row its layout params, and false leaves attaching the row to
        // the RecyclerView.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppListBean app = apps.get(position);
        holder.icon.setImageDrawable(app.getIcon());
        holder.name.setText(app.getAppName());
        holder.packageName.setText(app.getPkgName());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Caches the row's views so that binding skips findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView packageName;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            packageName = itemView.findViewById(R.id.package_name);
        }
    }
}
