/*
 * Panel sized to the soft keyboard height plus an input strip, working with a main and a minor
 * input field that bindInputField must supply before show or any focus change. A global layout
 * listener compares the visible window height with a baseline taken at construction to detect the
 * keyboard, and it stores the measured keyboard height in shared preferences so that later
 * instances can size themselves before the keyboard opens. show and hide move the panel by
 * translationY, and hide animates the move; a show issued during the hide animation is deferred
 * until the animation ends. While the panel is shown, a back press hides it.
 */
package com.prilanor.android.view.core.container;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.handler.KeyboardUtils;
import app.handler.SystemInfo;

/**
 * 该布局将布局分为两级key上(inputField)，key下(类似布局)，UI效果需要注意。
 */
public class KeyboardLayout extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener,
        ValueAnimator.AnimatorUpdateListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    /**
     * Pixel threshold: a drop in visible height greater than this counts as an open keyboard, and
     * a stored height at or below it is not trusted.
     */
    private final int SWITCH_LINE = 300;
    public int inputFieldSize;
    private EditText inputField, minorFiled;
    private boolean keyboard;
    private KeyboardListener listener;
    private ValueAnimator hideAnim;
    /**
     * size is the fallback panel height. fullHeight and otherHeight are the visible heights last
     * seen with and without the keyboard, and each stays -1 until it is seen.
     */
    private int size, fullHeight = -1, otherHeight = -1;
    /**
     * Static, so every instance shares it; it is persisted in "ui.dat" under "sk_height".
     */
    private static int softKeyboardHeight;
    private Rect dockRect = new Rect();
    /**
     * Deferred show work, run once when the hide animation reaches its end value.
     */
    private Runnable action;
    private SharedPreferences preferences;
    private float tranY;

    /**
     * Uses size until a height above the threshold is known, e.g. a stored 0 gives size.
     */
    private float getKeyboardHeight() {
        return SWITCH_LINE >= softKeyboardHeight
                ? size
                : softKeyboardHeight;
    }

    public static int getSoftKeyboardHeight() {
        return softKeyboardHeight;
    }

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // 38dp converted to pixels, rounded half away from zero
            float px = getContext().getResources().getDisplayMetrics().density * 38.0F;
            inputFieldSize = (int) (px >= 0.0F ? px + 0.5F : px - 0.5F);
            getRootView().getWindowVisibleDisplayFrame(dockRect);
            getRootView().getViewTreeObserver().addOnGlobalLayoutListener(this);
            // For example, density 3 and heightPixels 2000 give inputFieldSize 114 and size 1000 +
            // 114 = 1114.
            size = getResources().getDisplayMetrics().heightPixels / 2 + inputFieldSize;
            preferences = context.getSharedPreferences("ui.dat", Context.MODE_PRIVATE);
            // The inner assignment seeds the static field with size, so a missing preference falls
            // back to it.
            softKeyboardHeight = preferences.getInt("sk_height", softKeyboardHeight = size);
        }
        // Focus is taken so that back key events reach dispatchKeyEvent.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        requestFocusFromTouch();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            ViewTreeObserver observer = getViewTreeObserver();
            // Removing before adding keeps the listener from being registered twice on the same
            // observer.
            observer.removeOnGlobalLayoutListener(this);
            observer.addOnGlobalLayoutListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    public void onKeyboardSizeChanged(int height) {
        // nothing
    }

    public void onFieldFocusChanged(boolean hasFocus) {
        // nothing
    }

    public boolean canHide() {
        return true;
    }

    public boolean hide(boolean direct) {
        action = null;
        float translationY = getMeasuredHeight();
        // A direct hide slides the panel out by its whole height. Otherwise it slides by height
        // minus keyboard height, e.g. 1114 - 1000 = 114.
        tranY = direct ? translationY : (translationY - getKeyboardHeight());
        if (isTypePanelShown()) {
            // While a hide animation is already running, this block is skipped, and the method
            // falls through to the visibility step and returns false.
            if (hideAnim == null || !hideAnim.isStarted()) {
                typePanelShown = false;
                hideAnim = ValueAnimator.ofFloat(0, tranY);
                hideAnim.addUpdateListener(this);
                hideAnim.setDuration(300);
                hideAnim.setStartDelay(150);
                hideAnim.setInterpolator(new LinearInterpolator());
                hideAnim.start();
                KeyboardUtils.hideSoftInput(getContext().getApplicationContext(), inputField);
                return true;
            }
        }
        // Without a shown panel, a direct hide makes it GONE, and a non-direct one leaves a
        // visible panel as it is.
        if (GONE != getVisibility() || direct) {
            setVisibility(direct ? GONE : VISIBLE);
        }
        return false;
    }

    public final boolean isSoftKeyboardShown() {
        Rect r = new Rect();
        getWindowVisibleDisplayFrame(r);
        int displayHeight = r.height();
        int dHeight = dockRect.height() - displayHeight;
        return dHeight > SWITCH_LINE;
    }

    private boolean typePanelShown;

    public boolean isTypePanelShown() {
        // An offset within 10 px still counts as on screen.
        return typePanelShown && isShown() && Math.abs(getTranslationY()) < 10;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        setTranslationY(value);
        // Focus leaves the input field once the panel comes within the threshold of the keyboard
        // height.
        if (Math.abs(getKeyboardHeight() - value) < SWITCH_LINE * 1.0f &&
                null != inputField && inputField.hasFocus()) {
            inputField.clearFocus();
        }

        // The final animation frame equals tranY exactly, so the deferred action runs once at the
        // end.
        if (value == tranY && action != null) {
            action.run();
            action = null;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus after the hide animation has finished snaps the panel back into place. Any
        // other change reports whether either field still has focus, which needs both fields
        // bound.
        if (hasFocus && hideAnim != null && !hideAnim.isRunning()) {
            setTranslationY(0.0F);
        } else {
            onFieldFocusChanged(minorFiled.isFocused() || inputField.isFocused());
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        getWindowVisibleDisplayFrame(r);
        int displayHeight = r.height();
        int dHeight = dockRect.height() - displayHeight;
        // A drop above the threshold means the keyboard is open, so the panel is reset and the
        // height is recorded.
        if (dHeight > SWITCH_LINE) {
            fullHeight = displayHeight;
            setTranslationY(0.0F);
            if (softKeyboardHeight == 0 || softKeyboardHeight != dHeight) {
                softKeyboardHeight = dHeight;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("sk_height", softKeyboardHeight);
                editor.apply();
                requestLayout();
            }
            // Once both visible heights are known, their difference wins, e.g. 2000 without the
            // keyboard and 1200 with it store 800.
            if (fullHeight > 0 && otherHeight > 0 && Math.abs(fullHeight - otherHeight) != softKeyboardHeight) {
                softKeyboardHeight = Math.abs(fullHeight - otherHeight);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("sk_height", softKeyboardHeight);
                editor.apply();
                requestLayout();
            }
            onKeyboardSizeChanged(softKeyboardHeight);
            if (!keyboard) {
                keyboard = true;
                if (listener != null) {
                    listener.keyboardChanged(true);
                }
            }
        } else if (SystemInfo.getStatusBarHeight(getContext()) + 10 >= dHeight) {
            otherHeight = displayHeight;
            if (keyboard) {
                keyboard = false;
                if (listener != null) {
                    listener.keyboardChanged(false);
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the panel is shown, back key events are consumed, and the panel hides only on
        // ACTION_UP.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && isTypePanelShown()) {
            if (canHide() && KeyEvent.ACTION_UP == event.getAction()) {
                hide(true);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            // UNSPECIFIED lets children take this height as a hint. With a stored keyboard height
            // of 800 and an inputFieldSize of 114, the hint is 914.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size + inputFieldSize, MeasureSpec.UNSPECIFIED);
            if (SWITCH_LINE < softKeyboardHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(inputFieldSize + softKeyboardHeight, MeasureSpec.UNSPECIFIED);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    public void setSoftKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void setTextColor(int color) {
        inputField.setTextColor(color);
    }

    /**
     * Only the strip height changes; size keeps the value computed at construction.
     */
    public final void setTopHeight(int hight) {
        this.inputFieldSize = hight;
        requestLayout();
    }

    public void setTypeface(String font) {
        Typeface typeface = Typeface.create(font, Typeface.NORMAL);
        // Falls back to the default typeface when create returns null.
        inputField.setTypeface(typeface == null ?
                Typeface.DEFAULT : typeface);
    }

    public void show(boolean signal, boolean direct, String... contents) {
        if (contents != null && contents.length > 0) {
            inputField.setText(contents[0]);
            // A second entry goes to the minor field only when exactly two are given.
            if (contents.length == 2) {
                minorFiled.setText(contents[1]);
            }
        }
        show(signal, direct);
    }

    public void show(final boolean signal, final boolean direct) {
        typePanelShown = true;
        // If the hide animation has started, the same steps as below are wrapped in action and run
        // when it ends, so the reveal is not overwritten by later animation frames.
        if (hideAnim != null && hideAnim.isStarted()) {
            action = new Runnable() {
                @Override
                public void run() {
                    setVisibility(VISIBLE);
                    setTranslationY(direct ? 0.0F : getKeyboardHeight());
                    inputField.setOnFocusChangeListener(KeyboardLayout.this);
                    minorFiled.setOnFocusChangeListener(KeyboardLayout.this);
                    if (signal) {
                        inputField.requestFocus();
                        KeyboardUtils.showSoftInput(
                                getContext().getApplicationContext(),
                                inputField
                        );
                    } else {
                        KeyboardUtils.hideSoftInput(
                                getContext().getApplicationContext(),
                                inputField
                        );
                    }
                }
            };
        } else {
            action = null;
            setVisibility(VISIBLE);
            // A direct show places the panel at offset 0, and otherwise it is pushed down by the
            // keyboard height.
            setTranslationY(direct ? 0.0F : getKeyboardHeight());
            inputField.setOnFocusChangeListener(KeyboardLayout.this);
            minorFiled.setOnFocusChangeListener(KeyboardLayout.this);
            if (signal) {
                inputField.requestFocus();
                KeyboardUtils.showSoftInput(
                        getContext().getApplicationContext(),
                        inputField
                );
            } else {
                KeyboardUtils.hideSoftInput(
                        getContext().getApplicationContext(),
                        inputField
                );
            }
        }
    }

    public void bindInputField(boolean isMinor, @NonNull EditText et) {
        if (isMinor) {
            minorFiled = et;
        } else {
            inputField = et;
        }
    }

    /**
     * Called only when the detected keyboard state flips, not on every layout.
     */
    public interface KeyboardListener {
        void keyboardChanged(boolean visible);
    }
}
