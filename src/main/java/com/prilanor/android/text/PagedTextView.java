/*
 * TextView that shows a list of sentences one at a time, moving and fading between them.
 * setSentences resets the state and posts switchRunnable. While the animators are running, onDraw
 * reads their values each frame and invalidates; once both have stopped, it schedules
 * switchRunnable again after intervalMs.
 */
package com.prilanor.android.text;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.text.PagedTextAnimator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PagedTextView extends AppCompatTextView {
    /**
     * A value of 1 moves the text vertically while switching; any other value moves it
     * horizontally. It is not read from attributes.
     */
    public int direction = 1;
    public int durationMs = 300;
    public int intervalMs = 3000;
    public boolean loopable = true;
    public int repeatMode = ValueAnimator.RESTART;
    public boolean trans = true;
    public boolean fade = true;

    public ValueAnimator transAnimator;
    public ValueAnimator alphaAnimator;

    public List<String> sentences = new ArrayList<>();
    public int currentIndex = -1;

    public PagedTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PagedTextView);
        durationMs = attributes.getInteger(R.styleable.PagedTextView_durationMs, durationMs);
        intervalMs = attributes.getInteger(R.styleable.PagedTextView_intervalMs, intervalMs);
        loopable = attributes.getBoolean(R.styleable.PagedTextView_loopable, loopable);
        repeatMode = attributes.getInt(R.styleable.PagedTextView_repeatMode, repeatMode);
        trans = attributes.getBoolean(R.styleable.PagedTextView_trans, trans);
        fade = attributes.getBoolean(R.styleable.PagedTextView_fade, fade);
        attributes.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Until both animators exist, or in the layout editor, the text draws plainly at full
        // opacity.
        if (isInEditMode() || transAnimator == null || alphaAnimator == null) {
            setAlpha(1.0F);
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        if (!transAnimator.isRunning() && !alphaAnimator.isRunning()) {
            setAlpha(1.0f);
            // Removing before posting keeps repeated draws from queuing more than one pending
            // switch.
            removeCallbacks(switchRunnable);
            postDelayed(switchRunnable, intervalMs);
        } else {
            if (transAnimator.isRunning()) {
                // The animators must carry int values named trans and alpha, with alpha on a 0 to
                // 255 scale: 128 gives about 0.5 opacity.
                int trans = (int) transAnimator.getAnimatedValue("trans");
                int alpha = (int) transAnimator.getAnimatedValue("alpha");
                if (1 == direction) {
                    canvas.translate(0, trans);
                } else {
                    canvas.translate(trans, 0);
                }
                setAlpha(alpha * 1.0f/ 255);
            } else if (alphaAnimator.isRunning()) {
                int alpha = (int) alphaAnimator.getAnimatedValue("alpha");
                setAlpha(alpha * 1.0f/ 255);
            }
            // Keeps frames coming for as long as an animator runs.
            invalidate();
        }
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setSentences(String ... sentences) {
        // The varargs are copied into the existing list, so later changes to the caller's array do
        // not reach it.
        this.sentences.clear();
        this.sentences.addAll(Arrays.asList(sentences));
        currentIndex = -1;
        removeCallbacks(switchRunnable);
        // Old animators are cancelled and dropped, so onDraw draws plainly while they are null.
        if (transAnimator != null) {
            transAnimator.cancel();
            transAnimator = null;
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        post(switchRunnable);
    }

    public final Runnable switchRunnable = new PagedTextAnimator(this);
}
