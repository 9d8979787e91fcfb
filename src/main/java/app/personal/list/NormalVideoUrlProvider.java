/*
 * Gives a scroll preloader the video URL for a position in a works list whose items are
 * PersonalWorksItem entries.
 */
package app.personal.list;

import com.prilanor.android.module.personal.helper.PersonalListTabHelper;
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem;
import com.selvinor.SelneLio.model.MTopic;

import app.questionnaire.scroll.ScrollPreloader.TextProvider;

public final class NormalVideoUrlProvider implements TextProvider {
    public final PersonalListTabHelper helper;

    @Override
    public final String textAt(int i) {
        PersonalWorksItem.Normal normal;
        MTopic data;
        PersonalListTabHelper personalListTabHelper = this.helper;
        // There are three results. An index past the end of the data gives an empty string. An
        // item that is not a Normal entry, or has no topic, gives null. Otherwise the topic's best
        // video URL is returned. Negative indices are not checked here.
        if (i >= personalListTabHelper.adapter.getDataSize()) {
            return "";
        }
        Object item = personalListTabHelper.adapter.getItem(i);
        if (!(item instanceof PersonalWorksItem.Normal)) {
            item = null;
        }
        normal = (PersonalWorksItem.Normal) item;
        return (normal == null || (data = normal.getData()) == null) ? null : data.getBestVideoUrl();
    }

    public NormalVideoUrlProvider(PersonalListTabHelper personalListTabHelper) {
        this.helper = personalListTabHelper;
    }
}
