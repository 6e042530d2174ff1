/*
 * Draws an animated check mark: a circle traced around the view, then a short stroke, then a long
 * stroke. Three ValueAnimators each run from 0 to 1 and share one listener, onAnimationUpdate.
 * That listener stores each progress value, redraws, and starts the next animator when the current
 * one reaches 1, then calls the OnEndListener at the end. onDraw builds the paths from the view
 * size and uses one PathMeasure to cut out the part each progress value covers. start begins the
 * chain.
 */
package com.obmeren.cleaner.checkmark;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.obmeren.cleaner.R;

/*CheckmarkView绘制打钩动画，里面有个外圆和打钩
 *
 * 首先画出外圆
 * 然后再画出打钩
 *
 *
 *
 * */

public class CheckmarkView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * The paint is set up before the animators; strokeWidth already holds 10 here, because field
     * initializers run before the constructor body.
     */
    public CheckmarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initAnimators();
    }

    private Paint paint;
    /**
     * Stroke width in pixels, used for the paint, to inset the circle radius and to shift the
     * start of the long stroke by half its value.
     */
    private float strokeWidth = 10;

    private void initAnimators() {
        //圆形的path
        circlePath = new Path();
        //短动画path
        shortStrokePath = new Path();
        //长动画path
        longStrokePath = new Path();
        //圆形动画的片段
        circleSegment = new Path();

        //短动画的片段
        shortSegment = new Path();
        //长动画的片段
        longSegment = new Path();

        //Utility class for computing the length of a path and to get a segment of it
        pathMeasure = new PathMeasure();


        // The circle takes 1000 ms and each stroke 500 ms, so the whole chain runs about 2000 ms.
        circleAnimator = ValueAnimator.ofFloat(0f,1f);
        circleAnimator.setDuration(1000);

        shortAnimator = ValueAnimator.ofFloat(0f,1f);
        shortAnimator.setDuration(500);

        longAnimator = ValueAnimator.ofFloat(0f,1f);
        longAnimator.setDuration(500);
        //注册监听器
        circleAnimator.addUpdateListener(this);
        shortAnimator.addUpdateListener(this);
        longAnimator.addUpdateListener(this);
    }

    private void initPaint() {
        paint = new Paint();
        //抗锯齿防止出现毛边
        paint.setAntiAlias(true);
        //画笔粗细
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.bg_good));
    }

    private ValueAnimator circleAnimator;
    private ValueAnimator shortAnimator;
    private ValueAnimator longAnimator;

    //小圆动画进度
    private float circleProgress;
    private float shortProgress;
    private float longProgress;
    //小圆的path
    private Path circlePath;
    //短打钩的path
    private Path shortStrokePath;
    //长打钩的path
    private Path longStrokePath;

    //小圆的片段
    private Path circleSegment;
    //短打钩的片段
    private Path shortSegment;
    //长打钩的片段
    private Path longSegment;

    /**
     * One measure object serves all three paths; setPath is called before each cut.
     */
    private PathMeasure pathMeasure;


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // All three animators report here, so the source is told apart by comparing it with each
        // field.
        if (animation.equals(circleAnimator)) {
            //实时获取到外圆动画process的值
            circleProgress = (float) animation.getAnimatedValue();
            invalidate();
            // A ValueAnimator's last update gives its end value, exactly 1f, so this equality test
            // fires once at the end and hands off to the short stroke.
            if (circleProgress == 1) {
                shortAnimator.start();
            }
        }else if (animation.equals(shortAnimator)) {
            //实时获取到短打钩动画process的值
            shortProgress = (float) animation.getAnimatedValue();
            invalidate();
            if (shortProgress == 1) {
                longAnimator.start();
            }
        }else if (animation.equals(longAnimator)) {
            //实时获取到长打钩动画process的值
            longProgress = (float) animation.getAnimatedValue();
            invalidate();
            // Only after the long stroke reaches 1 is the listener told; a null listener is
            // skipped.
            if (longProgress == 1) {
                //长打钩动画结束  即所有动画结束
                if(endViewListener!=null){
                    endViewListener.onFinished();
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example for a 200 by 200 view with strokeWidth 10: the circle is centred at (100, 100)
        // with radius 95, so the stroke's outer edge meets the view edge and its length is about
        // 597. The short stroke runs from (40, 100) to (80, 140), and the long one from (75, 140)
        // to (160, 60), starting half a stroke to the left so the two overlap at the corner.
        super.onDraw(canvas);
        //画出外圆路径
        circlePath.addCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - strokeWidth / 2, Path.Direction.CW);
        //画出短打勾
        shortStrokePath.moveTo(getWidth() * 0.2f, getHeight() * 0.5f);
        shortStrokePath.lineTo(getWidth() * 0.4f, getHeight() * 0.7f);
        //画出长打勾
        longStrokePath.moveTo(getWidth() * 0.4f - strokeWidth / 2, getHeight() * 0.7f);
        longStrokePath.lineTo(getWidth() * 0.8f, getHeight() * 0.3f);
        //画外圆
        //setPath 把外部画好的外圆path数据，传到pathMeasure管理类里面
        pathMeasure.setPath(circlePath, false);
        //getLength 把circleProgress范围值即0到1 * 路径长度就是经过的长度，例如长度是100*0.5=50
        //getSegment 截取0到50这一段，截取放到circleSegment这path里面
        //true 片段起点用moveTo开始  如果为false 那么片段起点会直接跟circleSegment原有的终点连起来
        pathMeasure.getSegment(0, circleProgress * pathMeasure.getLength(), circleSegment, true);
        //来画出截取的片段
        canvas.drawPath(circleSegment, paint);
        //外圆全画完后画短打勾
        if (circleProgress == 1) {
            //nextContour 移到下一个轮廓，返回值不影响下面的代码
            pathMeasure.nextContour();
            //setPath 往pathMeasure对象中设置短path
            pathMeasure.setPath(shortStrokePath, false);
            //getSegment  中shortProgress 表示比率，外部动画渐变改变这值，短路径长*shortProgress表示走过多少片段
            pathMeasure.getSegment(0, shortProgress * pathMeasure.getLength(), shortSegment, true);
            // In the 200 by 200 example the short stroke is about 56.6 long, so at shortProgress
            // 0.5 about 28.3 of it is drawn.
            canvas.drawPath(shortSegment, paint);
        }
        //短打勾全画完后画长打勾
        if (shortProgress == 1) {
            //nextContour 移到下一个轮廓，返回值不影响下面的代码
            pathMeasure.nextContour();
            //setPath 往pathMeasure对象中设置长path
            pathMeasure.setPath(longStrokePath, false);
            //getSegment  中longProgress 表示比率，外部动画渐变改变这值，长路径长*longProgress表示走过多少片段
            pathMeasure.getSegment(0, longProgress * pathMeasure.getLength(), longSegment, true);
            // In that example the long stroke is about 116.7 long, and it appears in full only
            // once longProgress is 1.
            canvas.drawPath(longSegment, paint);
        }
    }

    /** Starts the circle; the short and long strokes follow from onAnimationUpdate. */
    public void start() {
        circleAnimator.start();
    }

    /**
     * Package-visible and set through setEndViewListener; it may stay null, which
     * onAnimationUpdate checks.
     */
    OnEndListener endViewListener;
    public void setEndViewListener(OnEndListener listener){
        this.endViewListener = listener;
    }

    /**
     * Receives onFinished when the long stroke's animator delivers its end value of 1.
     */
    public interface OnEndListener{
        public void onFinished();
    }

}
