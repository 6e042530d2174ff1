/*
 * Draws a circular progress ring and is built through Builder from a side length and two colours.
 * Both paints stroke at a tenth of the side, and draw insets the oval by half that stroke so the
 * ring stays inside the bounds. The arc's length follows the drawable level, and every level
 * change redraws the ring.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

/**
 * A ring of a given size: a faint full track, and over it an arc from the top that sweeps the
 * percent set through ScanUtils.setProgress (kept as the level, 0 to 10000), shaded from the
 * start colour to the end colour.
 */
public class ProgressDrawable extends Drawable {
    /**
     * Side in pixels; it sets the intrinsic size, the stroke width and the inset.
     */
    private final int size;
    private final int startColor;
    private final int endColor;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    ProgressDrawable(Builder builder) {
        size = builder.size;
        startColor = builder.startColor;
        endColor = builder.endColor;
        // A size of 200 gives a 20 px stroke on both paints.
        for (Paint paint : new Paint[]{trackPaint, arcPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size / 10f);
        }
        trackPaint.setColor(startColor);
        // The track uses the start colour at alpha 40 of 255, so it stays faint under the arc.
        trackPaint.setAlpha(40);
    }

    @Override
    public void draw(Canvas canvas) {
        // Half the stroke width: a 20 px stroke is centred on the oval's line, so a 10 px inset
        // keeps its outer edge on the bounds.
        float inset = size / 20f;
        // Uses the bounds the host gives, not the intrinsic size.
        oval.set(getBounds());
        oval.inset(inset, inset);
        canvas.drawOval(oval, trackPaint);
        // Made on each draw, so the gradient centre follows the current bounds.
        arcPaint.setShader(new SweepGradient(oval.centerX(), oval.centerY(), startColor, endColor));
        canvas.save();
        // Arcs and the sweep gradient both start at three o'clock; turning the canvas by -90 puts
        // that start, and the start colour, at the top.
        canvas.rotate(-90, oval.centerX(), oval.centerY());
        // Level 2500 sweeps 90 degrees and 10000 a full circle.
        canvas.drawArc(oval, 0, 360f * getLevel() / 10000, false, arcPaint);
        // Undoes the rotation so later drawing on the same canvas is not turned.
        canvas.restore();
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Redraws on each level change; returning true reports that the drawable changed.
        invalidateSelf();
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the arc takes this alpha; the track keeps its own 40.
        arcPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        trackPaint.setColorFilter(colorFilter);
        arcPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Fields that are never set stay 0.
     */
    public static class Builder {
        int size;
        int startColor;
        int endColor;

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setStartColor(int startColor) {
            this.startColor = startColor;
            return this;
        }

        public Builder setEndColor(int endColor) {
            this.endColor = endColor;
            return this;
        }

        public ProgressDrawable build() {
            return new ProgressDrawable(this);
        }
    }
}
