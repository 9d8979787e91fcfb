/*
 * Draws progress either as a ring or as a horizontal bar. In ring mode it fills a circle, strokes
 * a full track, then sweeps an arc from the top by 360 degrees times progress, counter-clockwise
 * when reverse is set. It then centres a percentage, or custom text, that can play a scale
 * animation. In bar mode it fills the background, then draws the secondary progress rectangle and
 * the main progress rectangle over it. setProgress animates increases with a 200 ms ValueAnimator
 * when smoothing is on. onDraw reads the animated value and invalidates on every frame until that
 * animator stops.
 */
package com.prilanor.android.progressive.progress;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import com.prilanor.android.view.core.PanelView;

import app.ui.effect.ViewUtils2;

/**
 * 可设置条形类型和环形类型的进度条View.如果第一层样式不合适你，可以直接继承PanelView
 */
public class ProgressView extends PanelView {
    public int textSize = 20;
    public int textColor = Color.WHITE;
    public boolean textBold;
    /**
     * Zero is fully transparent ARGB, so by default no fill circle or bar background is visible.
     */
    public int fillColor = 0;
    public int progressColor = Color.WHITE;
    public int trackColor = 0x55ffffff;
    public int secondProgressColor = Color.BLUE;
    public boolean textEnabled = true;
    public String percentSuffix = "%";
    /**
     * When non-null this text replaces the computed percentage in ring mode.
     */
    public String percentText;

    /**
     * Fraction in 0..1; ring sweep and bar width both scale by it.
     */
    public float progress;
    /**
     * Drawn only in bar mode, beneath the main progress.
     */
    public float secondProgress;
    public Paint paint = new Paint();
    public RectF progressRect = new RectF();
    public int strokeWidth = 10;
    public ValueAnimator progressAnimator;
    public boolean circled;
    /**
     * Kept apart from the paint because onDraw re-applies it before every progress arc, after
     * other paint changes.
     */
    private Paint.Cap paintCap = Paint.Cap.ROUND;

    public boolean reverse = false;
    public boolean smoothed = true;
    public boolean filled;

    // 字体动画
    public ValueAnimator scaleAnimator;
    public ValueAnimator alphaAnimator;
    public AnimatorSet textAnimatorSet;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // progressRect is computed only here and only in ring mode. The view is forced square on
        // its shorter side. The rect is inset by half the stroke so the stroke stays inside the
        // bounds: size 100 with stroke 10 gives 5..95, then 5.5..94.5 after the extra half-pixel
        // inset.
        if (circled) {
            int size = Math.min(height, width);
            heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);

            progressRect.set(
                    strokeWidth / 2f,
                    strokeWidth / 2f,
                    size - strokeWidth / 2f,
                    size - strokeWidth / 2f
            );
            progressRect.inset(0.5f, 0.5f);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Overrides the field defaults of 20 and 10 with density-scaled 13 dp and 2 dp.
        textSize = ViewUtils2.dpToPx(context, 13);
        strokeWidth = ViewUtils2.dpToPx(context, 2);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets progress immediately, in either direction. It also discards any smoothing animator, so
     * onDraw falls back to the plain progress value.
     */
    public void updateProgress(@FloatRange(from = 0, to = 1) float progress) {
        this.progress = progress;
        if (this.progressAnimator != null) {
            if (this.progressAnimator != null) {
                this.progressAnimator.cancel();
                this.progressAnimator.end();
                this.progressAnimator = null;
            }
        }
        postInvalidate();
    }

