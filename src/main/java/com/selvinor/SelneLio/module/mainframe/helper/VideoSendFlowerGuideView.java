/*
 * Full-size overlay that inflates a flower-sending guide animation and, in response to touches
 * handled by onGuideTouch, hides itself and stops the animation.
 */
package com.selvinor.SelneLio.module.mainframe.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.selvinor.SelneLio.R;

public final class VideoSendFlowerGuideView extends FrameLayout {
    public final LocalLottieAnimationView guideAnimation;
    /**
     * Millisecond timestamp compared with System.currentTimeMillis in onGuideTouch; it starts at
     * 0.
     */
    public long lastTouchTime;

    public VideoSendFlowerGuideView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultMask) {
        // Bit 4 of defaultMask selects 0 instead of the given style attribute: mask 4 gives a
        // defStyleAttr of 0, while mask 0 passes it through.
        super(context, null, (defaultMask & 4) != 0 ? 0 : defStyleAttr);
        // the attribute set is not passed on to the superclass
        int attrsDefault = defaultMask & 2;
        LayoutInflater.from(getContext()).inflate(R.layout.send_flower_guide, this);
        this.guideAnimation = (LocalLottieAnimationView) findViewById(R.id.send_flower_guide);
        setOnTouchListener((view, motionEvent) -> onGuideTouch(this, view, motionEvent));
        // The guide fills its parent.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static boolean onGuideTouch(VideoSendFlowerGuideView guideView, View view, MotionEvent motionEvent) {
        if (!(guideView.getVisibility() == View.VISIBLE)) {
            return true;
        }
        // Touches at least 1000 ms after lastTouchTime return true without hiding; for example,
        // with lastTouchTime at 5000, a touch at 5400 hides the guide and returns false, while one
        // at 6000 does not.
        if (System.currentTimeMillis() >= guideView.lastTouchTime + 1000) {
            return true;
        }
        guideView.hideGuide();
        return false;
    }

    public final void hideGuide() {
        // Each step runs only if still needed, so repeated calls do
        // nothing more.
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
        if (this.guideAnimation.isAnimating()) {
            this.guideAnimation.cancelAnimation();
        }
    }
}
