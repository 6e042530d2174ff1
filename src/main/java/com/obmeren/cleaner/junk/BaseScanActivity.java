/*
 * Shared base for the scan screens. It sets up context and extras, a main-thread Handler,
 * MobclickAgent pause and resume reporting, back-view handling and EasyPermissions routing.
 * Subclasses call super.onCreate before using context or extras. They call super.onClick first so
 * the back view keeps working.
 */
package com.obmeren.cleaner.junk;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.crypto.library.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class BaseScanActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    Bundle extras;
    Context context;
    /**
     * Created with the activity, so it uses the main looper and posted work runs on the UI thread.
     */
    Handler mainHandler=new Handler();
    public boolean permissionPending;
    protected String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses use this field both as a Context for adapters and intents and as the activity
        // itself.
        context=this;
        extras = getIntent().getExtras();
        // Replaced with an empty Bundle so subclasses can read keys without a null check; missing
        // keys then give null.
        if (extras == null) {
            extras = new Bundle();
        }
    }

    @Override
    public void onClick(View v) {
        try{
            switch(v.getId()){
                // The back view that setContentView wires up; clicking it finishes the screen.
                case 2131231030:
                    finish();
                    break;
            }
        }catch(Exception e){
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and reruns the method marked with request code 1.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!permissionPending) {
            return;
        }
        permissionPending = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
    }

    @AfterPermissionGranted(1)
    public void reqPermissions() {
        // Requests only when at least one permission is still missing, with a rationale string.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this,
                    getString(2131624115),
                    1, permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        try{
            View vBack=findViewById(2131231030);
            if(vBack!=null) vBack.setOnClickListener(this);
        }catch(Exception e){
        }
    }
}
