/*
 * Completes a user load for a template. It hides the presenter's loading view, then calls
 * onUserLoaded with the topic stored at construction.
 */
package app.template.detail;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.video.presenter.TemplateDetailPresenter;

public final class TemplateLoadCallback implements ValueCallback {
    public final TemplateDetailPresenter presenter;
    public final MTopic topic;

    @Override
    public final void onComplete(Object value) {
        TemplateDetailPresenter presenter = this.presenter;
        MTopic topic = this.topic;
        // The value must be a Muser or null, or the cast throws before loading is hidden.
        Muser muser = (Muser) value;
        presenter.viewHolder.getComponent().hideLoading();
        presenter.onUserLoaded(topic);
    }

    public TemplateLoadCallback(TemplateDetailPresenter presenter, MTopic topic) {
        this.presenter = presenter;
        this.topic = topic;
    }
}
