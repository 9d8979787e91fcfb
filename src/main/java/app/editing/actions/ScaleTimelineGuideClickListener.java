/*
 * Dismisses the scale-timeline guide on click by hiding its container and animation view and
 * cancelling the animation. Unlike the track guides, it records nothing in PreferenceStore.
 */
package app.editing.actions;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.R;

public final class ScaleTimelineGuideClickListener implements View.OnClickListener {
    public final EditFragmentV2 fragment;

    public ScaleTimelineGuideClickListener(EditFragmentV2 editFragmentV2) {
        this.fragment = editFragmentV2;
    }

    @Override
    public final void onClick(View view) {
        EditFragmentV2 editFragmentV2 = this.fragment;
        // Both the container and its animation view are set to View.GONE.
        View rootView = editFragmentV2.getView();
        (rootView == null ? null : rootView.findViewById(R.id.flScaleTimeline)).setVisibility(View.GONE);
        View guideRootView = editFragmentV2.getView();
        (guideRootView == null ? null : guideRootView.findViewById(R.id.lavGuideScaleTimeline)).setVisibility(View.GONE);
        // The animation is cancelled after its view is already hidden. Each of the three lookups
        // requires the fragment's view to exist, or it throws NullPointerException.
        View animRootView = editFragmentV2.getView();
        ((LottieAnimationView) (animRootView != null ? animRootView.findViewById(R.id.lavGuideScaleTimeline) : null)).cancelAnimation();
    }
}
