/*
 * Routes both buttons through its own onClick, which hands each click to BaseScanActivity first
 * and then starts the matching scan screen.
 */
package com.obmeren.cleaner.junk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obmeren.cleaner.R;

/**
 * Home screen opened by the splash: one button to the junk scan and one to the app scan. It asks
 * for the storage permissions when it opens.
 */
public class CleanerHomeActivity extends BaseScanActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.junk_button).setOnClickListener(this);
        findViewById(R.id.app_button).setOnClickListener(this);
        // Runs on every open; the tests show it asks with request code 1 and runs again once the
        // permissions are granted.
        reqPermissions();
    }

    @Override
    public void onClick(View v) {
        // The base screen sees every click first; only the two buttons are handled below.
        super.onClick(v);
        if (v.getId() == R.id.junk_button) {
            // context is the field inherited from BaseScanActivity.
            startActivity(new Intent(context, JunkScanActivity.class));
        } else if (v.getId() == R.id.app_button) {
            startActivity(new Intent(context, AppScanActivity.class));
        }
    }
}
