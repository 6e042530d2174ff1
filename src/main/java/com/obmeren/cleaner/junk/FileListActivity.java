/*
 * Lists the files passed in the intent extras under the title from EXTRA_TITLE, and shows an empty
 * view when there are none. JunkScanActivity opens it only with a non-empty list and title.
 */
package com.obmeren.cleaner.junk;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;
import com.obmeren.cleaner.AppConstants;

import java.io.File;
import java.util.List;

import unnamed.FileListAdapter;

public class FileListActivity extends BaseScanActivity {
    FileListAdapter fileAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427392);
        RecyclerView rv= findViewById(2131231035);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(fileAdapter=new FileListAdapter(context));
        String type=extras.getString(AppConstants.EXTRA_TITLE);
        TextView tv=findViewById(R.id.title);
        tv.setText(type);
        // Read back as List<File> without a check; the sender puts in an ArrayList<File>.
        List<File> files= (List<File>) extras.getSerializable(AppConstants.EXTRA_FILES);
        fileAdapter.setData(files);
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on each resume, after onCreate has set the data, so the empty view
        // reflects the adapter's current count.
        findViewById(2131231113).setVisibility(fileAdapter.getItemCount()>0?View.GONE:View.VISIBLE);
    }
}
