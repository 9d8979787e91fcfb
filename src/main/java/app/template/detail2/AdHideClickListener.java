/*
 * Click handler for the operator ad close control on the template detail screen. It reaches the ad
 * panel through the view model's component.
 */
package app.template.detail2;

import android.view.View;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.video.VideoMergeFragment;
import com.selvinor.SelneLio.video.view.BaseViewModel;
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel;

import app.config.AppFlags;

/**
 * Sets AppFlags.enabled, then hides the operator ad panel in the fragment's view.
 */
public final class AdHideClickListener implements View.OnClickListener {
    public final TemplateDetailViewModel viewModel;

    @Override
    public final void onClick(View view) {
        BaseViewModel viewModel = this.viewModel;
        AppFlags.enabled = true;
        // The component must be a VideoMergeFragment; any other type throws ClassCastException
        // before the panel is touched.
        View rootView = ((VideoMergeFragment) viewModel.getComponent()).getView();
        (rootView == null ? null : rootView.findViewById(R.id.flOperatorAd)).setVisibility(View.GONE);
    }

    public AdHideClickListener(TemplateDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
