/*
 * Switches the panel to the ratio tab directly on the fragment's cached views: it hides the
 * background area, deselects the background tab, shows the ratio scroll row and selects the ratio
 * tab. The background-tab action instead calls a fragment method.
 */
package selnelio.medialib.module.editv2.bg;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import selnelio.medialib.R;

import binding.runtime.ClickAction;

public class SwitchRatioTabTask extends ClickAction {

    public final SwitchRatioTabListener listener;

    public SwitchRatioTabTask(SwitchRatioTabListener listener, String info) {
        super(info);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        // Each cast throws ClassCastException if the cached view has another type, and a null
        // lookup fails on the call that follows it. The background pair is hidden and deselected
        // before the ratio pair is shown and selected.
        MediaBgFragment fragment = listener.fragment;
        ((ConstraintLayout) fragment._$_findCachedViewById(R.id.clBottomBg)).setVisibility(View.GONE);
        ((TextView) fragment._$_findCachedViewById(R.id.tvTabBg)).setSelected(false);
        ((HorizontalScrollView) fragment._$_findCachedViewById(R.id.slBottomRatio)).setVisibility(View.VISIBLE);
        ((TextView) fragment._$_findCachedViewById(R.id.tvTabRatio)).setSelected(true);
        return null;
    }
}
