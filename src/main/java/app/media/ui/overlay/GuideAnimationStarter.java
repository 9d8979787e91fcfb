/*
 * Starts the guide overlay animation at most once per process. The static guided flag is checked
 * and set before anything else, so later instances return at once. The layout acts as both the
 * listener and the update listener of a 0 to 1 animator. It then shows the layout and its guide
 * image and hides the guide container.
 */
package app.media.ui.overlay;

import android.animation.ValueAnimator;
import android.view.View;

import selnelio.medialib.media.widget.MediaGuideLayout;

public class GuideAnimationStarter implements Runnable {
    public final MediaGuideLayout guideLayout;

    public GuideAnimationStarter(MediaGuideLayout guideLayout) {
        this.guideLayout = guideLayout;
    }

    @Override
    public void run() {
        // guided is static, so a guide shown by one layout instance blocks every other instance
        // too.
        if (MediaGuideLayout.guided) {
            return;
        }

        MediaGuideLayout.guided = true;
        this.guideLayout.animator = ValueAnimator.ofFloat(0, 1f);

        this.guideLayout.animator.setDuration(1000);
        this.guideLayout.animator.setRepeatMode(ValueAnimator.RESTART);
        // A repeat count of 2 gives three one-second runs, each restarting from 0.
        this.guideLayout.animator.setRepeatCount(2);
        this.guideLayout.animator.addListener(this.guideLayout);
        this.guideLayout.animator.addUpdateListener(this.guideLayout);
        this.guideLayout.animator.start();
        this.guideLayout.setVisibility(View.VISIBLE);
        this.guideLayout.guideImage.setVisibility(View.VISIBLE);
        this.guideLayout.guideContainer.setVisibility(View.GONE);
    }
}
