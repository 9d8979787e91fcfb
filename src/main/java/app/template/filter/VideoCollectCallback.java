/*
 * Loads a completed video collection into its activity. It sets the sid, appends the templates to
 * the adapter, and moves the list to the current template.
 */
package app.template.filter;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.constants.TplOpenType;
import com.selvinor.SelneLio.module.template.ui.BaseVideoCollectActivity;

public final class VideoCollectCallback implements ValueCallback {
    public final BaseVideoCollectActivity activity;

    public VideoCollectCallback(BaseVideoCollectActivity baseVideoCollectActivity) {
        this.activity = baseVideoCollectActivity;
    }

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(Object o) {
        BaseVideoCollectActivity activity = this.activity;
        TplOpenType.VideoCollection videoCollection = (TplOpenType.VideoCollection) o;
        // A null collection is skipped entirely, so the sid and the adapter stay as they were.
        if (videoCollection != null) {
            activity.setSid(videoCollection.getSid());
            activity.getAdapter().addAll(videoCollection.getTemplates());
            int position = activity.getAdapter().indexOfItem(videoCollection.getCurrentTemplate());
            // Only a position above 0 scrolls. At 0 the item is already first, and any lower value
            // leaves the list unscrolled.
            if (position > 0) {
                activity.getAdapter().recyclerView.scrollToPosition(position);
            }
        }
    }
}
