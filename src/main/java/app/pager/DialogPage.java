/*
 * A pager fragment shown as a dialog: onPerformCreateView wraps the page's content view in a new
 * FrameLayout whose ColorDrawable background is the dim layer, taking size, margins and gravity
 * from the content's layout params. runAnimation plays a view animation on the content while a
 * ValueAnimator fades the dim alpha, then runs a callback. Finishing goes through finishWith,
 * which tracks finishRequested, finishing and transitionDone; onRequestFinish plays the exit
 * animation, FinishTask performs the finish, and ShowDialogTask marks transitionDone and runs the
 * current FinishHandler's onFinish. A touch that starts inside the page's view but outside the
 * content goes to onTouchedOutside, which finishes by default.
 */
package app.pager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.AnimRes;
import androidx.annotation.CallSuper;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.annotation.WindowAnimator;

import app.animation.ViewAnimationWrapper;
import app.base.annotation.FragmentAnimators;
import app.dialog.SafeHandler;
import app.ui.effect.ViewUtils2;

import java.io.Serializable;

@WindowAnimator(entryA = WindowAnimator.Anim.CENTER_FADE_IN, exitA = WindowAnimator.Anim.CENTER_FADE_OUT)
public abstract class DialogPage extends BasePagerFragment {
    /**
     * An anim value of 0 makes runAnimation skip the animation and run its callback at once.
     */
    public static final int DEFAULT_ANIM;
    /**
     * Queues FinishTask's ShowDialogTask and onRequestFinish's StartPendingTask.
     */
    public final SafeHandler handler = new SafeHandler();
    /**
     * Dim layer behind the content; setupContainer zeroes its alpha while it is still fully
     * opaque, and setDimAlpha and AlphaUpdateListener change it afterwards.
     */
    public final ColorDrawable background = new ColorDrawable(-16777216);
    /**
     * When false, onBackPressed consumes back without finishing.
     */
    public boolean cancelable;
    /**
     * Read by onTouchedOutside, and so also decides whether dispatchEvent keeps forwarding the
     * rest of an outside gesture.
     */
    public boolean dismissOnTouch;
    /**
     * Dim strength from 0 to 1, scaled by 255 for the drawable's alpha; the default 0.4 gives 102.
     */
    public float dimAlpha;
    /**
     * Handle returned by finishWith and replaced on each request that starts a finish;
     * ShowDialogTask runs the onFinish of whichever handler is stored here when it fires.
     */
    public FinishHandler finishHandler;
    public boolean finishRequested;
    public final FragmentAnimators.AnimatorSpec animConfig;
    public View contentView;
    public FrameLayout container;
    public FrameLayout.LayoutParams containerParams;
    public int width;
    public int height;
    /**
     * Margins copied from the content view's layout params.
     */
    public final Rect margins;
    public int gravity;
    /**
     * Whether the current gesture's ACTION_DOWN landed outside the content and onTouchedOutside
     * claimed it.
     */
    public boolean touchedOutside;

    /**
     * Set when finishWith starts a finish; while true, further finishWith calls only swap the
     * handler. Cleared on every focus change and rewritten by FinishTask.
     */
    public boolean finishing;

    /**
     * Set by ShowDialogTask after the exit finish; while true, finishWith returns an idle handler
     * and does not finish. ClearPendingTask clears it after the enter animation.
     */
    public boolean transitionDone;

    static {
        DEFAULT_ANIM = 0;
    }

    {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used when the content view has no layout
        // params.
        this.width = -2;
        this.height = -2;
        this.cancelable = true;
        this.dismissOnTouch = true;
        this.gravity = Gravity.CENTER;
        this.margins = new Rect();
        this.dimAlpha = 0.4f;
        // Starting handler with a no-op onDismiss, so ShowDialogTask has an onFinish to run even
        // if finishWith was never called.
        this.finishHandler = new FinishHandler(null);
        // This runs before subclass constructors, yet getClass() already returns the concrete
        // subclass, so the lookup is made for the actual page class.
        this.animConfig = FragmentAnimators.findAnimator(getClass());
    }

