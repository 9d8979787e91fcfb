package app.template.filter;

import com.selvinor.SelneLio.module.template.adapter.VideoCollectAdapter;
import com.selvinor.SelneLio.module.template.ui.BaseVideoCollectActivity;

/**
 * Implements VideoCollectAdapter's listener for the video collection activity. It overrides
 * nothing, so any calls use the interface's default methods.
 */
public final class VideoCollectAdapterListener implements VideoCollectAdapter.VideoCollectListener {
    public final BaseVideoCollectActivity activity;

    public VideoCollectAdapterListener(BaseVideoCollectActivity baseVideoCollectActivity) {
        this.activity = baseVideoCollectActivity;
    }
}
