/*
 * Handles the answer to a facial consent check. A true result is saved under KEY_FACIAL in
 * PreferenceStore, then the presenter's onFacialAgreed runs for the stored topic; a false result
 * does nothing.
 */
package app.template.detail2;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.video.presenter.TemplateDetailPresenter;
import com.selvinor.SelneLio.video.view.BaseViewModel;
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel;

import app.dialog.PreferenceStore;

public final class FacialCheckCallback implements ValueCallback {
    public final TemplateDetailViewModel viewModel;
    public final MTopic topic;

    @Override
    public final void onComplete(Object value) {
        BaseViewModel viewModel = this.viewModel;
        MTopic topic = this.topic;
        // value must be a non-null Boolean, or the cast or unboxing throws.
        if (((Boolean) value).booleanValue()) {
            PreferenceStore.putValue("KEY_FACIAL", Boolean.TRUE);
            ((TemplateDetailPresenter) viewModel.getPresenter()).onFacialAgreed(topic);
        }
    }

    public FacialCheckCallback(TemplateDetailViewModel viewModel, MTopic topic) {
        this.viewModel = viewModel;
        this.topic = topic;
    }
}