    /**
     * Without a config, or with anim 0, the callback runs synchronously and nothing animates.
     * Otherwise child 0 of the container, the content view added in onPerformCreateView, is
     * animated.
     */
    public final void runAnimation(@AnimRes int anim, Runnable callback) {
        if (this.animConfig == null || anim == 0) {
            if (callback != null) {
                callback.run();
            }
        } else {
            ViewAnimationWrapper viewAnimationWrapper = new ViewAnimationWrapper(this.container.getChildAt(0), anim);
            // E.g. dimAlpha 0.4 gives 102, so the enter animation fades the dim from 0 to 102 and
            // any other anim fades it from 102 to 0.
            int dimAlpha = (int) (this.dimAlpha * 255.0f);
            ValueAnimator animator = anim == this.animConfig.enterAnim ? ValueAnimator.ofInt(0, dimAlpha) : ValueAnimator.ofInt(dimAlpha, 0);
            int duration = this.animConfig.durationMs;
            // A positive durationMs wins; otherwise the fade takes the view animation's duration,
            // so the two end together.
            animator.setDuration(duration > 0 ? duration : viewAnimationWrapper.getDuration());
            animator.addUpdateListener(new AlphaUpdateListener(this));
            viewAnimationWrapper.listener = new ViewAnimationWrapper.AnimationListenerStub() {
                @Override
                public void onAnimationStart(Animation animation) {
                    super.onAnimationStart(animation);
                    // The lock taken here is released by unlock in onAnimationEnd, so it spans the
                    // animation.
                    DialogPage.this.lock();
                    // Set back to none when the animation ends.
                    DialogPage.this.container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    // Started from onAnimationStart, so the fade and the view animation begin
                    // together.
                    animator.start();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    DialogPage.this.unlock();
                    DialogPage.this.container.setLayerType(View.LAYER_TYPE_NONE, null);
                    // The callback runs only after unlock and the layer type reset.
                    if (callback != null) {
                        callback.run();
                    }
                }
            };
            viewAnimationWrapper.delegate.setAnimationListener(viewAnimationWrapper.animationListener);
            viewAnimationWrapper.start();
        }
    }

    public FinishHandler finishDefault() {
        return finishWith(null);
    }

    /**
     * With no finish requested: once transitionDone is set it returns an idle handler; otherwise
     * it installs a handler whose onDismiss is resetFinish and, unless finishing is already set,
     * marks finishing and calls finish. E.g. for two quick calls, the first finishes and the
     * second only replaces finishHandler. With finishRequested set and the transition not done, it
     * clears finishing and calls finish again.
     */
    public FinishHandler finishWith(@Nullable Serializable serializable) {
        FinishHandler finishHandler;
        if (!this.finishRequested) {
            if (this.transitionDone) {
                finishHandler = new FinishHandler(IdleTaskTwo.INSTANCE);
            } else {
                finishHandler = this.finishHandler = new FinishHandler(this::resetFinish);
                boolean shouldFinish;
                if (!this.finishing) {
                    if (!this.finishRequested) {
                        this.finishing = true;
                    }
                    shouldFinish = true;
                } else {
                    shouldFinish = false;
                }
                if (shouldFinish) {
                    finish(serializable);
                    finishHandler = this.finishHandler;
                }
            }
            return finishHandler;
        } else if (this.transitionDone) {
            return new FinishHandler(IdleTaskOne.INSTANCE);
        } else {
            this.finishHandler = new FinishHandler(this::resetFinish);
            this.finishRequested = true;
            this.finishing = false;
            finish(serializable);
            return this.finishHandler;
        }
    }

    public final void setupContainer() {
        this.containerParams.width = this.width;
        this.containerParams.height = this.height;
        this.containerParams.gravity = this.gravity;
        // A still opaque drawable is zeroed so the dim starts invisible and the enter fade raises
        // it; any other alpha set earlier is kept.
        if (this.background.getAlpha() == 255) {
            this.background.setAlpha(0);
        }
        this.container.setBackground(this.background);
        // A clickable container consumes touches on the dim area instead of letting them fall
        // through to what lies beneath.
        this.container.setClickable(true);
        // The params were changed in place, so a new layout pass is requested.
        this.container.requestLayout();
    }

    /**
     * Applies at once; e.g. 0.5 gives alpha 127 because the cast truncates 127.5. Later
     * runAnimation calls fade to the new value.
     */
    public void setDimAlpha(@FloatRange(from = 0.0d, to = 1.0d) float alpha) {
        if (alpha != this.dimAlpha) {
            this.dimAlpha = alpha;
            this.background.setAlpha((int) (alpha * 255.0f));
        }
    }

    public void setGravity(int gravity) {
        if (gravity != this.gravity) {
            this.gravity = gravity;
            // The change reaches the layout through DeferredCallTask posted on the view. With no
            // view yet, only the field changes; setupContainer copies it later, unless the
            // content's params carry their own gravity.
            DeferredCallTask task = new DeferredCallTask(this);
            if (getView() != null) {
                getView().post(task);
            }
        }
    }

