/*
 * Lists the big files that JunkScanActivity passes in EXTRA_FILES and shows an empty view when
 * there are none. Unlike FileListActivity, it sets no title from extras, and openBigFiles sends
 * its list even when it is empty.
 */
package com.obmeren.cleaner.junk;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeren.cleaner.AppConstants;

import java.io.File;
import java.util.ArrayList;

import unnamed.TrashListAdapter;

public class TrashListActivity extends BaseScanActivity {
    TrashListAdapter trashAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427445);
        RecyclerView rv= findViewById(2131231035);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(trashAdapter =new TrashListAdapter(context));
        // Read back as ArrayList<File> without a check, matching what openBigFiles puts in.
        ArrayList<File> files= (ArrayList<File>) extras.getSerializable(AppConstants.EXTRA_FILES);
        trashAdapter.setData(files);
        trashAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so the empty view follows the adapter's current count.
        findViewById(2131231113).setVisibility(trashAdapter.getItemCount()>0?View.GONE:View.VISIBLE);
    }
}
