/*
 * Rotates a view by setting its rotation on each draw and invalidating again, so drawing keeps the
 * spin going. Becoming visible marks it started and, with autoStart, turns rotation on and resets
 * the smooth clock; any other visibility stops it. Attributes read from a TypedArray override the
 * defaults. Smooth mode derives the angle from elapsed time over duration; stepped mode adds
 * degree each time more than interval ms has passed.
 */
package app.view.rotate;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.view.View;

import com.prilanor.android.view.core.R;

/**
 * 旋转助手<br/>
 * <br/>
 */
public class RotateHelper {

    public final View view;

    public long startTime;

    public long lastRotateTime;

    public float currentDegree = 0;

    /**
     * 旋转的时间间隔(单位ms)<br/>
     * 默认100
     */
    public int interval = 100;

    /**
     * 每次旋转的角度<br/>
     * 默认30度
     */
    public float degree = 30;

    /**
     * 是否以恒定的速度旋转<br/>
     * 默认为ture
     */
    public boolean smooth = true;

    /**
     * 是否顺时针旋转(默认顺时针)<br/>
     * 默认为ture(顺时针)
     */
    public boolean clockwise = true;

    /**
     * 当设置为恒定速度（{@link #smooth}）转动时，每转动一圈的时间(单位ms)<br/>
     * 默认500ms
     */
    public int duration = 500;

    /**
     * 当设置为false时，变为可见不会自动开始旋转<br/>
     * 默认为false
     */
    public boolean autoStart;

    public boolean started;
    public boolean rotating;

    public RotateHelper(View view, boolean puppet) {
        this.view = view;
    }

    /**
     * 读取属性
     *
     * @param attrs 属性集合
     */
    public void loadAttributes(TypedArray attrs) {
        // Each attribute falls back to the field's current value, so attributes that aren't set
        // keep the defaults.
        interval = attrs.getInteger(R.styleable.SuperFrameLayout_sfl_rotate_interval, interval);
        degree = attrs.getFloat(R.styleable.SuperFrameLayout_sfl_rotate_interval_degree, degree);
        duration = attrs.getInteger(R.styleable.SuperFrameLayout_sfl_rotate_duration, duration);
        clockwise = attrs.getBoolean(R.styleable.SuperFrameLayout_sfl_rotate_clockwise, clockwise);
        smooth = attrs.getBoolean(R.styleable.SuperFrameLayout_sfl_rotate_smooth, smooth);
        autoStart = attrs.getBoolean(R.styleable.SuperFrameLayout_sfl_rotate_auto_start, autoStart);
    }

    /**
     * 可见性改变时
     *
     * @param visibility visibility as View
     */
    public void onVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            started = true;
            if (autoStart) {
                rotating = true;
                view.invalidate();
                // A zero startTime makes the next draw take the current time as the start
                // of the smooth cycle.
                startTime = 0;
            }
            view.invalidate();
        } else {
            rotating = false;
            view.invalidate();
        }
    }

    /**
     * 绘制
     *
     * @param canvas 画布
     */
    public void draw(Canvas canvas) {
        // Nothing happens until both flags are set, and returning here ends the self-invalidating
        // loop.
        if (!rotating || !started)
            return;

        if (0 == startTime) {
            startTime = System.currentTimeMillis();
        }

        float degree = currentDegree;
        long curTime = System.currentTimeMillis();

        if(smooth){
            long loopTime = curTime - startTime;
            int _duration = duration;
            // With duration 500 and 1100 ms elapsed, 100 / 500 = 0.2 gives 72 degrees, or 288
            // counter-clockwise; duration must be non-zero, as the modulo throws
            // ArithmeticException on zero.
            degree = (loopTime % _duration * 1.0f / _duration * 360);

            if(!clockwise){
                degree = 360 - degree;
            }
        }else {
            // The first draw, with lastRotateTime 0, or a gap over interval advances one step,
            // e.g. 30 degrees after more than 100 ms; draws in between reuse currentDegree.
            if(0 == lastRotateTime || curTime - lastRotateTime > interval){
                degree = currentDegree + ((clockwise ? 1 : -1) * this.degree);
                currentDegree = degree;
                lastRotateTime = System.currentTimeMillis();
            }
        }

        // invalidate requests another draw, so the loop continues frame by frame while rotating.
        view.setRotation(degree);
        view.invalidate();
    }
}