    @Override
    public boolean dispatchEvent(@NonNull MotionEvent ev) {
        // Only ACTION_DOWN decides; the later events of the gesture reuse touchedOutside.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            float y = ev.getY();
            // Outside means inside the page's view but not within contentView.
            if (!ViewUtils2.anyViewContainsPoint(x, y, this.contentView) && ViewUtils2.anyViewContainsPoint(x, y, getView())) {
                touchedOutside = onTouchedOutside(ev);
            } else {
                touchedOutside = false;
            }
            // The down event itself is never consumed here, whatever onTouchedOutside returns.
            return false;
        } else if (touchedOutside) {
            // Each later event calls onTouchedOutside again; with dismissOnTouch, the finishing
            // flag makes the repeated finishWith calls only replace the handler.
            return onTouchedOutside(ev);
        } else {
            return false;
        }
    }

    /**
     * Final pass-through; subclasses cannot override it, and it bypasses the finish flags that
     * finishWith updates.
     */
    @Override
    @Deprecated
    public final void finish(@Nullable Serializable serializable) {
        super.finish(serializable);
    }

    @Override
    @Deprecated
    public final boolean finishSelf(@Nullable Serializable serializable) {
        return super.finishSelf(serializable);
    }

    @Override
    public boolean onBackPressed(boolean allow) {
        boolean result;

        // Not cancelable: back is consumed and the page stays. Cancelable: it calls finish()
        // directly only when allowed and returns allow.
        if (cancelable) {
            if (allow) {
                finish();
            }
            result = allow;

        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onPagerFocusChanged(boolean isTop, boolean activityResumed) {
        super.onPagerFocusChanged(isTop, activityResumed);
        // Becoming top with activityResumed false, as ResumeFocusTask and ResumeAndDispatchTask
        // report it, plays the enter animation and then clears transitionDone.
        if (isTop && !activityResumed) {
            ClearPendingTask task = new ClearPendingTask(this);
            runAnimation(animConfig != null ? animConfig.enterAnim : 0, task);
        }
        // Reset on every focus change, so a page that regains focus can be finished again.
        finishing = false;
    }

    @Nullable
    @Override
    public View onPerformCreateView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onPerformCreateView(view, savedInstanceState);
        // The content view's own params set size, margins and gravity; without params the current
        // width, height and gravity are used.
        contentView = view;
        if (view.getLayoutParams() != null) {
            width = view.getLayoutParams().width;
            height = view.getLayoutParams().height;
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                margins.left = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin;
                margins.top = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
                margins.right = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin;
                margins.bottom = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
            }
            if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                // Reuses the content's FrameLayout params object, so setupContainer writes size
                // and gravity into it directly.
                containerParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            } else {
                // Any other params type is replaced by FrameLayout params of the same size; the
                // margins come across from the copy taken above.
                containerParams = new FrameLayout.LayoutParams(width, height);
                width = view.getLayoutParams().width;
                height = view.getLayoutParams().height;
            }
            // Replaces the CENTER default with the gravity the params carry, if they set one.
            if (containerParams.gravity != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                gravity = containerParams.gravity;
            }
            // For reused params this writes back the same values.
            containerParams.leftMargin = margins.left;
            containerParams.topMargin = margins.top;
            containerParams.rightMargin = margins.right;
            containerParams.bottomMargin = margins.bottom;
        } else {
            containerParams = new FrameLayout.LayoutParams(width, height);
        }
        // setupContainer runs before addView, so the params already carry size and gravity when
        // the content is attached; the container is the view returned.
        container = new FrameLayout(view.getContext());
        setupContainer();
        container.addView(view, containerParams);
        return container;
    }

    @Override
    public void onPreload(@NonNull Context appContext, @Nullable Bundle savedInstanceState) {
        super.onPreload(appContext, savedInstanceState);
    }

    @Override
    public final boolean onRequestFinish(boolean transition) {
        // Granted with a transition: exit animation, then FinishTask, and false is returned.
        // Granted without one: StartPendingTask is posted and true is returned. Not granted:
        // false.
        boolean requested = super.onRequestFinish(transition);
        boolean consume = true;
        if (requested) {
            if (transition) {
                FinishTask task = new FinishTask(this);
                runAnimation(animConfig != null ? animConfig.exitAnim : 0, task);
            } else {
                handler.post(new StartPendingTask(this));
            }
        }
        if (!requested || transition) {
            consume = false;
        }
        return consume;
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
    }

    @Override
    @CallSuper
    public boolean onTouchedOutside(@NonNull MotionEvent ev) {
        // The return value tells dispatchEvent whether to keep forwarding the gesture; overrides
        // must call super.
        if (dismissOnTouch) finishDefault();
        return dismissOnTouch;
    }

    @Override
    @Deprecated
    public final boolean performFinish(@Nullable Serializable serializable) {
        return super.performFinish(serializable);
    }

    @Override
    @Deprecated
    public final void finish() {
        super.finish();
    }

    @Override
    @Deprecated
    public final boolean performFinish() {
        return super.performFinish();
    }

    /**
     * The private constructor means only DialogPage creates handlers. The constructor turns a null
     * onDismiss into a no-op, and onFinish is always a FinishRunnable that runs the optional
     * action and then onDismiss; setOnFinish replaces only that action.
     */
    public static class FinishHandler {
        public Runnable onDismiss;
        public Runnable onFinish;

        private FinishHandler(Runnable onDismiss) {
            this.onDismiss = onDismiss == null ? NoOpRunnable.INSTANCE : onDismiss;
            setOnFinish(null);
        }

        public void setOnFinish(@Nullable Runnable onFinish) {
            this.onFinish = new FinishRunnable(this, onFinish);
        }
    }
}
