/*
 * Forwards a topic request's result to the presenter. The returned value must be Serializable or
 * the cast throws, and onTopicResult gets the topic stored at construction, not the returned
 * value.
 */
package app.template.detail2;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.video.presenter.TemplateDetailPresenter;
import com.selvinor.SelneLio.video.view.BaseViewModel;
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel;

import java.io.Serializable;

public final class TemplateDetailCallback implements ValueCallback {
    public final TemplateDetailViewModel viewModel;
    public final MTopic topic;

    @Override
    public final void onComplete(Object value) {
        BaseViewModel viewModel = this.viewModel;
        MTopic topic = this.topic;
        Serializable serializable = (Serializable) value;
        ((TemplateDetailPresenter) viewModel.getPresenter()).onTopicResult(topic);
    }

    /**
     * The topic is kept as given and passed to the presenter when the result arrives.
     */
    public TemplateDetailCallback(TemplateDetailViewModel viewModel, MTopic topic) {
        this.viewModel = viewModel;
        this.topic = topic;
    }
}
