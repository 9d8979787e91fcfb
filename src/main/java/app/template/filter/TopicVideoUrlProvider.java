package app.template.filter;

import app.questionnaire.scroll.ScrollPreloader;

import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.template.ui.BaseVideoCollectActivity;

/**
 * Gives ScrollPreloader the best video URL for the topic at a position in the video collection
 * adapter.
 */
public final class TopicVideoUrlProvider implements ScrollPreloader.TextProvider {
    public final BaseVideoCollectActivity activity;

    public TopicVideoUrlProvider(BaseVideoCollectActivity baseVideoCollectActivity) {
        this.activity = baseVideoCollectActivity;
    }

    @Override // app.questionnaire.scroll.ScrollPreloader.TextProvider
    public final String textAt(int i) {
        String videoUrl;
        // A position at or past the list size yields an empty string. A null item within the list
        // yields null, so the two cases return different values.
        if (i < this.activity.getAdapter().listSize()) {
            MTopic mTopic = (MTopic) this.activity.getAdapter().getItem(i);
            videoUrl = mTopic == null ? null : mTopic.getBestVideoUrl();
        } else {
            videoUrl = "";
        }
        return videoUrl;
    }
}
