/*
 * Handles a debounced tap on the home view. It builds a ClickAction that wraps HomeClickAction and
 * has HomeClickGuard as its only condition, and lets the fragment see it through onPreClick. It
 * then runs it with execute(true) and calls onPostClick only when execute reports true. A new
 * action and guard are made per tap.
 */
package selnelio.medialib.module.save;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class HomeClickListener extends DebouncedClickListener {

    public final VideoSavedFragment fragment;

    public HomeClickListener(VideoSavedFragment_ViewBinding fragViewBinding, VideoSavedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[1];
        LocalMVPPagerBase base = fragment;
        ClickAction action = new ClickAction(base, view, "", new String[]{}, conditions,
                new HomeClickAction(this, "onClickHome"), false);
        // The guard needs the action it checks, so it is filled in after construction
        conditions[0] = new HomeClickGuard(this, "checkLightClick", action);
        base.onPreClick(action);
        if (action.execute(true)) {
            fragment.onPostClick(action);
        }
    }
}
