/*
 * Click handler that closes the filter activity with supportFinishAfterTransition, which lets an
 * exit shared-element transition play before the finish.
 */
package app.template.filter;

import android.view.View;

import com.selvinor.SelneLio.module.template.ui.TplFilterActivity;

public final class FilterBackClickListener implements View.OnClickListener {
    public final TplFilterActivity activity;

    public FilterBackClickListener(TplFilterActivity tplFilterActivity) {
        this.activity = tplFilterActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.supportFinishAfterTransition();
    }
}
