/*
 * Handles the guide confirm tap. It wraps a DismissGuideAction in a ClickGuard with one
 * DismissGuideGuard condition, then evaluates it between the fragment's onAfterInit and
 * onBeforeInit calls.
 */
package com.selvinor.module.fusion;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerBase;

import widget.click.ClickGuard;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class DismissGuideClick extends DebouncedClickListener {
    public final FragmentFusion fusion;

    public DismissGuideClick(FragmentFusion_ViewBinding binding, FragmentFusion fusion) {
        super();
        this.fusion = fusion;
    }

    @Override
    public void onSingleClick(View v) {
        // Sized for exactly one condition. Slot 0 is set only after the ClickGuard exists, since
        // the condition must hold that ClickGuard.
        ActionCondition[] conditions = new ActionCondition[1];
        // The action name matches the method named in the binding's description for this view.
        DismissGuideAction action = new DismissGuideAction(this, "dismissGuideLayer");
        String[] args = new String[0];
        LocalMVPPagerBase base = this.fusion;
        ClickGuard clickAction = new ClickGuard(base, v, "", args, conditions, action, false);
        conditions[0] = new DismissGuideGuard(this, "checkLightClick", clickAction);
        // onAfterInit runs before evaluation; onBeforeInit runs only when execute(true) returns true.
        base.onAfterInit();
        if (clickAction.execute(true)) {
            this.fusion.onBeforeInit();
        }
    }
}
