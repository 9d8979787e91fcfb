/*
 * Animator listener that moves two views as mirror images. On each frame it sets the switcher's
 * horizontal bias to the animated value and the description's bias to one minus that value. It
 * then reapplies both layout params so the layout updates.
 */
package app.fusion;

import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvinor.module.fusion.FragmentFusion;

public final class LayoutBiasUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final FragmentFusion fusion;

    public final ConstraintLayout.LayoutParams switchParams;

    public final ConstraintLayout.LayoutParams descParams;

    public LayoutBiasUpdater(FragmentFusion fusion, ConstraintLayout.LayoutParams switchParams, ConstraintLayout.LayoutParams descParams) {
        this.fusion = fusion;
        this.switchParams = switchParams;
        this.descParams = descParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // the description takes the mirrored bias of the switcher
        descParams.horizontalBias = 1.0F - (switchParams.horizontalBias = (Float) animation.getAnimatedValue());
        fusion.tvCutSwitcher.setLayoutParams(switchParams);
        fusion.tvCutSwitcherDesc.setLayoutParams(descParams);
    }
}
