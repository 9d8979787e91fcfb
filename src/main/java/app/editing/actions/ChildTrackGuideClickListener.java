/*
 * Dismisses the child-track guide overlay on click. It hides the guide view, cancels the Lottie
 * animation and stores true under the given key in PreferenceStore.
 */
package app.editing.actions;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.R;

import app.dialog.PreferenceStore;

public final class ChildTrackGuideClickListener implements View.OnClickListener {
    public final EditFragmentV2 fragment;
    public final String guideKey;

    public ChildTrackGuideClickListener(EditFragmentV2 editFragmentV2, String guideKey) {
        this.fragment = editFragmentV2;
        this.guideKey = guideKey;
    }

    @Override
    public final void onClick(View view) {
        EditFragmentV2 editFragmentV2 = this.fragment;
        String guideKey = this.guideKey;
        // View.GONE, so the guide also stops taking layout space.
        View rootView = editFragmentV2.getView();
        (rootView == null ? null : rootView.findViewById(R.id.guideChildTrack)).setVisibility(View.GONE);
        // The view is fetched again for each lookup, so the same view-present precondition applies
        // here.
        View animRootView = editFragmentV2.getView();
        ((LottieAnimationView) (animRootView != null ? animRootView.findViewById(R.id.guideMainTrackAnim) : null)).cancelAnimation();
        // Remember that this guide has been dismissed
        PreferenceStore.putValue(guideKey, true);
    }
}
