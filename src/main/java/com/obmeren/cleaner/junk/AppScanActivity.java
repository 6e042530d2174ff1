/*
 * Runs an installed-app scan with a radar animation and lists the apps that are kept, then shows
 * how many were kept out of the total. startScan resets the views and adapter, loads the app list
 * through ScanUtils, records its size and posts appAddRunnable on the shared mainHandler. The
 * runnable takes one app per run, shows its icon and names, keeps only non-system apps whose
 * installer package differs from AppConstants.IGNORED_INSTALLER, and reposts itself until the list
 * is empty, when showResult takes over. The rescan button restarts the same cycle.
 */
package com.obmeren.cleaner.junk;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongqw.radarscanviewlibrary.RadarScanView;
import com.obmeren.cleaner.AppConstants;
import com.obmeren.cleaner.model.AppListBean;

import java.util.List;

import unnamed.AppListAdapter;
import unnamed.ProgressDrawable;
import unnamed.ScanUtils;

public class AppScanActivity extends BaseScanActivity {
    AppListAdapter appAdapter;
    ProgressDrawable progressDrawable;

    ImageView progressImage, appIcon;
    TextView countText, scanStatusText;


    RadarScanView radarView;

    View rescanButton;
    /**
     * Size of the list when it was loaded; installedApps shrinks as it is drained, so this holds
     * the denominator for showResult.
     */
    int totalAppCount = 0;
    /**
     * Each run handles one app and reposts itself 100 ms later, so 48 apps take about 4.8 s. An
     * exception ends the run without reposting, which stops the chain before showResult.
     */
    Runnable appAddRunnable=new Runnable() {
        @Override
        public void run() {
            try{
                if (installedApps == null || installedApps.isEmpty()) {
                    showResult();
                    return;
                }
                // Removing from the front makes the list a queue, so an empty list marks the end
                // of the scan.
                AppListBean appInfo = installedApps.remove(0);
                appIcon.setImageDrawable(appInfo.getIcon());
                scanStatusText.setText(getString(2131624122,appInfo.getAppName(),appInfo.getPkgName()));
                // System apps and apps from the ignored installer are shown while being scanned
                // but never added to the list.
                if (!appInfo.isSystem() && !AppConstants.IGNORED_INSTALLER.equals(appInfo.getInstallPkg())) {
                    appAdapter.addItem(appInfo);
                    // Only the new last row is announced, since items are only ever appended here.
                    appAdapter.notifyItemInserted(appAdapter.getItemCount() - 1);
                }
                mainHandler.postDelayed(this, 100);
            }catch (Exception e){

            }
        }
    };
    /**
     * Queue drained by appAddRunnable. It is replaced on every startScan.
     */
    List<AppListBean> installedApps;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Same id as rescanButton, whose listener is set in onCreate.
            case 2131230764:
                startScan();
                break;
        }
    }

    private final void showResult() {
        try{
            radarView.stopScan();
            radarView.setVisibility(View.GONE);
            appIcon.setImageBitmap(null);
            appIcon.setVisibility(View.GONE);
            progressImage.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            rescanButton.setVisibility(View.VISIBLE);
            scanStatusText.setVisibility(View.GONE);
            int useAppCount = appAdapter.getItemCount();
            // Kept share in percent, as setProgress takes it: 12 of 48 gives 25. With
            // totalAppCount 0 this is 0/0, NaN.
            ScanUtils.setProgress(progressDrawable, useAppCount * 100f / totalAppCount);
            countText.setText(getString(2131624121, useAppCount, totalAppCount));
            // This id is also scanStatusText's. It was hidden above and is shown again only when
            // no app was kept, keeping its last text.
            findViewById(2131230768).setVisibility(appAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        }catch(Exception e){
        }
    }

    private final void startScan() {
        try {
            radarView.setVisibility(View.VISIBLE);
            appIcon.setImageBitmap(null);
            appIcon.setVisibility(View.VISIBLE);
            progressImage.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            rescanButton.setVisibility(View.INVISIBLE);
            scanStatusText.setVisibility(View.VISIBLE);
            radarView.startScan();

            appAdapter.clear();
            // Removes any pending run before the list is replaced, so an older chain cannot drain
            // the new list or add to the cleared adapter.
            mainHandler.removeCallbacks(appAddRunnable);
            appAdapter.notifyDataSetChanged();
            if (null != installedApps) {
                installedApps.clear();
                installedApps = null;
            }
            installedApps = ScanUtils.getInstalledApps(context);
            // Fixed before the first run, so the total counts every app, including those later
            // filtered out.
            totalAppCount = null != installedApps ? installedApps.size() : 0;
            mainHandler.post(appAddRunnable);

        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427381);
        progressImage = findViewById(2131230733);
        ProgressDrawable.Builder builder = new ProgressDrawable.Builder();
        builder.setSize(getResources().getDimensionPixelSize(2131099806));
        builder.setStartColor(getResources().getColor(2131034159));
        builder.setEndColor(getResources().getColor(2131034159));
        progressDrawable = builder.build();
        progressImage.setImageDrawable(progressDrawable);
        countText = findViewById(2131230753);
        appIcon = findViewById(2131230732);
        radarView = findViewById(2131230746);
        rescanButton = findViewById(2131230764);
        rescanButton.setOnClickListener(this);
        scanStatusText = findViewById(2131230768);


        RecyclerView rv = findViewById(2131231035);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(appAdapter = new AppListAdapter(context));
        // The scan starts as soon as the screen is created, with no click needed.
        startScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-posting chain so it no longer touches views after the activity is gone.
        mainHandler.removeCallbacks(appAddRunnable);
        radarView.stopScan();
    }
}
