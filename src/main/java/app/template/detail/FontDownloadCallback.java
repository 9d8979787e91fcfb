/*
 * Receives the result list of a template font download and moves the handling onto the UI: the
 * presenter, the requested font names, theme, topic and source are passed together with the list
 * to an action run through ViewLoadingUtils.runOnUi with the presenter's view component.
 */
package app.template.detail;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.video.presenter.TemplateDetailPresenter;
import com.selvinor.SelneLio.video.presenter.TemplateDetailPresenter$downloadTemplateFont$2$1;

import selnelio.medialib.media.meta.ThemeInfo;

import app.view.common.helper.ViewLoadingUtils;

import java.util.List;

public final class FontDownloadCallback implements ValueCallback {
    public final TemplateDetailPresenter presenter;
    public final String[] fontNames;
    public final ThemeInfo theme;
    public final MTopic topic;
    public final String source;

    @Override
    public final void onComplete(Object value) {
        TemplateDetailPresenter presenter = this.presenter;
        String[] fontNames = this.fontNames;
        ThemeInfo theme = this.theme;
        MTopic topic = this.topic;
        String source = this.source;
        // The value is cast to a raw List, so its element type is not checked here.
        List list = (List) value;
        ViewLoadingUtils.runOnUi(presenter.viewHolder.getComponent(), new TemplateDetailPresenter$downloadTemplateFont$2$1(presenter, list, fontNames, theme, topic, source));
    }

    /**
     * All five arguments are kept as given and reused as they are when the result arrives.
     */
    public FontDownloadCallback(TemplateDetailPresenter presenter, String[] fontNames, ThemeInfo theme, MTopic topic, String source) {
        this.presenter = presenter;
        this.fontNames = fontNames;
        this.theme = theme;
        this.topic = topic;
        this.source = source;
    }
}
