/*
 * Handles a click by running the fragment's pay check with a do-nothing continuation, but only
 * when the fragment's clickThrottle2 check returns true.
 */
package app.tpl.edit;

import android.view.View;

import com.selvinor.module.tpl.edit.EditFragment;

public final class BuyPostpaidClickListener implements View.OnClickListener {
    public final EditFragment fragment;

    public BuyPostpaidClickListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.clickThrottle2.checkInterval()) {
            // The lambda only returns Unit, so any visible effect comes from runWithPayCheck
            // itself.
            this.fragment.runWithPayCheck(() -> kotlin.Unit.INSTANCE);
        }
    }
}
