/*
 * Stand-in for the radar scan library's view: rings and a sweep line drawn in place, with the
 * whole view turned by an endless rotation while the scan runs. startScan starts the sweep and
 * stopScan stops it.
 */
package com.kongqw.radarscanviewlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class RadarScanView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.rgb(46, 158, 91));
    }

    public void startScan() {
        RotateAnimation sweep = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sweep.setDuration(1500);
        sweep.setRepeatCount(Animation.INFINITE);
        sweep.setInterpolator(new LinearInterpolator());
        startAnimation(sweep);
    }

    public void stopScan() {
        clearAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 2;
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, r * i / 3, paint);
        }
        canvas.drawLine(cx, cy, cx + r, cy, paint);
    }
}
