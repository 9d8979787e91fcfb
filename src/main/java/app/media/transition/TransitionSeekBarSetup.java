/*
 * Fills the fragment's duration seek bar and its min and max labels from one transition, then
 * applies that transition. The bar's bounds are set first because the default progress and both
 * labels are read back from the bar. The seek bar and text views are looked up again through the
 * fragment's view at each step.
 */
package app.media.transition;

import android.view.View;
import android.widget.TextView;

import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.transitions.MediaTransitionFragment;

import selnelio.medialib.module.editv2.transition.MTransition;

public final class TransitionSeekBarSetup implements Runnable {

    public final MediaTransitionFragment fragment;
    public final MTransition transition;

    public TransitionSeekBarSetup(MediaTransitionFragment fragment, MTransition transition) {
        this.fragment = fragment;
        this.transition = transition;
    }

    @Override
    public final void run() {
        // Durations are in milliseconds, the seek bar works in seconds
        View view = fragment.getView();
        ((TickSeekBar) (view == null ? null : view.findViewById(R.id.seekBar))).setMin(transition.minDuration / 1000.0F);
        // Example: minDuration 500 and maxDuration 3000 give bounds 0.5 and 3.0.
        view = fragment.getView();
        ((TickSeekBar) (view == null ? null : view.findViewById(R.id.seekBar))).setMax(transition.maxDuration / 1000.0F);
        view = fragment.getView();
        TickSeekBar seekBar = (TickSeekBar) (view == null ? null : view.findViewById(R.id.seekBar));
        float progress;
        // A default-duration transition starts at one second, or at the maximum if that is lower:
        // max 3.0 gives 1.0, max 0.8 gives 0.8.
        if (TransitionUtils.isDefaultDuration(transition)) {
            view = fragment.getView();
            progress = Math.min(((TickSeekBar) (view == null ? null : view.findViewById(R.id.seekBar))).getMax(), 1.0F);
        } else {
            progress = transition.duration / 1000.0F;
        }
        // Set after the bounds so the progress is placed within the new range.
        seekBar.setProgress(progress);
        view = fragment.getView();
        TextView minText = (TextView) (view == null ? null : view.findViewById(R.id.tvMinValue));
        StringBuilder minBuilder = new StringBuilder();
        view = fragment.getView();
        // Labels use the bar's own float values, so min 0.5 shows as "0.5s" and max 3.0 as "3.0s".
        minText.setText(minBuilder.append(((TickSeekBar) (view == null ? null : view.findViewById(R.id.seekBar))).getMin())
                .append('s').toString());
        view = fragment.getView();
        TextView maxText = (TextView) (view == null ? null : view.findViewById(R.id.tvMaxValue));
        StringBuilder maxBuilder = new StringBuilder();
        view = fragment.getView();
        maxText.setText(maxBuilder.append(((TickSeekBar) (view == null ? null : view.findViewById(R.id.seekBar))).getMax())
                .append('s').toString());
        // Applied last, after the bar and labels show its values.
        fragment.applyTransition(transition);
    }
}