    public void setColors(@ColorInt int textColor, @ColorInt int fillColor, @ColorInt int trackColor, @ColorInt int progressColor, @ColorInt int loadedColor) {
        // A zero argument means keep the current colour, so each colour can be changed on its own.
        // As a result, fully transparent black can't be set through this method.
        if (textColor != 0) {
            this.textColor = textColor;
        }

        if (fillColor != 0) {
            this.fillColor = fillColor;
        }

        if (progressColor != 0) {
            this.progressColor = progressColor;
        }

        if (loadedColor != 0) {
            this.secondProgressColor = loadedColor;
        }

        if (trackColor != 0  ) {
            this.trackColor = trackColor;
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (circled) {
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setFakeBoldText(textBold);
            canvas.drawCircle(progressRect.centerX(),progressRect.centerY(),progressRect.width()/2, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(trackColor);

            // Full 360 degree track first; the progress arc is then drawn over it.
            canvas.drawArc(progressRect, 0, 360, false, paint);
            paint.setColor(progressColor);
            paint.setStrokeCap(paintCap);
            // When filled, the arc is drawn with useCenter and a filled style, which gives a pie
            // wedge instead of a ring segment.
            paint.setStyle(filled ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            // Plain progress is used unless smoothing is on and the animator is running. For
            // example, progress 0.25 sweeps 90 degrees clockwise from the top, or -90 when reverse
            // is set.
            if (!smoothed || null == progressAnimator || !progressAnimator.isRunning()) {
                canvas.drawArc(progressRect, 270, (reverse ? -360 : 360) * progress, filled, paint);
            }
            else {
                canvas.drawArc(progressRect, 270, (reverse ? -360 : 360) * (float)progressAnimator.getAnimatedValue(), filled, paint);
                // Requests the next frame so the arc keeps following the animator until it stops.
                invalidate();
            }

            if (textEnabled) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(textColor);
                paint.setTextSize(textSize);

                String progressText;
                if (null == percentText) {
                    // Truncates rather than rounds: 0.456 gives 45 and then "45%".
                    progressText = (int) (progress * 100) + percentSuffix;
                }
                else {
                    progressText = percentText;
                }

                // Saved so the text scale transform is undone by restoreToCount and does not leak
                // into later drawing.
                int count = canvas.save();
                if (textAnimatorSet != null && textAnimatorSet.isRunning()) {
                    float scaleFactor = (float) scaleAnimator.getAnimatedValue();
                    canvas.scale(scaleFactor, scaleFactor, getMeasuredWidth()/2F, getMeasuredHeight()/2F);
                    // Converts the animated 0..1 alpha into the paint's 0..255 range.
                    paint.setAlpha((int) (((float) alphaAnimator.getAnimatedValue()) * 255));
                    invalidate();
                }
                // Shifts the baseline so the glyphs sit centred: ascent -20 and descent 5 give 10
                // - 2.5 = 7.5 px below the centre.
                float textHeight = Math.abs(paint.ascent()) / 2 - Math.abs(paint.descent()) / 2;
                canvas.drawText(progressText, getMeasuredWidth()/2f, getMeasuredHeight()/2f + textHeight, paint);
                // The paint is shared across draws, so alpha is restored to opaque.
                paint.setAlpha(255);
                canvas.restoreToCount(count);
            }
        }
        else {
            paint.setStyle(Paint.Style.FILL);
            // In bar mode the whole canvas is filled with fillColor as the background.
            canvas.drawColor(fillColor);

            paint.setColor(secondProgressColor);
            // Secondary progress is drawn first so the main progress covers it where they overlap.
            canvas.drawRect(0, 0, (getMeasuredWidth() *  secondProgress), getMeasuredHeight(), paint);

            paint.setColor(progressColor);
            if (!smoothed || null == progressAnimator || !progressAnimator.isRunning()) {
                canvas.drawRect(0, 0, getMeasuredWidth() * progress, getMeasuredHeight(), paint);
            } else {
                canvas.drawRect(0, 0, getMeasuredWidth() * (float) progressAnimator.getAnimatedValue(), getMeasuredHeight(), paint);
                invalidate();
            }
        }
    }

    public void setCircled(boolean circled) {
        this.circled = circled;
        // Switching mode always clears reverse.
        this.reverse = false;
        invalidate();
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        invalidate();
    }

    public void setPaintCap(Paint.Cap cap) {
        paintCap = cap;
        paint.setStrokeCap(cap);
    }

    public void setPercentSuffix(String suffix) {
        this.percentSuffix = suffix;
        invalidate();
    }

    /**
     * 手动设置显示文字
     */
    public void setPercentText(String percentText) {
        this.percentText = percentText;
        invalidate();
    }

    /**
     * Each call builds a fresh set: text scales from 0.5 to 1.2 over 250 ms while the alpha
     * animator holds 1 for 100 ms. onDraw polls both animators while the set runs.
     */
    public void setPercentTextAnim(String percentText) {
        this.percentText = percentText;
        textAnimatorSet = new AnimatorSet();
        scaleAnimator = ValueAnimator.ofFloat(.5f, 1.2f);
        scaleAnimator.setDuration(250);
        alphaAnimator = ValueAnimator.ofFloat(1f, 1f);
        alphaAnimator.setDuration(100);
        textAnimatorSet.play(scaleAnimator).with(alphaAnimator);
        textAnimatorSet.start();
        invalidate();
    }

    public float getProgress() {
        return this.progress;
    }

    /**
     * Only increases are applied; a value equal to or below the current one is ignored, and
     * updateProgress is the way to lower progress. With smoothing, going from 0.2 to 0.5 animates
     * the drawn value over 200 ms, while the progress field and the text jump to 0.5 at once.
     */
    public void setProgress(@FloatRange(from = 0, to = 1) float progress) {
        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
            this.progressAnimator.end();
        }
        if (progress > this.progress) {
            if (this.smoothed) {
                this.progressAnimator = ValueAnimator.ofFloat(this.progress, progress);
                this.progressAnimator.setDuration(200);
                this.progressAnimator.start();
            }
            this.progress = progress;
            postInvalidate();
        }
    }

    public void setSecondProgress(@FloatRange(from = 0, to = 1) float progress) {
        this.secondProgress = progress;
        postInvalidate();
    }

    public void setSmoothed(boolean smoothed) {
        this.smoothed = smoothed;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setTextEnable(boolean textEnabled) {
        this.textEnabled = textEnabled;
        invalidate();
    }

    public void setTextSize(int textSize) {
        // Values of 1 or less are ignored, but the view still redraws.
        if (1 < textSize) {
            this.textSize = textSize;
        }
        invalidate();
    }

    public void setTextStyle(boolean textBold) {
        this.textBold = textBold;
        invalidate();
    }
}
