/*
 * Shows the splash layout, then after 2,500 ms calls onBackPressed and opens CleanerHomeActivity.
 * onDestroy removes the pending runnable, so leaving the screen first skips the jump.
 */
package com.obmeren.cleaner.junk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

public class SplashActivity extends BaseScanActivity {
    private final Handler handler=new Handler();
    /**
     * The delay in milliseconds before openMain runs.
     */
    long delayMillis=2500; //启动界面停留时长
    Runnable toMainRunnable=()->{
        openMain();
    };

    private final void openMain(){
        onBackPressed();
        Intent intent=new Intent(context, CleanerHomeActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427359);
        //启动倒计时
        handler.postDelayed(toMainRunnable,delayMillis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the delayed runnable would still open the home screen after the splash was
        // closed.
        handler.removeCallbacks(toMainRunnable);
    }
}
