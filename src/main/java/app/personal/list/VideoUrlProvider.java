/*
 * Gives a scroll preloader the best video URL of the topic at a list position, for adapters whose
 * items are MTopic objects.
 */
package app.personal.list;

import com.prilanor.android.module.personal.helper.PersonalListTabHelper;
import com.selvinor.SelneLio.model.MTopic;

import app.questionnaire.scroll.ScrollPreloader.TextProvider;

public final class VideoUrlProvider implements TextProvider {
    public final PersonalListTabHelper helper;

    @Override
    public final String textAt(int i) {
        String videoUrl;
        PersonalListTabHelper personalListTabHelper = this.helper;
        if (i >= personalListTabHelper.adapter.getDataSize()) {
            videoUrl = "";
        } else {
            // The cast fails with ClassCastException if the adapter holds another item type. An
            // index past the end gives an empty string, and a null item gives null.
            MTopic mTopic = (MTopic) personalListTabHelper.adapter.getItem(i);
            if (mTopic == null) {
                videoUrl = null;
            } else {
                videoUrl = mTopic.getBestVideoUrl();
            }
        }
        return videoUrl;
    }

    public VideoUrlProvider(PersonalListTabHelper personalListTabHelper) {
        this.helper = personalListTabHelper;
    }
}
