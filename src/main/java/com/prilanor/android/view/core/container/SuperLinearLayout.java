/*
 * A LinearLayout used as a checkable container that forwards drawing, touch handling, measuring
 * and padding to a ContainerDelegate, with a RotateHelper drawing after it. The overrides call the
 * delegate, while the super-prefixed methods let the delegate's host interface reach the plain
 * LinearLayout code. The checked field holds the state: performClick toggles it when autoCheck is
 * set, and setChecked copies a change to direct Checkable children when recursive checking
 * applies. The other setters write directly into the helpers.
 */
package com.prilanor.android.view.core.container;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.prilanor.android.view.core.R;

import app.util.AppUtils;
import app.widget.checkable.Checkable2;
import app.view.rotate.ContainerDelegate;
import app.view.rotate.RotateHelper;

public class SuperLinearLayout extends LinearLayout implements Checkable2, ContainerDelegate.DelegateHost {
    public ContainerDelegate delegate = new ContainerDelegate(this);
    public RotateHelper rotation = new RotateHelper(this, false);

    public boolean autoCheck;
    /**
     * -1 by default; 0, or any positive value other than 1, means recursive checking is off.
     */
    public int checkRecursive;

    public SuperLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These defaults are the fallback values for the attribute getters below.
        autoCheck = true;
        checkRecursive = -1;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperLinearLayout);
        autoCheck = a.getBoolean(R.styleable.SuperLinearLayout_sll_auto_check, autoCheck);
        // Set on the field rather than through setChecked, so no child is changed; false when the
        // attribute is missing.
        checked = a.getBoolean(R.styleable.SuperLinearLayout_sll_checked, checked);
        checkRecursive = a.getInt(R.styleable.SuperLinearLayout_sll_check_recursive, checkRecursive);
        delegate.loadAttributes(a);
        rotation.loadAttributes(a);
        // Both helpers load their attributes before the array is recycled, since it cannot be read
        // after that.
        a.recycle();
        // Otherwise a background-less ViewGroup may be drawn without draw being called, skipping
        // the delegate and rotation drawing.
        setWillNotDraw(false);
        setAutoCheck(autoCheck);
    }

    @Override
    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    // 1 forces recursive checking, a negative value decides from the view hierarchy
    @Override
    public boolean isRecursiveCheck() {
        // For -1 the result depends on AppUtils.isParentScrollLocked each time, so it may change
        // with the hierarchy.
        return checkRecursive == 1 || (checkRecursive < 0 && AppUtils.isParentScrollLocked(this));
    }


    @Override
    public boolean superTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void superDraw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public boolean superDispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean superInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("WrongCall")
    @Override
    public void superMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void superSetPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }


    /**
     * super.draw is not called, so base drawing happens only through superDraw; the rotation
     * helper draws after the delegate.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        delegate.draw(canvas);
        rotation.draw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return delegate.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        delegate.onAttachChanged(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        delegate.onAttachChanged(false);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return delegate.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return delegate.onTouchEvent(event);
    }
    
    /**
     * super.performClick runs the click listeners, so toggling first lets them read the new state.
     */
    @Override
    public boolean performClick() {
        if (autoCheck) {
            toggle();
        }
        return super.performClick();
    }

    /**
     * The delegate has to leave a measured size set, on its own or through superMeasure.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        delegate.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        delegate.setAspectRatio(aspectRatio);
        requestLayout();
    }

    public void setAspectRatio(float aspectRatio) {
        // Measurement uses this ratio through the delegate, hence the layout request.
        delegate.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setCorner(int mRadius) {
        delegate.corner = mRadius;
        requestLayout();
    }

    public void setFitSystemBar(boolean isFit) {
        delegate.setFitSystemBar(isFit);
    }

    public float getAspectRatio() {
        return delegate.aspectRatio;
    }

    public int getCorner() {
        return delegate.corner;
    }

    public void setTouchable(boolean mOutsideClickable) {
        // Only the field changes; no invalidate or layout is requested.
        delegate.touchable = mOutsideClickable;
    }



    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        delegate.setPadding(left, top, right, bottom);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot holds the checked state: extraSpace 0 yields the base states plus one,
        // filled by mergeDrawableStates when checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, Checkable2.CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A Checkable2 child added under recursion no longer toggles on its own click; children
        // added before keep their setting.
        if (isRecursiveCheck()) {
            if (child instanceof Checkable2) {
                Checkable2 checkable2 = (Checkable2) child;
                checkable2.setAutoCheck(false);
            }
        }
    }

    public boolean checked;

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setChecked(boolean checked) {
        // The XOR passes only on a real change, so a repeated value skips both the child updates
        // and the refresh.
        if (this.checked ^ checked) {
            this.checked = !this.checked;
            if (isRecursiveCheck()) {
                // Only direct Checkable children receive the new value.
                for (int i = 0; i < getChildCount(); i++) {
                    View view = getChildAt(i);
                    if (view instanceof Checkable) {
                        ((Checkable) view).setChecked(checked);
                    }
                }
            }
            // Rebuilds drawable state so onCreateDrawableState adds or drops the checked state.
            refreshDrawableState();
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The helpers are created by field initializers that run after the superclass constructor,
        // so a callback made during that constructor would see null.
        if (null != rotation) {
            rotation.onVisibilityChanged(visibility);
        }
        if (null != delegate) {
            delegate.onVisibilityChanged(changedView, visibility);
        }
    }

    public void setIntervalTime(int intervalTime) {
        // The rotation setters only store values; nothing here restarts or redraws the helper.
        this.rotation.interval = intervalTime;
    }

    public void setIntervalDegree(float intervalDegree) {
        this.rotation.degree = intervalDegree;
    }

    public void setSmooth(boolean smooth) {
        this.rotation.smooth = smooth;
    }

    public void setClockwise(boolean clockwise) {
        this.rotation.clockwise = clockwise;
    }

    public void setDuration(int speed) {
        this.rotation.duration = speed;
    }
    
}
