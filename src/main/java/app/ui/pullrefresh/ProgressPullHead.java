/*
 * A pull-to-refresh header that slides a 64 dp icon, loaded from a webp asset through a Glide
 * request, down into a 130 dp area as progress rises. onProgress runs a small state machine on
 * pulledFully, released and loadingStarted. Progress below 1 moves the icon and resumes its
 * animation once. Progress of 1 or more pins the icon and marks the pull complete. A later
 * progress of exactly 0 calls onReset, which clears the flags, hides the icon and pauses the
 * animation. The measured height, getViewSize and the DragLayout's minimum trigger distance all
 * start from headSize.
 */
package app.ui.pullrefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.Orientation;
import com.bumptech.glide.manager.LifecycleListener;

import app.glide.target.GlideRequestFactory;
import app.glide.target.ImageRequestBuilder;
import app.log2.Logger;
import app.ui.effect.ViewUtils2;
import app.view.drag.DragLayout;
import app.view.drag.DragLoadingLayout;

public final class ProgressPullHead extends DragLoadingLayout {
    public final FrameLayout container;
    public final ImageView iconView;
    /**
     * Pixel height of the head, from 130 dp; setHeadSize changes it later but not the trigger
     * distance already given to the DragLayout.
     */
    public int headSize;
    public int iconSize;
    public Logger logger = Logger.ofClass(this);
    /**
     * Set once progress reaches 1 or more; while set, any nonzero progress is ignored until a
     * value of exactly 0 resets the head.
     */
    public boolean pulledFully = false;
    /**
     * Keeps the resume step to one start per pull, until onReset clears it.
     */
    public boolean loadingStarted;
    public ImageRequestBuilder imageRequest;
    /**
     * Limits the snap to translation 0 to the first full-pull progress; any partial pull clears it
     * again.
     */
    public boolean released = false;
    public PullScaleCallback scaleCallback;

    public ProgressPullHead(Context context, Mode mode, Orientation orientation, DragLayout dragLayout) {
        super(context, mode, orientation, dragLayout);

        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        container = new FrameLayout(context);
        addView(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headSize = ViewUtils2.dpToPx(context, 130f);
        iconSize = ViewUtils2.dpToPx(context, 64f);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        iconView = new ImageView(context);
        container.addView(iconView, layoutParams);

        ImageRequestBuilder request = GlideRequestFactory.from(context).buildRequest(iconView, null, 0, 0);
        request.fromAsset("anim_loading_dialog.webp");
        // The request starts with its animation off; the first partial pull turns it on or starts
        // the target.
        request.animation.enabled = false;
        imageRequest = request;

        // Hands headSize to the DragLayout as its minimum trigger distance, the same height the
        // head measures to.
        dragLayout.setMinTriggerDis(headSize);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public void onRefreshing(Mode mode) {
        // Unlike onReset and onProgress, which call listener themselves, refreshing goes through
        // the base implementation.
        super.onRefreshing(mode);
        logger.log(LoggerLevel.DEBUG, "refreshing: " + mode);
    }

    @Override
    public void onReset(Mode mode) {
        if (null != listener)
            listener.onReset(mode);
        logger.log(LoggerLevel.DEBUG, "reset: " + mode);
        pulledFully = false;
        released = false;
        container.setVisibility(View.GONE);
        // Moves the container up by the full headSize, the same offset a progress of 0 gives, so
        // the next pull starts hidden.
        container.setTranslationY(-1 * headSize);

        // Pause the loading animation
        ImageRequestBuilder request = imageRequest;
        // active is cleared either way; with a target, pausing goes through its onStop, and
        // without one only the animation flag is turned off.
        request.active = false;
        LifecycleListener target = request.target;
        if (target != null) {
            target.onStop();
        } else {
            request.animation.enabled = false;
        }

        loadingStarted = false;
    }

    @Override
    public void onProgress(float progress, Mode mode) {
        if (null != listener)
            listener.onProgress(progress, mode);
        logger.log(LoggerLevel.DEBUG, "pull: " + progress + "; direct: " + mode);
        // Example: 0.5 slides the icon halfway, 1.0 pins it and sets pulledFully, a later 0.7
        // lands in the final branch and changes nothing, and 0 resets.
        if (pulledFully && 0f == progress) {
            onReset(mode);
        } else if (progress < 1f && !pulledFully) {
            released = false;
            // For example, with headSize 390 px and progress 0.25 the offset is -(0.75 × 390) =
            // -292.5 px above the resting spot.
            container.setTranslationY(-1 * (1f - progress) * headSize);
            // The callback only receives progress values below 1 seen before the pull completes.
            if (scaleCallback != null) scaleCallback.onPullScale(progress);

            if (!loadingStarted) {
                loadingStarted = true;
                // Resume the loading animation
                ImageRequestBuilder request = imageRequest;
                request.active = true;
                LifecycleListener target = request.target;
                if (null != target) {
                    target.onStart();
                } else {
                    request.animation.enabled = true;
                }
            }
            // Made visible on each partial-pull step, undoing the GONE set by onReset.
            container.setVisibility(View.VISIBLE);
        } else {
            // Reached for progress of 1 or more, or for any nonzero progress once pulledFully is
            // set.
            if (!released) {
                released = true;
                container.setTranslationY(0f);
            }
            pulledFully = true;
        }
    }

    @Override
    public int getViewSize() {
        return headSize;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to headSize whatever the parent offered; the width spec passes
        // through.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(headSize, MeasureSpec.EXACTLY));
    }

    public void setHeadSize(int headSize) {
        this.headSize = headSize;
    }

    public void setOnPullScaleCallback(PullScaleCallback scaleCallback) {
        this.scaleCallback = scaleCallback;
    }

    /**
     * Receives each progress value below 1 while the pull is not yet complete.
     */
    public interface PullScaleCallback {
        void onPullScale(float progress);
    }
}
