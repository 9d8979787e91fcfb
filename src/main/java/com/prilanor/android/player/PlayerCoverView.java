/*
 * Image view for a player cover that can ignore alpha changes and restores its last requested
 * visibility when it is changed within a few frames. setVisibility records the value and polls on
 * animation frames through runAfterFrames; on a mismatch it logs, re-applies the value and watches
 * again.
 */
package com.prilanor.android.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.log2.Logger;

public class PlayerCoverView extends AppCompatImageView {
    public final Logger logger = Logger.ofInstance(this);
    public boolean enabled = true;

    public PlayerCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks now and on each following animation frame, running runnable once getVisibility
     * differs from lastVisibility; frameCount 10 means the current check plus 10 more, then it
     * stops.
     */
    public final void runAfterFrames(int frameCount, Runnable runnable) {
        if(lastVisibility != getVisibility()) {
            runnable.run();
            return;
        }
        if (0 == frameCount) {
            return;
        }
        // check again on the next animation frame
        postOnAnimation(() -> runAfterFrames(frameCount - 1, runnable));
    }

    @Override
    public void setAlpha(float alpha) {
        // While disabled by setEnabledChangeAlpha, alpha calls are dropped and the current alpha
        // stays.
        if(!enabled) return;
        super.setAlpha(alpha);
    }

    public void setEnabledChangeAlpha(boolean enabled) {
        this.enabled = enabled;
    }

    public int lastVisibility = VISIBLE;

    @Override
    public void setVisibility(int visibility) {
        lastVisibility = visibility;
        super.setVisibility(visibility);
        // re-apply the visibility if it gets changed within the next frames
        runAfterFrames(10, () -> {
            logger.error("setVisibility invalid, fix it");
            super.setVisibility(lastVisibility);
            runAfterFrames(10, () -> super.setVisibility(lastVisibility));
        });
    }
}
